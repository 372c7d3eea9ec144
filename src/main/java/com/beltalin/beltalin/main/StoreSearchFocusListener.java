/*
 * Shows the search button only while the watched search field has focus, and otherwise hides it
 * with GONE so it takes no layout space.
 */
package com.beltalin.beltalin.main;

import android.view.View;

/**
 * 搜索框焦点变化监听：获得焦点时显示搜索按钮，失去焦点时隐藏。
 */
class StoreSearchFocusListener implements View.OnFocusChangeListener {

	final StoresActivity activity;

	StoreSearchFocusListener(StoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.searchButton.setVisibility(View.VISIBLE);
		} else {
			activity.searchButton.setVisibility(View.GONE);
		}
	}
}
