/*
 * Opens ChoosePriceActivity for a result, passing the search screen's current start and end prices
 * as extras.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

class PriceClickListener implements View.OnClickListener {

	PriceClickListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ChoosePriceActivity.class);
		intent.putExtra("startPrice", activity.startPrice);
		intent.putExtra("endPrice", activity.endPrice);
		// Request code 177 is what the search activity's result handling must match.
		activity.startActivityForResult(intent, 177);
	}
}
