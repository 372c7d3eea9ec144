/*
 * Verifies a phone number the caller passes in the "phone" extra; the field is filled from that
 * extra and cannot be edited. One button sends a code through SendSmsTask3 after a format check,
 * and another submits the number and the typed code through VerifyCodeTask2. When a child activity
 * returns with result 1, 3 or 4, onActivityResult passes that code back to this screen's caller
 * and closes.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.TimeCount;

/**
 * 验证绑定的手机号
 */
public class YanzhengPhoneActivity extends Activity implements
		View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private ImageView backImage;
	private Button verifyButton;

	String userId;
	private TextView titleText;
	int bindType;//0 绑定手机号，1 登录密码，2 支付密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.mine_editor_phone_layout);
		initViews();
	}
	private void initViews() {		
		// Defaults to 0 when the caller passes no "type".
		bindType=getIntent().getIntExtra("type", 0);
		userId=SharedPreferencesHelper.getValueByKey(YanzhengPhoneActivity.this,"userId");
		titleText=(TextView)findViewById(IdRes.tv_bind_title);
		phoneEdit = (EditText) findViewById(IdRes.et_bind_mob);
		codeEdit = (EditText) findViewById(IdRes.et_bind_yanzheng);
		getCodeButton = (Button) findViewById(IdRes.bt_get_bind_yanzheng);
		verifyButton = (Button) findViewById(IdRes.bt_yanzheng);
		backImage = (ImageView) findViewById(IdRes.mine_set_back);
		titleText.setText("验证绑定手机");
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		// Editing is off, so the user cannot change the number both tasks send.
		phoneEdit.setEnabled(false);
		backImage.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.mine_set_back) {
			finish();
		} else if (id == IdRes.bt_get_bind_yanzheng) {
			sendBindCode();//发送验证码
		} else if (id == IdRes.bt_yanzheng) {
			submitBind();//提交验证
		}
	}
	/**
	 * 提交验证
	 */
	private void submitBind() {
		String mobstr = phoneEdit.getText().toString();
		String codestr = codeEdit.getText().toString();
		// The format check still matters because the field cannot be edited: it catches a missing
		// or malformed "phone" extra.
		if(CheckUtil.checkPhoneStyle(YanzhengPhoneActivity.this, phoneEdit)){
			VerifyCodeTask2 verifyCodeTask
				=new VerifyCodeTask2(YanzhengPhoneActivity.this,
					YanzhengPhoneActivity.this, mobstr, codestr);
			verifyCodeTask.execute();
		}else{
			Toast.makeText(YanzhengPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 发送绑定验证码
	 */
	private void sendBindCode() {
		String mobstr = phoneEdit.getText().toString();
		if (CheckUtil.checkPhoneStyle(YanzhengPhoneActivity.this, phoneEdit)) {
			// The TimeCount for the button starts as soon as the number passes the check, before
			// the SMS task runs.
			TimeCount time_code = TimeCount.getInstance(getCodeButton);
			time_code.start();
			SendSmsTask3 sendSmsTask3 = new SendSmsTask3(this, this,
					mobstr);
			sendSmsTask3.execute();
		} else {
			Toast.makeText(YanzhengPhoneActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
       // Codes 1 and 3 return a new intent carrying the shown phone. Code 4 forwards the child's
       // own data unchanged. Any other code leaves this screen open, and requestCode is not
       // consulted.
       Intent intent=new Intent();
		intent.putExtra("phone",phoneEdit.getText().toString());
		if(resultCode==1){
			setResult(1, intent);
			finish();
         }else if(resultCode ==3){
              setResult(3, intent);
			  finish();
		}else if(resultCode ==4){//绑定手机
			setResult(4, data);
			finish();
		}
	}
}
