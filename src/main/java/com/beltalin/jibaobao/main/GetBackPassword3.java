/*
 * Runs the last step of password recovery, where the user types a new password twice. initViews
 * reads phone, code and userName from the intent and binds the two inputs, the submit button and
 * the back icon. A tap on submit starts ResetPasswordTask with both entries only when they match.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;

public class GetBackPassword3 extends Activity implements OnClickListener{
	String phone;
	String code;
	private EditText confirmPasswordInput;
	private EditText newPasswordInput;
	private Button submitButton;
	private ImageView backIcon;
	String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.set_register_password_layout);
		initViews();
	}
	private void initViews() {
		// These three extras are read once, when the screen is created, and kept in fields.
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		userName=getIntent().getStringExtra("userName");
		confirmPasswordInput = (EditText) findViewById(AppResources.IdRes.et_confirm_password);
		newPasswordInput = (EditText)findViewById(AppResources.IdRes.et_new_password);
		submitButton = (Button) findViewById(AppResources.IdRes.bt_set_password);
		backIcon = (ImageView) findViewById(AppResources.IdRes.iv_rl_back);
		setClickListeners();
	}
	private void setClickListeners() {
		submitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_rl_back) {
			finish();
		} else if (id ==  AppResources.IdRes.bt_set_password){
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			// When the two entries differ nothing happens at all. Two empty entries are equal, so
			// they also pass this check.
			if(newPassword.equals(confirmPassword))
			new ResetPasswordTask(this, this, newPassword, confirmPassword).execute();
		}
	}
}
