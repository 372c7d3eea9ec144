/*
 * Closes the User_Deal screen when the view this listener is attached to is clicked.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener{
	final User_Deal activity;
	
	FinishClickListener2(User_Deal base){
		activity = base;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
