/*
 * Lets a user choose a password during registration by typing it twice into plain text fields,
 * then starts an asynchronous task with both entries. initViews reads the phone and code extras
 * from the launching intent and wires both buttons, and onClick handles either back navigation or
 * submission.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CustomToast;

public class Set_register_Password_activity extends Activity implements
		View.OnClickListener {
	private ImageView backButton;
	private EditText newPasswordEdit, confirmPasswordEdit;
	private Button setPasswordButton;
	String phone, code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.set_register_password_layout);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		code = intent.getStringExtra("code");
		confirmPasswordEdit = (EditText) findViewById(AppResources.IdRes.et_confirm_password);
		newPasswordEdit = (EditText) findViewById(AppResources.IdRes.et_new_password);
		setPasswordButton = (Button) findViewById(AppResources.IdRes.bt_set_password);
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_rl_back);
		setPasswordButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_rl_back) {
			finish();
		} else if (id == AppResources.IdRes.bt_set_password) {
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// The comparison is exact and case-sensitive, so two empty fields count as equal and
			// reach the task.
			if(!newPassword.equals(confirmPassword)){
				CustomToast
		        .showToast(Set_register_Password_activity.this, "两次密码不一致", 1000);
				return;
			}
			// The activity stays open while the task runs; the task receives it twice along with
			// both entries, which are identical at this point.
			new SetRegisterPasswordTask(this,Set_register_Password_activity.this,newPassword,confirmPassword).execute();
		}
	}
}
