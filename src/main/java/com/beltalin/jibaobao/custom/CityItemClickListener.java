/*
 * Handles region clicks in CityPlateSelectView.
 */
package com.beltalin.jibaobao.custom;

import android.view.View;

import com.beltalin.jibaobao.adapter.RegionListAdapter;

class CityItemClickListener implements RegionListAdapter.OnItemClickListener {
	final CityPlateSelectView pickerView;

	CityItemClickListener(CityPlateSelectView pickerView) {
		this.pickerView = pickerView;
	}

	@Override
	public void onItemClick(View v, int position) {
		// Names containing "全部" or "全城" go straight to the listener, unchanged, before the plates
		// are refilled.
		if (pickerView.regions.get(position).contains("全部")
				|| pickerView.regions.get(position).contains("全城")) {
			if (pickerView.selectListener != null) {
				pickerView.selectListener.onSelect(pickerView.regions.get(position));
			}
		}
		// Positions beyond platesByRegion leave the plate column as it was.
		if (position < pickerView.platesByRegion.size()) {
			pickerView.plates.clear();
			pickerView.plates.addAll(pickerView.platesByRegion.get(position));
			pickerView.plateAdapter.notifyDataSetChanged();
		}
	}
}
