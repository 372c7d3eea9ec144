/*
 * Collects a payment password twice through a custom keyboard and, when both entries match,
 * submits it for the logged-in user. The keyboard is bound to the first input row, and the
 * keyboard callback and both rows' touch listeners are each given this activity, which gives them
 * access to the package-visible password and confirmPassword fields. The confirm button compares
 * those two fields, and a successful submission reads the stored userId before handing off to an
 * asynchronous task.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.KeyboardUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

public class Set_pay_password extends Activity implements View.OnClickListener {
	LinearLayout inputLayout, secondInputLayout;
	KeyboardUtil keyboard;
	Button confirmButton;
	/**
	 * Read only in onClick; a null password counts as a mismatch, and a non-null password against
	 * a null confirmPassword also fails because equals(null) is false.
	 */
	String password, confirmPassword;
	TextView noticeText;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_editor_set_pay_password_layout);
		initViews();
		// Must run after initViews because the keyboard is bound to inputLayout, which stays null
		// until findViewById has run.
		setupKeyboard();
	}

	private void setupKeyboard() {
		keyboard = new KeyboardUtil(this, this, inputLayout,
				new PayPasswordKeyboardCallback(this));
	}

	private void initViews() {
		noticeText = (TextView)findViewById(AppResources.IdRes.tv_pay_notice);
		inputLayout = (LinearLayout)findViewById(AppResources.IdRes.layout_input);
		secondInputLayout = (LinearLayout)findViewById(AppResources.IdRes.layout_input1);
		backButton = (ImageView) findViewById(AppResources.IdRes.mine_set_back);
		confirmButton = (Button) findViewById(AppResources.IdRes.btn);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		inputLayout.setOnTouchListener(new PayPasswordInputTouchListener(this));
		secondInputLayout
				.setOnTouchListener(new SecondPayPasswordInputTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.mine_set_back) {
			finish();
		} else if (id == AppResources.IdRes.btn) {
			// For example, "123456" and "123456" submit, while "123456" against "123465", or a
			// null password, shows the failure toast and closes the screen with no retry.
			if (password != null && password.equals(confirmPassword)) {
				submitPayPassword();
			} else {
				Toast.makeText(this, "设置失败，请到个人中心再修改", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}
	}

	private void submitPayPassword() {
		String userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
		// With no stored userId nothing is sent and the screen stays open without any message.
		if (userId == null || userId.equals(""))
			return;
		// The task gets the activity twice plus the userId; the entered password is not passed as
		// an argument here.
		new SetPayPasswordTask2(this, this, userId).execute();
	}
}
