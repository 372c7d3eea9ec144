/*
 * Signs in with the name and password typed into Login_activity and, on success, stores the user
 * and closes the screen. login posts MyAccounts.login in the background. handleLoginResult decodes
 * the returned data field into a user id, saves it in shared preferences and AppConfig.userId, and
 * returns it to the caller.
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

class LoginTask extends JBBAsyncTask {

	LoginTask(Login_activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final Login_activity activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return login((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((String) result);
	}

	protected String login(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", activity.nameInput.getText().toString());
		map.put("password", activity.passwordInput.getText().toString());

		return HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.login", map, true, activity));
	}

	protected void handleLoginResult(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
				// Each setResult call replaces the previous one, so the caller receives code 100
				// with the intent carrying userId.
				activity.setResult(1, null);
				String dataString = String.valueOf(JsonUtil.getValue(result, "data"));
				// The data field is decoded with DESUtil to get the user id that is stored and
				// returned.
				String userId = DESUtil.decode(dataString, "DES_KEY_PLACEHOLDER");

				SharedPreferencesHelper.putUser(activity, userId);
				AppConfig.userId = userId;
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				activity.setResult(2, intent);
				activity.setResult(100, intent);
				activity.finish();
			} else {
				// On failure, the server's msg is shown and the screen stays open. Any exception,
				// such as one from a malformed response, is printed and also leaves it open.
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
