/*
 * Checks the phone number and code entered while recovering a password. doInBackground DES-encodes
 * both and posts them with the stored userId as "MyAccounts.checkCode". onPostExecute shows the
 * reply's "msg" first. Only when JsonUtil.checkResult accepts the reply does it open
 * GetBackPassword3 with request code 3, passing on the phone, the code and the activity's
 * userName.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：校验手机验证码，通过后进入设置新密码页面
 */
class VerifyPhoneCodeTask extends JBBAsyncTask<Void, Void, String> {
	final GetBackPassword2 activity;
	final String phone;
	final String code;

	VerifyPhoneCodeTask(GetBackPassword2 activity, Context context, String phone, String code) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("phoneMob", DESUtil.encode(phone, "YOUR_DES_KEY"));
			map.put("phone_codes", DESUtil.encode(code, "YOUR_DES_KEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The userId is read from stored preferences under the key "userId", not from the
		// activity.
		map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.checkCode", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The toast comes before the result check, so it shows for both a wrong code and a correct
		// one.
		Toast.makeText(activity, String.valueOf(JsonUtil.getValue(result, "msg")), Toast.LENGTH_SHORT).show();
		if (JsonUtil.checkResult(result)) {
			Intent intent = new Intent(activity, GetBackPassword3.class);
			// The phone and code are forwarded as typed, not in their encoded form.
			intent.putExtra("phone", phone);
			intent.putExtra("code", code);
			intent.putExtra("userName", activity.userName);
			activity.startActivityForResult(intent, 3);
		}
	}
}
