/*
 * Applies a category picked in the near-stores filter. The label becomes the title of tab 0, the
 * popup closes, and the label is looked up in cateOptionMap, which StoresCategoryTask fills. A
 * found entry copies its key into sortType and its cateId into cateId, then reloads stores. An
 * unknown label changes only the title.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.custom.CityPlateSelectView;

import java.util.Map;

class CategorySelectListener implements CityPlateSelectView.OnSelectListener {
    final Fragment_near fragment;

    CategorySelectListener(Fragment_near fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String s)
    {
        this.fragment.expandTabView.setTitle(s, 0);
        this.fragment.expandTabView.closePopup();
        Map map = (Map)this.fragment.cateOptionMap.get(s);
        if(map != null)
        {
            if(map.containsKey("key"))
                this.fragment.sortType = (String)map.get("key");
            if(map.containsKey("cateId"))
                this.fragment.cateId = (String)map.get("cateId");
            this.fragment.reloadStores();
        }
    }
}
