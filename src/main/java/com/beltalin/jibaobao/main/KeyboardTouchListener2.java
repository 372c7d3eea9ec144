/*
 * Shows the custom payment password keyboard whenever the password area is touched.
 */
package com.beltalin.jibaobao.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 支付密码输入区域触摸事件：弹出软键盘。
 */
class KeyboardTouchListener2 implements View.OnTouchListener{

	private final ActivityCheckPayPsd_HongBao host;

	KeyboardTouchListener2(ActivityCheckPayPsd_HongBao host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		host.keyboardUtil.showKeyboard();
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
