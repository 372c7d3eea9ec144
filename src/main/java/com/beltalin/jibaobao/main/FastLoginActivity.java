/*
 * Signs a user in with a phone number and an SMS code, reusing the phone-binding layout with its
 * title and button relabelled. Sending a code first checks the phone format, then starts a
 * countdown on the send button and starts FastLoginSmsTask. Pressing login hands the activity to
 * VerifyCodeTask.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.TimeCount;

public class FastLoginActivity extends Activity implements OnClickListener{

	private TextView titleView;
	private Button loginButton;
	private ImageView backView;
	private Button sendCodeButton;
	EditText phoneEdit;
	EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_phone_layout);
		initViews();
	}
	
  private void initViews(){
	backView = (ImageView) findViewById(R.id.mine_set_back);
	loginButton = (Button) findViewById(R.id.bt_yanzheng);
	sendCodeButton =(Button) findViewById(R.id.bt_get_bind_yanzheng);
	titleView = (TextView) findViewById(R.id.tv_bind_title);
	codeEdit = (EditText) findViewById(R.id.et_bind_yanzheng);
	phoneEdit = (EditText) findViewById(R.id.et_bind_mob);
	titleView.setText("无密码快捷登录");
	loginButton.setText("登录");
	backView.setOnClickListener(this);
	sendCodeButton.setOnClickListener(this);
	loginButton.setOnClickListener(this);
}
  
@Override
public void onClick(View v) {
	int id = v.getId();
	if(id==R.id.bt_get_bind_yanzheng){//发送验证码
		// The number is read before the check but sent only once checkPhoneStyle accepts the
		// field.
		String phone = phoneEdit.getText().toString();
		if(CheckUtil.checkPhoneStyle(this, phoneEdit)){
			// The countdown on the send button starts as soon as the request is queued.
			TimeCount.getInstance(sendCodeButton).start();
			new FastLoginSmsTask(this, this, phone).execute(new Void[0]);
		}else{
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}else if(id==R.id.mine_set_back){
		finish();
	}else if(id==R.id.bt_yanzheng){
		// No input is checked here before the task starts.
		new VerifyCodeTask(this, this).execute();
	}
}
}
