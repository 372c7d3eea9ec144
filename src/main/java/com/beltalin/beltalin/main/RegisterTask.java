/*
 * Submits SetRegisterPassword's phone number and verification code, together with both password
 * entries, as a MyAccounts.registry request and returns the raw response. On success it shows the
 * server message, turns the data field into user JSON, stores it, and closes the activity with
 * result code 2. Otherwise it shows the message with a prompt to verify again and closes the
 * activity.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步注册任务
 */
class RegisterTask extends DJKAsyncTask<Void, Void, String> {

	final SetRegisterPassword activity;
	final String password;
	/**
	 * Both entries are sent unchanged; no comparison between them is made here, so any match check
	 * is left to the server.
	 */
	final String confirmPassword;

	RegisterTask(SetRegisterPassword activity, Context context, String password, String confirmPassword) {
		super(context);
		this.activity = activity;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String appUrl_login = "http://app.example/api/call";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile_phone", activity.phone);
		map.put("yanzhengma", activity.code);
		map.put("password", password);
		map.put("password1", confirmPassword);
		String registerResult = ConstructeParamsAndSendHttp.postJsonData(appUrl_login,
				ConstructeParamsAndSendHttp.createParams("MyAccounts.registry", map, true, activity));
		return registerResult;
	}

	@Override
	protected void onPostExecute(String registerResult) {
		super.onPostExecute(registerResult);
		try {
			if (JsonUtil.checkResult(registerResult)) {
				String result = String.valueOf(JsonUtil.getValue(registerResult, "msg"));
				Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
				// sucess
				String userInfoEncrypted = String.valueOf(JsonUtil.getValue(registerResult, "data"));
				// The data field is URL-decoded as UTF-8 before being passed to DESUtil.decode. A
				// failure in either step lands in the catch below after the toast is already
				// shown, so the activity then stays open without a result.
				String userInfoJson = DESUtil.decode(URLDecoder.decode(userInfoEncrypted, "utf-8"), "DES_KEY_PLACEHOLDER");
				SharedPreferencesHelper.putUser(activity, userInfoJson);
				AppConfig.userId = userInfoJson;
				activity.setResult(2);
				activity.finish();
			} else {
				String result = JsonUtil.getValue(registerResult, "msg");
				Toast.makeText(activity, result + "，请重新验证", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
