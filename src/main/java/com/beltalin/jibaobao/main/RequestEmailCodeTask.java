/*
 * Asks the server to send a password recovery email to the address stored on the activity. On
 * success it opens the "email sent" screen for a result. On failure it shows the server's message.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：向绑定的邮箱发送找回密码邮件，成功后显示邮件已发送页面
 */
class RequestEmailCodeTask extends JBBAsyncTask<Void, Void, String> {
	final GetBackPassword2 activity;

	RequestEmailCodeTask(GetBackPassword2 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("address", activity.email);
		// findPassword marks this email as one for password recovery.
		map.put("type", "findPassword");
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("Sends.email", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			// Request code 3 lets the activity recognise the result from the email screen.
			activity.startActivityForResult(new Intent(activity, GetBackPsdByEmail.class), 3);
		} else {
			Toast.makeText(activity, String.valueOf(JsonUtil.getValue(result, "msg")), Toast.LENGTH_SHORT).show();
		}
	}
}
