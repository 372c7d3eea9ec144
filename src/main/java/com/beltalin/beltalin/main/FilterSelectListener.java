/*
 * Receives the brand and service filters chosen in the ShaiXuanPopu popup. It stores them on the
 * activity, where GoodsSearchTask sends them as attrIds and attrValues, then refreshes goods and
 * closes the popup.
 */
package com.beltalin.beltalin.main;

import com.beltalin.beltalin.custom.ShaiXuanPopu;

class FilterSelectListener implements ShaiXuanPopu.clickListener {
	
	FilterSelectListener(QYZYActivity activity){
		this.activity = activity;
	}

	final QYZYActivity activity;

	@Override
	public void click(String brandFilter, String serviceFilter) {
		activity.brandFilter = brandFilter;
		activity.serviceFilter = serviceFilter;

		activity.refreshGoods(false);
		activity.filterPopup.dismiss();
	}

}
