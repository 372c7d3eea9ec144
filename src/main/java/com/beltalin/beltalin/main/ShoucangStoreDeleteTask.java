/*
 * Deletes the stores selected in ShouCangStore's adapter from the user's collection by posting
 * their ids with type store. A 200 result_code resets the screen to page 1, calls loadData(0) to
 * rebuild the list, and shows the server's message.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步删除收藏店铺。
 */
class ShoucangStoreDeleteTask extends DJKAsyncTask<String, Void, String> {

	final ShoucangStoreDeleteClickListener listener;

	ShoucangStoreDeleteTask(ShoucangStoreDeleteClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		String appUrl_delete_collect = "http://app.example/api/call";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", listener.activity.user_id);
		// All selected ids travel in one request as the single string built by the adapter, so
		// several stores are removed together.
		map.put("itemId", listener.activity.adapter.getSelectedIdsString());
		map.put("type", "store");
		String changxiaoResult = ConstructeParamsAndSendHttp.postJsonData(appUrl_delete_collect,
				ConstructeParamsAndSendHttp.createParams("MyCollectss.delete", map, false, listener.activity));
		return changxiaoResult;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String msg = jsonObject.getString("msg");
			String status = jsonObject.getString("result_code");
			// result_code is read with getString, which also converts a numeric 200 to "200", so
			// either JSON form matches.
			if (status.equals("200")) {
				// 删除成功，重新加载列表
				listener.activity.page = 1;
				listener.activity.loadData(0);
				CustomToast.showToast(listener.activity, msg, 800);
			} else {
				CustomToast.showToast(listener.activity, "该收藏已删除或不存在", 800);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
