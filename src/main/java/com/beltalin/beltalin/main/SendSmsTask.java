/*
 * Requests a registration SMS for the given phone through a Sends.sms call with type registry.
 * onPostExecute shows the server's msg as a short toast either way. registerButton is made
 * clickable only when result_code equals the string 200; any other value makes it unclickable.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信任务
 */
class SendSmsTask extends JBBAsyncTask<Void, Void, String> {

	SendSmsTask(Register register, Context context, String phone) {
		super(context);
		this.register = register;
		this.phone = phone;
	}

	final Register register;
	private final String phone;
	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> paramStatusMap = new HashMap<String, String>();
		paramStatusMap.put("mobile_phone", phone);
		paramStatusMap.put("type", "registry");
		String paramsJson = ConstructeParamsAndSendHttp.createParams("Sends.sms",
				paramStatusMap,false,register);

		return ConstructeParamsAndSendHttp.postJsonData("http://app.mall.example/djks/call",
				paramsJson);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
  		String message = String.valueOf(JsonUtil.getValue(result,"msg"));
		// Calling equals on the literal means a null value from getValue is just a mismatch rather
		// than an exception.
		if ("200".equals(JsonUtil.getValue(result, "result_code"))) {
			register.registerButton.setClickable(true);
			Toast.makeText(register, message,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(register, message,
					Toast.LENGTH_SHORT).show();
			register.registerButton.setClickable(false);
		}
	}
}
