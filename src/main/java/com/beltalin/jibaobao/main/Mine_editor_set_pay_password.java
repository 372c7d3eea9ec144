/*
 * Sets a payment password that is entered twice, through two input areas driven by a KeyboardUtil
 * helper and touch listeners. When the button is pressed, onClick compares the package-private
 * password and confirmPassword fields. A match submits through SetPayPasswordTask with the stored
 * user id. A mismatch shows a toast and closes the screen.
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

public class Mine_editor_set_pay_password extends Activity implements View.OnClickListener {

	LinearLayout inputLayout;
	LinearLayout inputLayoutSecond;
	String password;
	String confirmPassword;
	KeyboardUtil keyboard;
	private ImageView backIcon;
	TextView noticeText;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.mine_editor_set_pay_password_layout);
		initViews();
		initKeyboard();
	}

	/**
	 * Must run after initViews, because the keyboard is bound to inputLayout, which stays null
	 * until findViewById has run.
	 */
	private void initKeyboard() {
		keyboard = new KeyboardUtil(this, this, inputLayout,
				new PayPasswordInputListener(this));
	}

	private void initViews() {
		noticeText = (TextView) findViewById(AppResources.IdRes.tv_pay_notice);
		inputLayout = (LinearLayout) findViewById(AppResources.IdRes.layout_input);
		inputLayoutSecond = (LinearLayout) findViewById(AppResources.IdRes.layout_input1);
		backIcon = (ImageView) findViewById(AppResources.IdRes.mine_set_back);
		submitButton = (Button) findViewById(AppResources.IdRes.btn);

		backIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Each input area gets its own touch listener, and both listeners hold this activity.
		inputLayout.setOnTouchListener(new PayPasswordTouchListener(this));
		inputLayoutSecond.setOnTouchListener(new PayConfirmTouchListener(this));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes.mine_set_back) {
			finish();
		} else if (id == AppResources.IdRes.btn) {
			// A null password falls into the mismatch branch, so pressing the button before
			// anything is entered also shows the toast and finishes.
			if (password != null && password.equals(confirmPassword)) {
				submitPayPassword();
			} else {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	private void submitPayPassword() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// Without a stored user id, nothing is submitted and no message is shown.
		if (userId != null && !userId.equals("")) {
			new SetPayPasswordTask(this, this, userId).execute(new Void[0]);
		}
	}

}
