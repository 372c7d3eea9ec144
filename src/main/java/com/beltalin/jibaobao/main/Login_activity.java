/*
 * Sign-in screen with a name and password form, QQ and Weixin login icons, and links to
 * registration, password recovery and fast login. initViews binds every clickable view to this
 * activity, and onClick routes each click by view id. The login button validates the input and
 * then runs LoginTask, and the platform icons go through shareService. The other links start child
 * activities for a result. onActivityResult first passes each result to shareService, then closes
 * this screen when the child returns result code 5 or 2.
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

import com.beltalin.jibaobao.AppResources;
import com.umeng.socialize.controller.UMSocialService;

public class Login_activity extends Activity implements OnClickListener {
	private ImageView backButton;
	private Button loginButton;
	private Button registerButton;
	
	/**
	 * Package-visible, unlike the other views, so classes in this package can read the two inputs
	 * directly.
	 */
	EditText nameInput;
	EditText passwordInput;
	
	private TextView fastLoginText;
	private TextView getBackPasswordText;
	private ImageView qqLoginButton;
	private ImageView weixinLoginButton;
	String cachedName;
	String cachedPassword;
	
	/**
	 * Built once per activity from the "com.umeng.login" key; both platform login methods and
	 * onActivityResult go through this one instance.
	 */
	private UMSocialService shareService=com.umeng.socialize.controller.a_2.a("com.umeng.login");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.login_layout);
		initViews();
	}
	private void initViews(){
		fastLoginText=(TextView)findViewById(AppResources.IdRes.tv_fast_login);
		getBackPasswordText=(TextView)findViewById(AppResources.IdRes.tv_get_back_psd);
		
		nameInput=(EditText)findViewById(AppResources.IdRes.et_ll_name);
		passwordInput=(EditText)findViewById(AppResources.IdRes.et_ll_password);
		backButton=(ImageView)findViewById(AppResources.IdRes.iv_ll_back);
		loginButton=(Button)findViewById(AppResources.IdRes.bt_log);
		registerButton=(Button)findViewById(AppResources.IdRes.bt_reg);
		
		com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(Login_activity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.i();
		
		com.umeng.socialize.sso.b qzoneSsoHandler=new com.umeng.socialize.sso.b(Login_activity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qzoneSsoHandler.i();
		
		com.umeng.socialize.weixin.a.a_2 wxSsoHandler=new com.umeng.socialize.weixin.a.a_2(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxSsoHandler.i();
		
		nameInput=(EditText)findViewById(AppResources.IdRes.et_ll_name);
		passwordInput=(EditText)findViewById(AppResources.IdRes.et_ll_password);
		backButton=(ImageView)findViewById(AppResources.IdRes.iv_ll_back);
		loginButton=(Button)findViewById(AppResources.IdRes.bt_log);
		registerButton=(Button)findViewById(AppResources.IdRes.bt_reg);
		qqLoginButton=(ImageView)findViewById(AppResources.IdRes.iv_login_qq);
		weixinLoginButton=(ImageView)findViewById(AppResources.IdRes.iv_login_weixin);
		// Every listener is this activity, so a new clickable view also needs a branch in onClick,
		// or its clicks fall through with no effect.
		fastLoginText.setOnClickListener(this);
		getBackPasswordText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==AppResources.IdRes.iv_ll_back){
			finish();
		}else if(id==AppResources.IdRes.bt_log){
			attemptLogin();
		}else if(id==AppResources.IdRes.bt_reg){
			Intent registerIntent=new Intent(this,Register_activity.class);
			// Request code 3 is also used by the password-recovery link. onActivityResult never
			// looks at request codes, only at result codes.
			startActivityForResult(registerIntent,3);
		}else if(id==AppResources.IdRes.iv_login_weixin){
			loginWithPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
		}else if(id==AppResources.IdRes.iv_login_qq){
			loginWithPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
		}else if(id==AppResources.IdRes.tv_get_back_psd){
			Intent getBackPs=new Intent(this,GetBackPassword.class);
			startActivityForResult(getBackPs,3);
		}else if(id==AppResources.IdRes.tv_fast_login){
			Intent fastLogin=new Intent(this,FastLoginActivity.class);
			startActivityForResult(fastLogin,5);
		}
	}
	private void attemptLogin(){
		// Both values are trimmed first, so input of only spaces, such as "   ", becomes "" and is
		// rejected like an empty field.
		String name=nameInput.getText().toString().trim();
		String password=passwordInput.getText().toString().trim();
		if(name==null||"".equals(name)){
			// The name is checked first, so when both fields are empty only the name toast
			// appears.
			Toast.makeText(this, "登录名不能为空", Toast.LENGTH_SHORT).show();
		}else if(password==null||"".equals(password)){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// The typed values are not handed over here; LoginTask receives only this activity, in
			// both arguments.
			LoginTask task=new LoginTask(this,this);
			task.execute(new Void[]{});
		}
	}
	private void loginWithPlatform(com.umeng.socialize.bean.SHARE_MEDIA target){
		shareService.a(this, target, new LoginAuthListener(this));
	}
	
	/**
	 * Unlike loginWithPlatform, this pairs the platform with a LoginUserInfoListener that is also
	 * told which platform was chosen. It is package-visible, and nothing in this class calls it.
	 */
	final void loginWithPlatformAndCallback(com.umeng.socialize.bean.SHARE_MEDIA platform){
		shareService.a(this, platform, new LoginUserInfoListener(this, platform));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The lookup is keyed by the result code. When it returns an object, that object receives
		// all three result values before this screen's own handling below.
		com.umeng.socialize.sso.u ssoHandler = shareService
				.c().a(resultCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
		// Result codes 5 and 2 both end the login screen. For example, a child returning 5
		// triggers finish() here, while 0 or any other code keeps the form open.
		if(resultCode==5){
			finish();
		}else if(resultCode==2){
			finish();
		}
	}
}
