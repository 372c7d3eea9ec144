/*
 * Shows the page that follows a successful e-mail recovery request, with one button that returns
 * to login and one back icon, each handled by its own listener that receives this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;

import com.beltalin.jibaobao.AppResources;

/**
 * 找回密码 - 邮箱验证页面
 * @ClassName: GetBackPsdByEmail
 *
 */
public class GetBackPsdByEmail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.find_password_email_success);
		
		findViewById(AppResources.IdRes.bt_back_login).setOnClickListener(new BackToLoginClickListener(this));
		findViewById(AppResources.IdRes.iv_back).setOnClickListener(new BackClickListener(this));
	}
}
