/*
 * Posts a cancel request for the activity's red packet, keyed by its userId and redId under the
 * method name MyHongBaos.cancel, and returns the raw response text. On completion, a non-empty
 * response has its result_code parsed as an integer, and any lookup or parse failure is caught and
 * printed.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步取消红包。
 */
class CancelRedPacketTask extends DJKAsyncTask<Void, Void, String> {

	final SendRedMoneySuccess activity;

	CancelRedPacketTask(SendRedMoneySuccess activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String appUrl_cancel_red_packet = "http://app.example/api/call";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", activity.userId);
		map.put("redId", activity.redId);
		String cancel_RedPacket_result = ConstructeParamsAndSendHttp.postJsonData(appUrl_cancel_red_packet,
				ConstructeParamsAndSendHttp.createParams("MyHongBaos.cancel", map, false, activity));
		return cancel_RedPacket_result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null or empty response skips the parse entirely, so a failed request raises nothing
		// here.
		if (result != null && !result.equals("")) {
			try {
				// 校验返回码
				Integer.parseInt(JsonUtil.getValue(result, "result_code"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
