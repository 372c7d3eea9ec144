/*
 * Button on the email-sent page that starts the login screen and then closes this page.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

/**
 * 邮件已发送页面的“返回登录”：打开登录页面并关闭当前页面
 */
class BackToLoginClickListener implements View.OnClickListener {

	final GetBackPsdByEmail activity;

	BackToLoginClickListener(GetBackPsdByEmail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Login is started before finish, so the user lands on it rather than on whatever was
		// below.
		activity.startActivity(new Intent(activity, Login_activity.class));
		activity.finish();
	}
}
