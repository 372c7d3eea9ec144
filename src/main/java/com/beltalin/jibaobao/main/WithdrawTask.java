/*
 * Submits a withdrawal. requestWithdraw reads the amount, the chosen bankId, the ID card and the
 * phone from the host's views and fields, DES-encodes host.password and posts "MyBanks.tixian". On
 * success, handleWithdraw returns the response's "data" as the "jine" extra with result code 3 and
 * finishes the screen. The server's "msg" is shown as a toast either way.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 提现异步任务：DES 加密支付密码后提交，成功则回传金额并关闭页面。
 */
class WithdrawTask extends JBBAsyncTask<Void, Void, String> {

	private final ActivityTixian host;
	private final String userId;

	WithdrawTask(ActivityTixian host, Context context, String userId) {
		super(context);
		this.host = host;
		this.userId = userId;
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestWithdraw();
	}

	@Override
	protected void onPostExecute(String result) {
		handleWithdraw(result);
	}

	protected String requestWithdraw() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userId", userId);
		// "type" is passed through unchanged from the intent that started the host.
		values.put("type", host.getIntent().getStringExtra("type"));
		values.put("jine", host.amountEdit.getText().toString());
		values.put("bankId", host.bankId);
		// ID card and phone come from the text views filled when a card was shown, so they belong
		// to the card behind bankId.
		values.put("shenfenzheng", host.idCardText.getText().toString());
		values.put("tel", host.telText.getText().toString());
		// If encoding throws, the request is sent without a password.
		try {
			values.put("password",
					DESUtil.encode(host.password, "DES_KEY_PLACEHOLDER"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String mParams = PostUtil.createParams("MyBanks.tixian", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void handleWithdraw(String result) {
		super.onPostExecute(result);
		String message = JsonUtil.getValue(result, "msg");
		if (JsonUtil.checkResult(result)) {
			Intent intent = new Intent();
			intent.putExtra("jine", JsonUtil.getValue(result, "data"));
			// Result code 3 is what the calling activity receives, with the server's data value in
			// the "jine" extra.
			host.setResult(3, intent);
			host.finish();
		}
		Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
	}
}
