/*
 * Handles plate clicks in CityPlateSelectView: stores the clicked plate as selectedPlate and
 * reports it to the listener.
 */
package com.beltalin.jibaobao.custom;

import android.view.View;

import com.beltalin.jibaobao.adapter.RegionListAdapter;

class PlateItemClickListener implements RegionListAdapter.OnItemClickListener {
	final CityPlateSelectView pickerView;

	PlateItemClickListener(CityPlateSelectView pickerView) {
		this.pickerView = pickerView;
	}

	@Override
	public void onItemClick(View v, int position) {
		pickerView.selectedPlate = pickerView.plates.get(position);
		if (pickerView.selectListener != null) {
			// The listener gets the name with "全部" removed, while selectedPlate keeps it.
			pickerView.selectListener.onSelect(pickerView.selectedPlate.replace("全部", ""));
		}
	}
}
