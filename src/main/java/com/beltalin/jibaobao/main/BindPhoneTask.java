/*
 * Binds a phone number. The background step DES-encodes the number and the verification code, then
 * posts them with the plain user id. The server's "msg" is always shown as a toast. On success,
 * activity.type selects what happens next: 0 saves the number locally and returns it with result
 * code 4; 1 opens login-password setup; any other value opens pay-password setup.
 */
package com.beltalin.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号。type 0：保存手机号并返回 4；type 1：去设置登录密码；其他：去设置支付密码
 */
class BindPhoneTask extends JBBAsyncTask<Void, Void, String> {
	final Mine_bander_phone activity;
	final String phone;
	final String code;

	BindPhoneTask(Mine_bander_phone activity, Context context, String phone, String code) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// If encoding throws, these entries are missing and the request still goes out with
			// only userId.
			map.put("mobilePhone", DESUtil.encode(phone, "DES_KEY_PLACEHOLDER"));
			map.put("yanzhengma", DESUtil.encode(code, "DES_KEY_PLACEHOLDER"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("userId", activity.userId);
		return HttpUtil.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyUserInfos.bindMobilePhone", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		CustomToast.showToast(activity, String.valueOf(JsonUtil.getValue(result, "msg")), 800);
		if (JsonUtil.checkResult(result)) {
			// For type 0, the local user row gets phoneMob and bind status "1" before the screen
			// closes with the phone in the "phone" extra.
			if (activity.type == 0) {
				ContentValues values = new ContentValues();
				values.put("phoneMob", phone);
				values.put("phoneMobBindStatus", "1");
				AppGlobals.getUserDao().update(values, activity.userId);
				Intent intent = new Intent();
				intent.putExtra("phone", phone);
				activity.setResult(4, intent);
				activity.finish();
			} else if (activity.type == 1) {
				// For the other types this screen does not finish. The password screen opens with
				// request code 3 on top of it.
				activity.startActivityForResult(new Intent(activity, Mine_editor_set_password_activity.class), 3);
			} else {
				activity.startActivityForResult(new Intent(activity, Mine_editor_set_pay_password.class), 3);
			}
		}
	}
}
