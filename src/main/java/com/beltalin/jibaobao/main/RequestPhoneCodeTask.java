/*
 * Asks the server to send a password recovery SMS code to the activity's phone number. The outcome
 * is shown as a toast: the server's message on success, or a fixed retry prompt on failure.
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
 * 找回密码：向绑定的手机发送验证码
 */
class RequestPhoneCodeTask extends JBBAsyncTask<Void, Void, String> {
	final GetBackPassword2 activity;

	RequestPhoneCodeTask(GetBackPassword2 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile_phone", activity.phone);
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("Sends.sms", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			// On success the server's own message is shown, not a fixed text.
			Toast.makeText(activity, String.valueOf(JsonUtil.getValue(result, "msg")), Toast.LENGTH_SHORT).show();
		} else {
			// On failure a fixed prompt is shown, and the server's message is not used.
			Toast.makeText(activity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
		}
	}
}
