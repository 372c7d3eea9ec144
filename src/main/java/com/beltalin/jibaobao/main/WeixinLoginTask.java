/*
 * Logs in with the WeChat identifiers the login activity holds in cachedName and cachedPassword,
 * posting them with the nickname as "MyAccounts.weixinLogin". When JsonUtil.checkResult accepts
 * the reply, onPostExecute DES-decodes data.authUserId into the user id and URL-decodes
 * data.nickName as UTF-8. It stores both, sets AppConfig.userId and finishes the activity with
 * result code 2. A rejected reply shows no message and leaves the activity open.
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

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录：用授权得到的 openId、unionId 和昵称登录，成功后保存用户并返回 2
 */
class WeixinLoginTask extends JBBAsyncTask<Void, Void, String> {
	WeixinLoginTask(LoginUserInfoListener listener, Context context, String nickName) {
		super(context);
		this.listener = listener;
		this.nickName = nickName;
	}

	final LoginUserInfoListener listener;

	final String nickName;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("openId", listener.activity.cachedName);
		map.put("unionId", listener.activity.cachedPassword);
		map.put("nickName", nickName);
		return HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.weixinLogin", map, false, listener.activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (JsonUtil.checkResult(result)) {
			try {
				// A missing field, a bad JSON body or a failed decode lands in the catch, which
				// only prints the error, so the activity is not finished.
				JSONObject dataObject = new JSONObject(result).getJSONObject("data");
				String userId = DESUtil.decode(dataObject.getString("authUserId"), "DES_KEY_PLACEHOLDER");
				AppConfig.userId = userId;
				// The nickname arrives URL-encoded; decoding it as UTF-8 turns an escaped name
				// back into readable text before it is stored as "userName".
				String name = URLDecoder.decode(dataObject.getString("nickName"), "utf-8");
				SharedPreferencesHelper.putUser(listener.activity, userId);
				SharedPreferencesHelper.putValueByKey(listener.activity, "userName", name);
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				listener.activity.setResult(2, intent);
				listener.activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
