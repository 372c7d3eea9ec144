/*
 * Resets the sort to the label "综合排序" through valueToFieldName and reloads results; if sort fields
 * are not loaded yet, filterType keeps its current value.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class SortClickListener implements View.OnClickListener {

	SortClickListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.valueToFieldName != null) {
			activity.filterType = activity.valueToFieldName.get("综合排序");
		}
		activity.resetAndReload();
	}
}
