/*
 * Completes registration by posting the phone number, verification code and both password entries.
 * On success the DES-decoded data becomes the user id, which is saved to preferences and to
 * AppConfig. The task then returns result 3 and closes. On failure it shows the server's message
 * with a prompt to verify again, and closes without setting a result.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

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

/**
 * 注册最后一步：提交手机号、验证码和密码，成功后保存用户并返回 3（注册页面据此关闭）
 */
class SetRegisterPasswordTask extends JBBAsyncTask<Void, Void, String> {
	final Set_register_Password_activity activity;
	final String password;
	final String confirmPassword;

	SetRegisterPasswordTask(Set_register_Password_activity activity, Context context, String password,
			String confirmPassword) {
		super(context);
		this.activity = activity;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile_phone", activity.phone);
		map.put("yanzhengma", activity.code);
		map.put("password", password);
		map.put("password1", confirmPassword);
		return HttpUtil.post("http://app.example/api/call",
				PostUtil.createParams("MyAccounts.registry", map, true, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				Toast.makeText(activity, String.valueOf(JsonUtil.getValue(result, "msg")), Toast.LENGTH_SHORT).show();
				// The data is URL-decoded first, and DES decoding then gives the new user's id as
				// plain text.
				String data = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
				String userId = DESUtil.decode(data, "DES_KEY_PLACEHOLDER");
				// The id is saved in both places, so this session and later launches see the user
				// as logged in.
				SharedPreferencesHelper.putUser(activity, userId);
				AppConfig.userId = userId;
				// Result 3 lets the calling registration screens close too.
				activity.setResult(3);
				activity.finish();
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg") + "，请重新验证", Toast.LENGTH_SHORT).show();
				// Without setResult the caller sees the default result and does not close.
				activity.finish();
			}
		} catch (Exception e) {
			// If decoding fails, nothing is saved and the screen stays open.
			e.printStackTrace();
		}
	}
}
