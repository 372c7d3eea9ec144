/*
 * Filters the city list as the search box changes. Only afterTextChanged acts: it swaps the
 * activity's regions list between the full regionDao set and a search result, then notifies
 * cityAdapter.
 */
package com.beltalin.beltalin.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CitySearchTextWatcher implements TextWatcher {
	
	CitySearchTextWatcher(SelectQyzyCityActivity activity){
		this.activity = activity;
	}
	
	final SelectQyzyCityActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text restores the full list, the letter index and the adapter header. Any text
		// hides the index and the header, and shows noResultText only when the query returns zero
		// rows.
		if (TextUtils.isEmpty(s.toString())) {
			activity.letterListView.setVisibility(View.VISIBLE);
			activity.noResultText.setVisibility(View.GONE);
			activity.regions = activity.regionDao.queryAll();
			activity.cityAdapter.setHeaderHidden(false);
			activity.cityAdapter.notifyDataSetChanged();
		} else {
			activity.letterListView.setVisibility(View.GONE);
			activity.regions = activity.regionDao.queryAllSearch(s.toString());
			if (activity.regions.size() == 0) {
				activity.noResultText.setVisibility(View.VISIBLE);
			} else {
				activity.noResultText.setVisibility(View.GONE);
			}
			activity.cityAdapter.setHeaderHidden(true);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
