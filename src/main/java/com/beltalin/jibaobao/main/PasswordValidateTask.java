/*
 * Checks the user's payment password with the service. The password is DES-encoded with a fixed
 * key and sent along with the userId. On the UI thread the server's message is always shown. On
 * success the host is notified and then closed two seconds later.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码校验异步任务（DES 加密后提交）。
 */
class PasswordValidateTask extends JBBAsyncTask<Void, Void, String> {

	private final ActivityCheckPayPsd_HongBao host;
	private final String userId;

	PasswordValidateTask(ActivityCheckPayPsd_HongBao host, Context context, String userId) {
		super(context);
		this.host = host;
		this.userId = userId;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchValidation();
	}

	@Override
	protected void onPostExecute(String result) {
		handleValidation(result);
	}

	protected String fetchValidation() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", userId);
		// If encoding throws, the stack trace is printed and the map has no "password" entry. The
		// request is still sent without it.
		try {
			values.put("password",
					DESUtil.encode(host.payPassword, "DES_KEY_PLACEHOLDER"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String mParams = PostUtil.createParams("MyOrders.validatePassword", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void handleValidation(String result) {
		super.onPostExecute(result);
		// The message is read before the success check, so the toast at the end shows the server's
		// text for both outcomes.
		String message = JsonUtil.getValue(result, "msg");
		if (JsonUtil.checkResult(result)) {
			// The host callback runs straight away, before the delayed finish is posted.
			host.onPasswordVerified();
			// 两秒后关闭本页，不让界面线程睡着等
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					host.finish();
				}
			}, 2000);
		}
		Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
	}
}
