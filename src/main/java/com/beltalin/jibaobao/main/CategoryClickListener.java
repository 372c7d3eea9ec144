/*
 * Opens CategoryActivity from the goods search screen when clicked and expects a result back.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {

	CategoryClickListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}

	final GoodsSearchActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CategoryActivity.class);
		// Request code 178 is what the search activity's result handling must match to recognise
		// this return.
		activity.startActivityForResult(intent, 178);
	}
}
