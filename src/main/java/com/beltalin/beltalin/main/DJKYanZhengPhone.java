/*
 * Lets the user confirm a phone number with an SMS code. The number comes in through the "phone"
 * extra and is shown in the phone field. The get-code button checks the number's format, starts a
 * countdown on itself and runs SmsCodeSendTask. The confirm button runs CheckCodeTask with the
 * number and the typed code. Results from screens opened later are passed back to this screen's
 * caller under codes 1, 3 or 4, and then this screen closes.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.TimeCount;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

public class DJKYanZhengPhone extends Activity implements View.OnClickListener{
	private ImageView finishImg;
	private EditText setPhone;
	private EditText verificationCode;
	private Button getCodeBtn;
	private Button confirmBtn;
	private TextView title;
	String userId="";
	int verifyType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_yanzhengphone);
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		verifyType = getIntent().getIntExtra("type", 0);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		setPhone = (EditText) findViewById(R.id.et_bind_mob);
		verificationCode = (EditText) findViewById(R.id.et_bind_yanzheng);
		getCodeBtn = (Button) findViewById(R.id.bt_get_bind_yanzheng);
		confirmBtn = (Button) findViewById(R.id.bt_yanzheng);
		finishImg = (ImageView) findViewById(R.id.mine_set_back);
		title = (TextView) findViewById(R.id.tv_bind_title);
		title.setText("验证绑定手机");
		if(title.getText().equals("验证绑定手机")){
			setPhone.setEnabled(false);
		}else{
			setPhone.setEnabled(true);
		}
		setPhone.setText(getIntent().getStringExtra("phone"));
		finishImg.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.bt_get_bind_yanzheng:
			//获取验证码
			sendCode();
			break;
		case R.id.bt_yanzheng:
			//提交
			attemptVerify();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交手机号和验证码进行校验
	 */
	private void attemptVerify() {
		String phoneNo = setPhone.getText().toString();
		String code = verificationCode.getText().toString();
		// Only the phone format is checked before submitting, so an empty code still reaches
		// CheckCodeTask.
		boolean isOK = CheckUtil.checkPhoneStyle(this, setPhone);
		if(isOK){
			CheckCodeTask checkCodeTask = new CheckCodeTask(DJKYanZhengPhone.this,this,phoneNo,code);
			checkCodeTask.execute(new Void[0]);
		}else{
			CustomToast.showToast(this, "手机号码格式不正确", 800);
		}
	}

	private void sendCode() {
		String phoneNo = setPhone.getText().toString();
		/* 首先对手机号进行格式判断 */
		boolean isOK = CheckUtil.checkPhoneStyle(this, setPhone);	
		if(isOK){
			// The countdown on the get-code button starts as soon as the format check passes,
			// before the send task is executed.
			TimeCount timeCount = TimeCount.getInstance(getCodeBtn);
			timeCount.start();
			SmsCodeSendTask codeSendTask = new SmsCodeSendTask(this,this,phoneNo);
			codeSendTask.execute(new Void[0]);
		}else{
			CustomToast.showToast(this, "手机号码格式不正确", 800);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 3 answer the caller with a new intent holding the number now in the phone
		// field. Code 4 passes the returned data on unchanged. Any other code leaves this screen
		// open.
		Intent intent = new Intent();
		intent.putExtra("phone", setPhone.getText().toString());
		if(resultCode == 1){
			setResult(1, intent);
			finish();
		}else if (resultCode == 3) {
			setResult(3, intent);
			finish();
		}else if(resultCode==4){
			setResult(4, data);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(9);
	}
}
