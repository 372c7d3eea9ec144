/*
 * First step of password recovery. The background step posts the typed user name. On success the
 * "data" field is URL-decoded, DES-decoded and read as JSON. If the account has neither a phone
 * nor an email, a toast says so. Otherwise GetBackPassword2 opens with request code 3, carrying
 * the nick name, phone, email and user name.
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

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第一步：按用户名查找账号绑定的手机和邮箱，再进入验证页面
 */
class FindPasswordTask extends JBBAsyncTask<Void, Void, String> {
	final GetBackPassword activity;

	FindPasswordTask(GetBackPassword activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		// The user name is read here on the background thread, and read again in onPostExecute.
		map.put("userName", activity.accountEdit.getText().toString());
		return HttpUtil.post("http://app.example/Jbbs/call",
				PostUtil.createParams("MyAccounts.findByUserName", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				String info = URLDecoder.decode(JsonUtil.getValue(result, "data"), "utf-8");
				JSONObject user = new JSONObject(DESUtil.decode(info, "YOUR_DES_KEY"));
				String phone = user.optString("phoneMob");
				String email = user.optString("email");
				// optString gives "" for a missing key and the text "null" for a JSON null, so
				// both count as absent.
				if ((phone.equals("") || phone.equals("null")) && (email.equals("") || email.equals("null"))) {
					Toast.makeText(activity, "该用户未绑定手机或邮箱", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(activity, GetBackPassword2.class);
					intent.putExtra("nickName", user.optString("nickName"));
					intent.putExtra("phoneMob", phone);
					intent.putExtra("email", email);
					intent.putExtra("userName", activity.accountEdit.getText().toString());
					activity.startActivityForResult(intent, 3);
				}
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
