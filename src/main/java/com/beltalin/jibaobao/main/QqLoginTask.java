/*
 * Completes a QQ login against the server using the openid saved by LoginAuthListener and the
 * nickname from the profile callback. The request runs in the background. On success, authUserId
 * is decoded to a user id and stored in AppConfig and shared preferences with the URL-decoded
 * nickname. The id is then returned to the caller before the login screen closes.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginTask extends JBBAsyncTask {

	QqLoginTask(LoginUserInfoListener listener, Context context, String nickName) {
		super(context);
		this.listener = listener;
		this.nickName = nickName;
	}

	final LoginUserInfoListener listener;

	final String nickName;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadQqLogin((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleQqLoginResult((String) result);
	}

	protected String loadQqLogin(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		// cachedName must already hold the openid, which LoginAuthListener sets on a QQ
		// authorization.
		map.put("openId", listener.activity.cachedName);
		map.put("nickName", nickName);

		return HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.qqLogin", map, false, listener.activity));
	}

	protected void handleQqLoginResult(String result) {
		super.onPostExecute(result);

		// A failed check does nothing here, so the login screen stays open with no message.
		if (JsonUtil.checkResult(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject dataObject = jsonObject.getJSONObject("data");
				String userId = DESUtil.decode(dataObject.getString("authUserId"), "DES_KEY_PLACEHOLDER");
				AppConfig.userId = userId;
				// The nickname comes back URL-encoded and is decoded as UTF-8 before it is saved
				// under userName.
				String name = URLDecoder.decode(dataObject.getString("nickName"), "utf-8");
				SharedPreferencesHelper.putUser(listener.activity, userId);
				SharedPreferencesHelper.putValueByKey(listener.activity, "userName", name);
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				listener.activity.setResult(2, intent);
				listener.activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
