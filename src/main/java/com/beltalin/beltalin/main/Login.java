/*
 * Shows the login screen: a name/password form, links to registration, password recovery and fast
 * login, and QQ or WeChat authorization through the social SDK service. Child screens start with
 * request code 3 or 5. onActivityResult first forwards each result to the SDK's SSO handler and
 * then closes this screen when the result code is 5 or 2.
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
import android.widget.Toast;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class Login extends Activity implements View.OnClickListener{
	private TextView forgotPasswordText;
	private TextView fastLoginText;
	private ImageView qqIcon,weixinIcon;
	private TextView registerText;
	private Button loginButton;
	EditText nameEdit;
	EditText passwordEdit;
	String cachedName;
	String cachedPassword;
	private TextView backText;
	/**
	 * Created once per activity instance. The authorize calls and onActivityResult both use this
	 * same service object.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();
	}
	
	private void initViews(){
		// SDK handlers are set up here, during onCreate, before any click can start a QQ or WeChat
		// authorization.
		com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        qqSsoHandler.i();
        socialService.c().a(new com.umeng.socialize.sso.i());
        new com.umeng.socialize.sso.b(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY").i();
        com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(this,"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        wxHandler.i();
		fastLoginText = (TextView) findViewById(R.id.tv_fast_login);
		forgotPasswordText = (TextView) findViewById(R.id.tv_get_back_psd);
		backText = (TextView) findViewById(R.id.tv_back);
		loginButton = (Button) findViewById(R.id.bt_log);
		registerText = (TextView) findViewById(R.id.bt_reg);
		nameEdit = (EditText) findViewById(R.id.et_ll_name);
		passwordEdit = (EditText) findViewById(R.id.et_ll_password);
		qqIcon = (ImageView) findViewById(R.id.iv_login_qq);
		weixinIcon = (ImageView) findViewById(R.id.iv_login_weixin);
		fastLoginText.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		weixinIcon.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_log:
			attemptLogin();
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.bt_reg:
			// Registration and password recovery both use request code 3, and fast login uses 5.
			// onActivityResult checks only resultCode, not these codes.
			startActivityForResult(new Intent(this,Register.class), 3);
			break;
		case R.id.tv_get_back_psd:
			startActivityForResult(new Intent(this,GetBackPassword.class), 3);
			break;
		case R.id.tv_fast_login:
			startActivityForResult(new Intent(this,FastLogin.class), 5);
			break;
		case R.id.iv_login_qq:
			authorizePlatform(h.QQ);
			break;
		case R.id.iv_login_weixin:
			authorizePlatform(h.WEIXIN);
			break;
		case R.id.iv_ll_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void authorizePlatform(final h platform) {
		// The result of the authorization is handled by LoginAuthListener, which is given this
		// activity.
		socialService.a(this, platform,new LoginAuthListener(this));
	}
	
	/**
	 * Shows the progress dialog first, then starts authorization with a LoginDataListener that
	 * carries the chosen platform.
	 */
	final void authorizePlatformWithProgress(final SHARE_MEDIA platform) {
		PromptManager.showProgressDialog(Login.this);
		socialService.a(this, platform,new LoginDataListener(this, platform));
	}
	
	/**
	 * Checks that name and password are filled in, then starts the login request.
	 */
	private void attemptLogin() {
		// Both inputs are trimmed, so an entry of only spaces counts as empty. For example, a name
		// of "  " becomes "" and shows the empty-name toast.
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (name==null||"".equals(name)) {
			Toast.makeText(this, "登录名不能为空", Toast.LENGTH_SHORT).show();
			return ;
		}else if(password!=null&&!"".equals(password)){
			// The login request starts only when both fields are non-empty. LoginTask is given
			// this activity.
			new LoginTask(this, this).execute(new Void[0]);
		}else{
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the SSO handler found for resultCode, if there is one, before
		// the close check runs.
		UMSsoHandler ssoHandler = socialService.c().a(resultCode);
		if(ssoHandler != null){
			ssoHandler.a(requestCode, resultCode, data);
		}
		// Result codes 5 and 2 close the login screen; any other code keeps it open.
		if(resultCode == 5){
			finish();
		}else if(resultCode == 2){
			finish();
		}
	}
	
	
}
