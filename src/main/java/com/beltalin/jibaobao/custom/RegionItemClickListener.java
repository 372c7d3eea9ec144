/*
 * Handles a tap on a region cell of RegionPickerView by storing the chosen region in AppConfig and
 * preferences, then telling the picker's listener.
 */
package com.beltalin.jibaobao.custom;

import android.view.View;
import android.widget.TextView;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

class RegionItemClickListener implements View.OnClickListener {
	final RegionPickerView.RegionAdapter adapter;

	RegionItemClickListener(RegionPickerView.RegionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// RegionAdapter.getView puts each cell's region id in its tag and the name in its text.
		String str = ((TextView) v).getTag().toString();
		// The whole-city cell clears the stored region to empty strings, which makes RegionAdapter
		// highlight position 0.
		if (((TextView) v).getText().toString().equals(RegionPickerView.ALL_CITY_NAME)
				&& str.equals(RegionPickerView.ALL_REGION_ID)) {
			AppConfig.regionId = "";
			AppConfig.regionName = "";
		} else {
			AppConfig.regionId = ((TextView) v).getTag().toString();
			AppConfig.regionName = ((TextView) v).getText().toString();
		}
		// Saved under "regionId" and "regionName" so the choice persists.
		SharedPreferencesHelper.putValueByKey(v.getContext(), "regionId", AppConfig.regionId);
		SharedPreferencesHelper.putValueByKey(v.getContext(), "regionName", AppConfig.regionName);
		if (adapter.getPickerView().listener != null) {
			adapter.getPickerView().listener.onRegionChanged();
		}
	}
}
