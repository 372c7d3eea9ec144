/*
 * Handles the first step of phone registration: entering a phone number, requesting an SMS code
 * and agreeing to the user terms. The register button is enabled only while the agreement box is
 * checked. Register checks the entered code against verifyCode and then opens
 * Set_register_Password_activity with request code 3. When that screen returns result code 3, this
 * one returns result 5 to its own caller and closes.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.util.TimeCount;

public class Register_activity  extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
	private Button registerButton;
	private EditText phoneEdit;

	private EditText codeEdit;
	private Button getCodeButton;
	private TextView aboutText;
	private CheckBox agreeCheck;
	private ImageView backButton;
	String verifyCode = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.register_layout);
		initViews();
	}

	private void initViews() {
		agreeCheck = (CheckBox) findViewById(AppResources.IdRes.ck_agree);
		phoneEdit = (EditText) findViewById(AppResources.IdRes.et_mob);
		codeEdit = (EditText) findViewById(AppResources.IdRes.et_code);
		getCodeButton = (Button) findViewById(AppResources.IdRes.get_code);
		aboutText = (TextView) findViewById(AppResources.IdRes.tv_about);
		
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_rl_back);
		registerButton = (Button) findViewById(AppResources.IdRes.bt_register);
		// Matches the button to the box's starting state; after that, onCheckedChanged keeps them
		// in sync.
		if (agreeCheck.isChecked()) {
			registerButton.setEnabled(true);
			registerButton.setClickable(true);
		} else {
			registerButton.setEnabled(false);
			registerButton.setClickable(false);
		}
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(this);
		aboutText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_rl_back) {
			finish();
		} else if (id == AppResources.IdRes.bt_register) {
			String phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// An empty code or a badly formatted phone gets the combined "phone or code wrong"
			// toast. A well-formed code that differs from verifyCode, including when verifyCode is
			// still null, gets the "enter the correct code" toast.
			if (CheckUtil.checkPhoneStyle(Register_activity.this,phoneEdit) && StringUtils.isNotEmpty(code)) {
				if (code.equals(verifyCode)) {
					Intent intent = new Intent(Register_activity.this,Set_register_Password_activity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("code", code);
					startActivityForResult(intent, 3);
				} else {
					CustomToast.showToast(Register_activity.this, "请输入正确的验证码", 2000);
				}
			} else {
				CustomToast.showToast(Register_activity.this, "手机号或验证码错误", 2000);
			}
		} else if (id == AppResources.IdRes.get_code) {
			sendVerifyCode();
		} else if (id == AppResources.IdRes.tv_about) {
			startActivity(new Intent(Register_activity.this, User_Deal.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode, so any child finishing with 3 closes this
		// screen with result 5.
		if(resultCode == 3){
			setResult(5);
			finish();
		}
	}

	private void sendVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (CheckUtil.checkPhoneStyle(Register_activity.this,phoneEdit)) {
			// The countdown on the get-code button starts before the SMS request is made, and it
			// starts only when the phone format passes.
			TimeCount counter = TimeCount.getInstance(getCodeButton);
			counter.start();
			SmsCodeTask smsTask = new SmsCodeTask(this, this, phone);
			smsTask.execute(new Void[0]);
		} else {
			CustomToast.showToast(Register_activity.this, "手机号码格式不正确", 2000);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == AppResources.IdRes.ck_agree){
			if(isChecked == true) {
				registerButton.setEnabled(true);
				registerButton.setClickable(true);
			} else {
				registerButton.setEnabled(false);
				registerButton.setClickable(false);
			}
		}
	}

}
