/*
 * Reacts to a sort pick: labels the third tab and stores host.sortMap's value for the text in
 * host.distance, which StoresListTask sends as "orderBy". It then restarts the search from page 1.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

import com.beltalin.jibaobao.custom.FilterListView;

/**
 * 排序选中后：更新标签，回填排序字段并重置搜索。
 */
class OrderByPickCallback implements FilterListView.SortSelectListener {

	private final food_main host;

	OrderByPickCallback(food_main host) {
		this.host = host;
	}

	@Override
	public void onSelect(String text) {
		host.tabView.setTitle(text, 2);
		host.tabView.closePopup();
		if (null != host.sortMap) {
			// A text missing from the map sets distance to null, and the request then leaves out
			// orderBy.
			host.distance = host.sortMap.get(text);
		}
		host.resetAndSearch();
		host.page = 1;
		host.loadingView.startAnimation();
		host.noResultLayout.setVisibility(View.GONE);
	}
}
