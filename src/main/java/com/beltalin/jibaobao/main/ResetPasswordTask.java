/*
 * Submits the new password for password recovery. It posts the user name, SMS code, phone number
 * and both password entries. On success it returns result code 2 and closes the screen. On failure
 * it shows the server's message and keeps the screen open.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：设置新密码，成功后返回 2 关闭整个找回流程
 */
class ResetPasswordTask extends JBBAsyncTask<Void, Void, String> {
	final GetBackPassword3 activity;
	final String password;
	final String confirmPassword;

	ResetPasswordTask(GetBackPassword3 activity, Context context, String password, String confirmPassword) {
		super(context);
		this.activity = activity;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", activity.userName);
		map.put("phone_codes", activity.code);
		map.put("password", password);
		// Both entries are sent as typed. This task does not check that they match.
		map.put("password1", confirmPassword);
		map.put("phoneMob", activity.phone);
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.findPassword", map, true, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
			// Result code 2 tells the caller that recovery finished, so it can close as well.
			activity.setResult(2);
			activity.finish();
		} else {
			Toast.makeText(activity, String.valueOf(JsonUtil.getValue(result, "msg")), Toast.LENGTH_SHORT).show();
		}
	}
}
