/*
 * Passwordless login screen that reuses the phone-verification layout, with a new title and its
 * confirm button relabelled 登录. The code button checks the phone format, starts a countdown on
 * itself and runs SendSmsCodeTask. The login button runs FastLoginTask, passing only this
 * activity.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.util.TimeCount;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.util.CheckUtil;

public class FastLogin extends Activity implements View.OnClickListener {
	private ImageView leftImg;
	private Button loginBtn;
	private Button getCodeBtn;
	private TextView head_tv_tittle;
	EditText et_phone;
	EditText et_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_yanzhengphone);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		leftImg = (ImageView) findViewById(R.id.mine_set_back);
		loginBtn = (Button) findViewById(R.id.bt_yanzheng);
		getCodeBtn = (Button) findViewById(R.id.bt_get_bind_yanzheng);
		head_tv_tittle = (TextView) findViewById(R.id.tv_bind_title);
		et_code = (EditText) findViewById(R.id.et_bind_yanzheng);
		et_phone = (EditText) findViewById(R.id.et_bind_mob);
		
		head_tv_tittle.setText("无密码快捷登录");
		loginBtn.setText("登录");
		
		leftImg.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.bt_get_bind_yanzheng: 
			// The countdown starts only after the phone format check passes, and before the SMS
			// task is executed.
			String phoneNo = et_phone.getText().toString();
			boolean isOK = CheckUtil.checkPhoneStyle(FastLogin.this, et_phone);
			if(isOK){
				TimeCount timeCount = TimeCount.getInstance(getCodeBtn);
				timeCount.start();
				SendSmsCodeTask sendSmsCodeTask = new SendSmsCodeTask(FastLogin.this, FastLogin.this,phoneNo);
				sendSmsCodeTask.execute(new Void[0]);
			}else{
				Toast.makeText(FastLogin.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_yanzheng:
			//提交
			FastLoginTask loginTask = new FastLoginTask(FastLogin.this,FastLogin.this);
			loginTask.execute(new Void[0]);
			break;
		default:
			break;
		}
	}

	
}
