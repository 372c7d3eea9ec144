/*
 * Applies a region choice. The label becomes the title of tab 1 and the popup closes. A label
 * found in regionOptionMap copies its regionId, and its distence value into keyword, then reloads
 * stores. An unknown label changes only the title.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.custom.CityPlateSelectView;

import java.util.Map;

class RegionSelectListener implements CityPlateSelectView.OnSelectListener {
    final Fragment_near fragment;

    RegionSelectListener(Fragment_near fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String s)
    {
        this.fragment.expandTabView.setTitle(s, 1);
        this.fragment.expandTabView.closePopup();
        Map map = (Map)this.fragment.regionOptionMap.get(s);
        if(map != null)
        {
            if(map.containsKey("regionId"))
                this.fragment.regionId = (String)map.get("regionId");
            if(map.containsKey("distence"))
                this.fragment.keyword = (String)map.get("distence");
            this.fragment.reloadStores();
        }
    }
}
