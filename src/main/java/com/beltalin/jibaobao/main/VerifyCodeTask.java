/*
 * Logs in with a phone number and SMS code for FastLoginActivity. doInBackground posts the two
 * text fields as "MyAccounts.fastLogin". When JsonUtil.checkResult accepts the reply,
 * onPostExecute DES-decodes "data" into the user id and saves it with SharedPreferencesHelper. It
 * then sets AppConfig.userId and finishes with result code 5, putting the id in the result as
 * "userId".
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷登录：手机号加短信验证码登录，成功后保存用户并返回 5
 */
class VerifyCodeTask extends JBBAsyncTask<Void, Void, String> {
	final FastLoginActivity activity;

	VerifyCodeTask(FastLoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", activity.phoneEdit.getText().toString());
		map.put("yanZhengMa", activity.codeEdit.getText().toString());
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.fastLogin", map, true, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				// If decoding throws, the catch skips saving, finishing and the toast alike, and
				// the screen stays open.
				String userId = DESUtil.decode(String.valueOf(JsonUtil.getValue(result, "data")), "YOUR_DES_KEY");
				SharedPreferencesHelper.putUser(activity, userId);
				AppConfig.userId = userId;
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				activity.setResult(5, intent);
				activity.finish();
			}
			// Reached for both outcomes, so the reply's "msg" is shown whether or not login
			// succeeded.
			Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
