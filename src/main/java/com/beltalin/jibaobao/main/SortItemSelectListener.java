/*
 * Applies a sort label picked from the filter list. It sets the label as the title at index 0,
 * closes the popup, maps the label to filterType and reloads. A label absent from the map sets
 * filterType to null, while a map not yet loaded leaves filterType unchanged.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.custom.FilterListView;
import com.beltalin.jibaobao.view.ExpandTabView;

class SortItemSelectListener implements FilterListView.SortSelectListener {

	SortItemSelectListener(GoodsSearchActivity activity, ExpandTabView view) {
		this.activity = activity;
		this.view = view;
	}

	final GoodsSearchActivity activity;

	final ExpandTabView view;

	@Override
	public void onSelect(String result) {
		view.setTitle(result, 0);
		view.closePopup();
		if (activity.valueToFieldName != null) {
			activity.filterType = activity.valueToFieldName.get(result);
		}
		activity.resetAndReload();
	}

}
