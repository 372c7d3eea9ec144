/*
 * Second step of password recovery. It greets the user by the "nick" extra, shows a masked phone
 * number or email, and verifies the user by SMS code or by a recovery email. The useSms flag picks
 * the path. Tapping the method text opens a dialog whose choice is handled by
 * GetBackPasswordTypeListener with this activity. The SMS path runs CheckPhoneCodeTask with
 * phoneMob and the typed code, and the email path runs SendFindPasswordEmailTask.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.util.TimeCount;
import com.beltalin.beltalin.R;

/**
 * 找回密码步骤2
 */
public class GetBackPassword2 extends Activity implements View.OnClickListener{
	private TextView nickText;           
	
	private ImageView backImage;    //返回
	Button nextButton;
	private Intent intent;
	private String nick;            //发送过来的昵称

	private EditText codeEdit;      //验证码
	String userName,phoneMob,email; //用户名、手机号、邮箱
	RelativeLayout codeLayout;      //验证码布局
	TextView methodText,phoneText;  //切换方式、手机/邮箱
	                               
	private Button getCodeButton;   //获得验证码事件
	/**
	 * Starts true, and initViews runs only from onCreate, so the screen always opens showing the
	 * masked phone number and 手机.
	 */
	boolean useSms = true; // 使用短信

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getback_password2);
		initViews();
	}

	private void initViews() {
		intent = getIntent();
		nick = intent.getStringExtra("nick");
		
		phoneMob =intent.getStringExtra("phoneMob");
		email =intent.getStringExtra("email");
		userName = intent.getStringExtra("userName");
		
		codeEdit = (EditText) findViewById(R.id.et_getbackpsd_yanzheng);		
		nickText = (TextView) findViewById(R.id.tv_getbackpsd_nick);                           //获取的昵称
		phoneText = (TextView) findViewById(R.id.tv_getbackpsd_phone);
		methodText = (TextView) findViewById(R.id.tv_fangshi);                                 //短信或者邮箱
		backImage = (ImageView) findViewById(R.id.iv_back);                                    //返回图片
		
		nextButton  = (Button) findViewById(R.id.bt_getbackpsd_next);                         //下一步
		getCodeButton = (Button) findViewById(R.id.bt_getbackpsd_getyanzheng); 
		codeLayout = (RelativeLayout) findViewById(R.id.rl_yangzheng);
		
		nickText.setText(nick+"，您好");                                                        //设置昵称
		if(useSms){                                                                          //获取手机的方式
			phoneText.setText(StringUtils.getHidPhone(phoneMob));
			methodText.setText("手机");
		}else{                                                                             //获取邮箱方式
			// A missing extra and the literal string "null" are both shown as 邮箱未绑定.
			if(email == null || email.equals("null")){                                   //判断邮箱是否存在
				phoneText.setText("邮箱未绑定");
			}else{
				phoneText.setText(StringUtils.getHidEmail(email));
			}
			methodText.setText("邮箱");
		}
		setListeners();
	}
	
	/**
	 * 设置监听
	 */
	private void setListeners(){
		methodText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}


	/**
	 * 检测验证码
	 */
	private void checkPhoneCode(String phone, String code) {
		CheckPhoneCodeTask checkPhoneCodeTask = new CheckPhoneCodeTask(GetBackPassword2.this,GetBackPassword2.this,phone,code);
		checkPhoneCodeTask.execute(new Void[0]);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:                               //返回
			finish();
			break;
		case R.id.tv_fangshi:                            //切换方式 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(R.array.items_dialog_getpsd, new GetBackPasswordTypeListener(GetBackPassword2.this));
			builder.show();
			break;
		case R.id.bt_getbackpsd_getyanzheng:
			requestCode();                              //请求验证码
			break;
		case R.id.bt_getbackpsd_next:                   //下一步
			// In SMS mode an empty code is refused with a toast before any request is made. In
			// email mode the typed code is ignored and the email task runs.
			String code = codeEdit.getText().toString();
			if(useSms){
				if("".equals(code)){
					CustomToast.showToast(this, "验证码不能为空", 1000);
				}else{
					checkPhoneCode(phoneMob,code);
				}
			}else{
				requestEmailFind();
			}
			break;
		}
	}
	
	
	/**
	 * 发送请求短信验证码
	 */
	private void requestCode() {
		// No phone check is made here. The countdown starts on the button, and ResendSmsTask gets
		// only this activity, not phoneMob.
		TimeCount timeCount = TimeCount.getInstance(getCodeButton);
		timeCount.start();
		ResendSmsTask resendSmsTask = new ResendSmsTask(GetBackPassword2.this,GetBackPassword2.this);
		resendSmsTask.execute(new Void[0]);
	}
	
	/**
	 * 发送验证邮件
	 */
	private void requestEmailFind(){
		SendFindPasswordEmailTask findPasswordEmailTask = new SendFindPasswordEmailTask(GetBackPassword2.this,GetBackPassword2.this);
		findPasswordEmailTask.execute(new Void[0]);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A code 2 is passed on to this screen's caller before closing, so the step that opened
		// this one also receives 2.
		if(resultCode==2){
			setResult(2);
			finish();
		}
	}
}
