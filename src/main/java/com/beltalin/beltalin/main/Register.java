/*
 * Collects a phone number and an SMS verification code for a new account, then passes both to
 * SetRegisterPassword. The register button is enabled only while the agreement checkbox is
 * checked; initViews sets this once and onCheckedChanged keeps it in step. Requesting a code
 * starts a countdown on the get-code button and runs SendSmsTask. When the password screen ends
 * with result code 2, this screen reports 5 to its own caller and closes.
 */
package com.beltalin.beltalin.main;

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
import android.widget.Toast;

import com.beltalin.jibaobao.util.TimeCount;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

/**
 * 注册账号
 */
public class Register extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private ImageView backButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	Button registerButton;
	private TextView aboutText;
	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		agreeCheckBox = (CheckBox) this.findViewById(R.id.ck_agree);

		phoneEdit = (EditText) this.findViewById(R.id.et_mob);
		codeEdit = (EditText) this.findViewById(R.id.et_code);
		getCodeButton = (Button) this.findViewById(R.id.get_code);
		aboutText = (TextView) this.findViewById(R.id.tv_about);
		backButton = (ImageView) findViewById(R.id.iv_rl_back);
		registerButton = (Button) findViewById(R.id.bt_register);
		// Mirrors the checkbox's starting state from the layout, because onCheckedChanged only
		// fires on later changes.
		if (agreeCheckBox.isChecked()) {
			registerButton.setEnabled(true);
			registerButton.setClickable(true);
		} else {
			registerButton.setEnabled(false);
			registerButton.setClickable(false);
		}

		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);// 设置选择监听器
		aboutText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rl_back:
			finish();
			break;
		case R.id.get_code:// 获取验证码
			requestVerifyCode();

			break;
		case R.id.tv_about: // 关于页面
			Intent about = new Intent(Register.this, UserDeal.class);
			startActivity(about);
			break;
		case R.id.bt_register: // 注册
			String userPhone = phoneEdit.getText().toString();
			String verifyCode = codeEdit.getText().toString();
			// The code is only checked for being non-empty here, and the phone is judged by
			// CheckUtil. Both values travel to SetRegisterPassword as the phone and code extras.
			if (CheckUtil.checkPhoneStyle(this, phoneEdit)
					&& (!verifyCode.equals(""))) {
				Intent intent = new Intent(this, SetRegisterPassword.class);
				intent.putExtra("phone", userPhone);
				intent.putExtra("code", verifyCode);
				startActivityForResult(intent, 3);
			} else {
				Toast.makeText(Register.this, "手机号或验证码错误", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not requestCode 3 or data. Any other result leaves this
		// screen open for another attempt.
		if (resultCode == 2) {
			setResult(5);
			finish();
		}
	}

	private void requestVerifyCode() {
		String phone = phoneEdit.getText().toString();
		// The countdown and the SMS task start only after the phone check passes. An invalid
		// number just shows a toast and leaves the button untouched.
		if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
			// 开始倒计时
			TimeCount timeCount = TimeCount.getInstance(getCodeButton);
			timeCount.start();

			new SendSmsTask(this, this, phone).execute();
		} else {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 判断选中动作
		switch (buttonView.getId()) {
		case R.id.ck_agree:
			// Keeps the button's enabled and clickable states paired, the same way initViews set
			// them, so a click on bt_register can only arrive while the agreement is checked.
			if (isChecked) {
				registerButton.setEnabled(true);
				registerButton.setClickable(true);
			} else {
				registerButton.setEnabled(false);
				registerButton.setClickable(false);
			}
			break;
		}
	}

}
