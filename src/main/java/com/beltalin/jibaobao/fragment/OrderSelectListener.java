/*
 * Applies a sort choice. The label becomes the title of tab 2 and the popup closes. When
 * regionIdMap exists, the label's value there becomes distance, which StoresLoadTask sends as
 * orderBy. Stores reload in either case, so with a null map the old distance is kept.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.custom.FilterListView;

class OrderSelectListener implements FilterListView.SortSelectListener {
    final Fragment_near fragment;

    OrderSelectListener(Fragment_near fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String s)
    {
        this.fragment.expandTabView.setTitle(s, 2);
        this.fragment.expandTabView.closePopup();
        if(this.fragment.regionIdMap != null)
            this.fragment.distance = this.fragment.regionIdMap.get(s);
        this.fragment.reloadStores();
    }
}
