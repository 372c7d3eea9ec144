/*
 * Reacts to the region picker on the home fragment. A region change closes the popup, resets
 * paging to page 1, refreshes the city button and reloads home data; a title tap closes the popup
 * and opens city selection.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.custom.RegionPickerView;

class HeadDataCallback implements RegionPickerView.OnRegionSelectListener {
    final Fragment_head fragment;

    HeadDataCallback(Fragment_head fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionChanged() {
        fragment.expandTabView.closePopup();
        fragment.page = 1;
        fragment.updateCityButton();
        fragment.loadHomeData();
    }

    @Override
    public void onTitleClick() {
        fragment.expandTabView.closePopup();
        fragment.selectCity();
    }
}
