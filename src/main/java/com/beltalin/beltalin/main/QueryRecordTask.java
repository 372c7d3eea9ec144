/*
 * Fetches the user's lottery records off the UI thread. On result_code 200 the parsed list is
 * wrapped in a ChouJiangAdapter, stored on the activity and set on recordList. A null or empty
 * response, any other code, or a parse error leaves the list as it was.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.ChouJiangAdapter;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/** 查询我的抽奖记录。 */
class QueryRecordTask extends DJKAsyncTask<Void, Void, String> {

	QueryRecordTask(ChouJiangQuery activity, Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	final ChouJiangQuery activity;
	final String userId;

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		String json = ConstructeParamsAndSendHttp.createParams("ChouJiangs.query", map, false, activity);
		return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", json);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null || result.equals("")) {
			return;
		}
		try {
			// A result_code that is not a number makes parseInt throw, and the catch below only
			// prints the stack trace.
			if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
				activity.queryAdapter = new ChouJiangAdapter(activity, activity.getLayoutInflater(),
						JsonUtil.getjiangEntity(result));
				activity.recordList.setAdapter(activity.queryAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
