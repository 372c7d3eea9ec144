/*
 * Opens password recovery behind a local image captcha. The Code singleton draws a code bitmap on
 * start and on each tap of the change link. The next button compares the typed text with the
 * singleton's current code before starting FindPasswordTask. A result code of 2 from a started
 * activity closes this screen as well.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.Code;

public class GetBackPassword extends Activity implements OnClickListener{

	private TextView toLoginView;
	private TextView changeView;
	private ImageView captchaView;
	private ImageView backView;
	private Button nextButton;
	EditText accountEdit;
	private EditText captchaEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		initViews();
	}
	private void initViews(){
		accountEdit = (EditText) findViewById(R.id.et_find_info);
		captchaEdit = (EditText) findViewById(R.id.et_find_yanzheng);
		toLoginView = (TextView) findViewById(R.id.tv_to_login);
		changeView = (TextView) findViewById(R.id.tv_change);
		backView = (ImageView) findViewById(R.id.iv_back);
		captchaView = (ImageView) findViewById(R.id.iv_find_yanzheng);
		nextButton = (Button) findViewById(R.id.bt_next);
		//初始化验证码
		captchaView.setImageBitmap(Code.getInstance().createBitmap());
		bindListeners();
	}
	
	private void bindListeners(){
		toLoginView.setOnClickListener(this);
		changeView.setOnClickListener(this);
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.iv_back){
			finish();
		}else if(id==R.id.tv_change){//验证码
			captchaView.setImageBitmap(Code.getInstance().createBitmap());
		}else if (id==R.id.tv_to_login){
			// The login screen replaces this one rather than stacking on top of it.
			startActivity(new Intent(this, Login_activity.class));
			finish();
		}else if(id==R.id.bt_next){
			verifyCaptcha();
		}
	}
	
	private void verifyCaptcha() {
		// Case is ignored, so "aB3" matches "AB3"; a wrong entry keeps the same captcha on screen.
		if(captchaEdit.getText().toString().equalsIgnoreCase(Code.getInstance().getCode())) {
			new FindPasswordTask(this,this).execute();
		}else{
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open.
		if(resultCode==2){
			finish();
		}
	}
}
