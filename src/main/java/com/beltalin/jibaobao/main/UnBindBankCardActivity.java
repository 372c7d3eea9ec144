/*
 * Confirms unbinding a bank card behind a payment-password entry on a custom keyboard.
 * setupKeyboard binds the keyboard to the password row, together with an input listener and a
 * touch listener that both receive this activity. OK starts the delete task, cancel closes the
 * screen, and the forgot-password link opens phone verification.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.KeyboardUtil;

public class UnBindBankCardActivity extends Activity implements
		View.OnClickListener {
	Button okButton, cancelButton;
	private LinearLayout passwordLayout;
	private TextView forgotPasswordText;
	KeyboardUtil keyboard;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.pay_pass_layout);
		initViews();
		// Must run after initViews, because the keyboard and touch listener both attach to
		// passwordLayout.
		setupKeyboard();
	}

	public void initViews() {
		okButton = (Button) findViewById(AppResources.IdRes.bt_ok);
		forgotPasswordText = (TextView)findViewById(AppResources.IdRes.wangji);
		passwordLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_inputpay_password);
		cancelButton = (Button) findViewById(AppResources.IdRes.bt_set_password_cancel);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
	}

	private void setupKeyboard() {
		keyboard = new KeyboardUtil(this, this, passwordLayout,
				new BankCardInputListener(this));
		passwordLayout.setOnTouchListener(new KeyboardTouchListener(this));
	}

	public void unbindCard() {
		// The password field is not read here, so pressing OK starts deletion whatever has been
		// typed.
		new DeleteBankCardTask(this, this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.bt_set_password_cancel) {
			finish();
		} else if (id == AppResources.IdRes.bt_ok) {
			unbindCard();
		} else if (id == AppResources.IdRes.wangji) {
			Intent intent = new Intent(this, YanzhengPhoneActivity.class);
			// An int extra, so the receiving activity has to read it with getIntExtra.
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}
}
