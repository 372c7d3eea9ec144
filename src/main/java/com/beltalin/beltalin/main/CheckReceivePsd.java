/*
 * Password dialog used to confirm receipt of an order, returning the entered password to the
 * caller as an activity result. onCreate reads the order id and list position from the intent,
 * binds the buttons and caches the phone-binding state, then attaches a KeyboardUtil with a
 * ReceivePsdInputListener to the input layout. OK returns the password, order id and position with
 * RESULT_OK. Cancel returns RESULT_CANCELED, and the forgot link routes to phone binding or
 * verification.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

public class CheckReceivePsd extends Activity implements View.OnClickListener {
	public static final int ACTION_THIRD = 2;
	Button cancelButton;
	Button okButton;
	private TextView forgotText;
	KeyboardUtil keyboard;
	/**
	 * Sent back on OK as it stands when clicked; as a field it is null until something assigns it.
	 */
	String password;
	private LinearLayout inputLayout;
	private int position;
	private String orderId;
	private String bindStatus;
	private String bindMob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		// Defaults to -1 when the caller sent no position, and that -1 is passed back unchanged in
		// the result.
		position=getIntent().getIntExtra("position", -1);
		setContentView(R.layout.check_receive_psd);
		initViews();
		setupKeyboard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_set_password_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		// Echoes orderId and position back so the caller can match the result to the row that
		// started this screen.
		case R.id.bt_ok:
			Intent intent = new Intent();
			intent.putExtra("password", password);
			intent.putExtra("orderId", orderId);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
			break;
		// No default branch, so clicks from any other view are ignored.
		case R.id.wangji:
			if (bindStatus.equals("0")) {
				// 没有绑定手机
				Intent i = new Intent(CheckReceivePsd.this, DJKMineBanderPhone.class);
				i.putExtra("type", 2);
				startActivity(i);
				Toast.makeText(CheckReceivePsd.this, "请先绑定手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent i = new Intent(CheckReceivePsd.this,
						DJKYanZhengPhone.class);
				i.putExtra("phone", bindMob);
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		}
	}

	public void initViews() {
		okButton = (Button) findViewById(R.id.bt_ok);
		forgotText = (TextView) findViewById(R.id.wangji);
		inputLayout = (LinearLayout) findViewById(R.id.layout_inputpay_password);
		cancelButton = (Button) findViewById(R.id.bt_set_password_cancel);
		bindMob = SharedPreferencesHelper.getValueByKey(CheckReceivePsd.this, "bind_mob");
		bindStatus = SharedPreferencesHelper.getValueByKey(CheckReceivePsd.this,
				"bind_status");
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		forgotText.setOnClickListener(this);
	}

	/**
	 * Builds the keypad and attaches the touch listener, but does not call showKeyboard here.
	 */
	private void setupKeyboard() {
		keyboard = new KeyboardUtil(this, CheckReceivePsd.this, inputLayout,
				new ReceivePsdInputListener(CheckReceivePsd.this));
		inputLayout.setOnTouchListener(new ReceivePsdTouchListener(this));
	}

}
