/*
 * Forwards taps on RegionPickerView's title bar to its OnRegionSelectListener, doing nothing when
 * none is set.
 */
package com.beltalin.jibaobao.custom;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final RegionPickerView pickerView;

	TitleClickListener(RegionPickerView pickerView) {
		this.pickerView = pickerView;
	}

	@Override
	public void onClick(View v) {
		if (pickerView.listener != null) {
			pickerView.listener.onTitleClick();
		}
	}
}
