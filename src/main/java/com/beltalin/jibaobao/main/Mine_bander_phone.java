/*
 * Binds a new phone number. The user enters a number, requests an SMS code, then submits the
 * number together with the code. Both actions first check the number's format with CheckUtil and
 * show a toast if it fails. When the code is sent, a countdown starts on the code button. When a
 * later screen returns result code 1 or 3, that code and the current phone number are passed back
 * to this screen's caller, and this screen closes.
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

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.TimeCount;

public class Mine_bander_phone extends Activity implements View.OnClickListener{
	
	int type;
	String userId;
	
	private TextView titleView;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button verifyButton;
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_phone_layout);
		initViews();
	}
	
	private void initViews(){
		// type defaults to 0, and only type 0 changes the title and hint.
		type=getIntent().getIntExtra("type", 0);
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		titleView=(TextView) findViewById(R.id.tv_bind_title);
		phoneEdit=(EditText) findViewById(R.id.et_bind_mob);
		codeEdit=(EditText) findViewById(R.id.et_bind_yanzheng);
		getCodeButton=(Button) findViewById(R.id.bt_get_bind_yanzheng);
		verifyButton=(Button) findViewById(R.id.bt_yanzheng);
		backView=(ImageView) findViewById(R.id.mine_set_back);
		// The phone field starts filled with the "phone" extra, so the user can edit the current
		// number.
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		if(type==0){
			titleView.setText("绑定新号码");
			phoneEdit.setHint("请输入您的新手机号");
		}
		backView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.mine_set_back){
			finish();
		}else if(id==R.id.bt_get_bind_yanzheng){
			sendVerifyCode();
		}else if(id==R.id.bt_yanzheng){
			submitNewPhone();
		}
	}
	
	private void submitNewPhone(){
		final String phone=phoneEdit.getText().toString();
		String code=codeEdit.getText().toString();
		// Only the phone format is checked; the code is passed to BindPhoneTask as typed, even if
		// empty.
		boolean valid=CheckUtil.checkPhoneStyle(this,phoneEdit);
		if(valid){
			new BindPhoneTask(this, this, phone, code).execute(new Void[0]);
		}else{ Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();	}
	}
	
	private void sendVerifyCode() {
		final String phone = phoneEdit.getText().toString();
		boolean valid = CheckUtil.checkPhoneStyle(this, phoneEdit);
		if (valid) {
			// The countdown starts before the SMS task runs, so the button is counted down whether
			// or not sending succeeds.
			TimeCount.getInstance(getCodeButton).start();
			new SendSmsTask(this, this, phone).execute(new Void[0]);
		} else {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reply intent is built for every result, but it is only sent for codes 1 and 3. Any
		// other code leaves this screen open.
		Intent intent = new Intent();
		intent.putExtra("phone", phoneEdit.getText().toString());
		if(resultCode==1){
			setResult(1, intent);
			finish();
		}else if(resultCode==3){
			setResult(3, intent);
			finish();
		}
	}
}
