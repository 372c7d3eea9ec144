/*
 * Opens SearchActivity in category mode whenever the search field gains focus. Losing focus does
 * nothing, so each new focus launches it again.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	SearchFocusListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) return;
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("type", "category");
		activity.startActivity(intent);
	}
}
