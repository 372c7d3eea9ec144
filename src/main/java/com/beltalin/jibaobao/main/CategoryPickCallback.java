/*
 * Reacts to a food category pick: shows the text as the title and first tab label, closes the
 * popup, then looks up that category's request values in host.categoryMap and restarts the search
 * from page 1.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.custom.CityPlateSelectView;

import java.util.Map;

/**
 * 美食分类选中后：更新 UI，回填 keyword/cateId，重置到第 1 页并发起搜索。
 */
class CategoryPickCallback implements CityPlateSelectView.OnSelectListener {

	private final food_main host;

	CategoryPickCallback(food_main host) {
		this.host = host;
	}

	@Override
	public void onSelect(String text) {
		host.titleView.setText(text);
		host.tabView.setTitle(text, 0);
		host.tabView.closePopup();
		// The lookup is keyed by the displayed text, so an unknown text leaves keyword, cateId and
		// the results unchanged.
		Map<String, String> map = host.categoryMap.get(text);
		if (null != map) {
			// Only keys present in the entry overwrite the host's values; a missing key keeps the
			// earlier filter.
			if (map.containsKey("key")) {
				host.keyword = map.get("key");
			}
			if (map.containsKey("cateId")) {
				host.cateId = map.get("cateId");
			}
			host.resetAndSearch();
			host.page = 1;
			host.loadingView.startAnimation();
			host.noResultLayout.setVisibility(View.GONE);
		}
	}
}
