/*
 * Runs a screen with a custom pay-password keyboard and a confirm button that starts
 * UnbindCardTask. initViews reads the bound phone and bind status from shared preferences. The
 * wangji link uses them to send the user either to bind a phone or to verify the bound one.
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

public class UnBindBankCard extends Activity implements View.OnClickListener {

	KeyboardUtil keyboard;

	String pendingPassword;
	public static final int MODE_FIRST = 0;

	public static final int MODE_SECOND = 1;

	public static final int MODE_THIRD = 2;

	Button bt_ok;

	Button bt_set_password_cancel;

	private LinearLayout layout_inputpay_password;

	private TextView wangji;

	private String bind_status;
	private String BindPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbind_bank_card);

		initViews();

		initKeyboard();

	}

	public void initViews() {
		bt_ok = (Button) findViewById(R.id.bt_ok);
		wangji = (TextView) findViewById(R.id.wangji);

		layout_inputpay_password = (LinearLayout) findViewById(R.id.layout_inputpay_password);

		bt_set_password_cancel = (Button) findViewById(R.id.bt_set_password_cancel);
		bt_set_password_cancel.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
		wangji.setOnClickListener(this);
		BindPhone = SharedPreferencesHelper.getValueByKey(this, "bind_mob");
		bind_status = SharedPreferencesHelper.getValueByKey(this, "bind_status");

	}

	/**
	 * initViews must run first, because the keyboard attaches to layout_inputpay_password. Touches
	 * on that layout go to UnBindKeyboardTouchListener.
	 */
	private void initKeyboard() {
		keyboard = new KeyboardUtil(UnBindBankCard.this, this,
				layout_inputpay_password, new UnBindPasswordListener(this));

		layout_inputpay_password.setOnTouchListener(new UnBindKeyboardTouchListener(
				this));
	}

	public void unbindCard() {

		new UnbindCardTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			unbindCard();

			break;
		case R.id.bt_set_password_cancel:
			finish();
			break;
		// bind_status "0" opens the phone binding screen and shows a toast. Any other value opens
		// phone verification with the stored number. Both screens get type 2.
		case R.id.wangji:
			if (bind_status.equals("0")) {
				Intent intent = new Intent(this, DJKMineBanderPhone.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				Toast.makeText(this, "请先绑定手机号码", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(UnBindBankCard.this,
						DJKYanZhengPhone.class);
				intent.putExtra("phone", BindPhone);
				intent.putExtra("type", 2);
				startActivity(intent);
			}

			break;
		}
	}

}
