/*
 * Closes the friend detail screen by finishing the host activity when the bound view is clicked.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

/**
 * 点击后结束好友详情页。
 */
class FinishClickListener3 implements View.OnClickListener {

	private final ActivityMyFriendsDetail host;

	FinishClickListener3(ActivityMyFriendsDetail host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
