/*
 * Closes the activity it was built with, whichever view was tapped.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭当前页面
 */
class BackClickListener implements View.OnClickListener {

	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
