/*
 * Reacts to a region pick: labels the second tab and copies "regionId" and "distence" from
 * host.regionMap's entry into host.regionId and host.sortType. It then restarts the search, and
 * StoresListTask sends those values as "regionId" and "distance".
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.custom.CityPlateSelectView;

import java.util.Map;

/**
 * 区域选中后：更新标签，回填 regionId/sortType，重置并搜索。
 */
class RegionPickCallback implements CityPlateSelectView.OnSelectListener {

	private final food_main host;

	RegionPickCallback(food_main host) {
		this.host = host;
	}

	@Override
	public void onSelect(String text) {
		host.tabView.setTitle(text, 1);
		host.tabView.closePopup();
		// An unknown text leaves the filters and results as they were.
		Map<String, String> map = host.regionMap.get(text);
		if (null != map) {
			if (map.containsKey("regionId")) {
				host.regionId = map.get("regionId");
			}
			// The key is spelled "distence" here and must match the map's key exactly.
			if (map.containsKey("distence")) {
				host.sortType = map.get("distence");
			}
			host.resetAndSearch();
			host.page = 1;
			host.loadingView.startAnimation();
			host.noResultLayout.setVisibility(View.GONE);
		}
	}
}
