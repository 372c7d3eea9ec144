/*
 * Pay-password screen used to confirm receipt. It reads orderId and position from the launching
 * intent and shows the custom keyboard over the input row. On OK it returns the password together
 * with those two values, so the caller can tell which order the result belongs to. Cancel ends
 * with RESULT_CANCELED. The forgot link reuses ActivityCheckPayPsd.forgotPassword and leaves this
 * screen open underneath.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.KeyboardUtil;

/**
 * 确认收货时输入支付密码：确定后把密码、订单号和位置返回给调用的页面
 */
public class ActivityCheckConfirmReceivePsd extends Activity implements View.OnClickListener {
	String password;
	KeyboardUtil keyboard;
	private String orderId;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.beltalin.jibaobao.R.layout.check_receive_psd);
		orderId = getIntent().getStringExtra("orderId");
		// Defaults to -1 when the caller sent no position.
		position = getIntent().getIntExtra("position", -1);
		LinearLayout inputLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_inputpay_password);
		keyboard = new KeyboardUtil(this, this, inputLayout, new PasswordInputListener(this));
		// Shown immediately, so input can begin without a tap.
		keyboard.showKeyboard();
		inputLayout.setOnTouchListener(new ShowKeyboardOnTouchListener(this));
		findViewById(AppResources.IdRes.bt_ok).setOnClickListener(this);
		findViewById(AppResources.IdRes.bt_set_password_cancel).setOnClickListener(this);
		findViewById(AppResources.IdRes.wangji).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.bt_set_password_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (id == AppResources.IdRes.bt_ok) {
			Intent intent = new Intent();
			intent.putExtra("password", password);
			intent.putExtra("orderId", orderId);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
		} else if (id == AppResources.IdRes.wangji) {
			ActivityCheckPayPsd.forgotPassword(this);
		}
	}
}
