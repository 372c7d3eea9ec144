/*
 * Loads the user's delivery addresses. The background step posts the user id with method
 * "MyAddress.list". On success the "data" field is URL-decoded, then DES-decoded, then parsed into
 * MyAddress items that replace the activity's addresses list before its adapter is told to redraw.
 * On failure the server's "msg" is shown as a toast, and the progress dialog is closed in both
 * cases.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载收货地址列表
 */
class AddressListTask extends JBBAsyncTask<Void, Void, String> {
	final Mine_address_leader_activity activity;
	final String userId;

	AddressListTask(Mine_address_leader_activity activity, Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		return HttpUtil.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAddress.list", map, false, activity));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (JsonUtil.checkResult(result)) {
				// String.valueOf turns a missing field into the text "null" here instead of
				// throwing, so any failure surfaces later in decoding or parsing.
				String data = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
				data = DESUtil.decode(data, "DES_KEY_PLACEHOLDER");
				// Clearing and refilling keeps the same list instance that addressAdapter holds,
				// so notifyDataSetChanged is enough to redraw.
				activity.addresses.clear();
				activity.addresses.addAll(JsonUtil.getMyAddress(data));
				activity.addressAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog closes even after an exception.
		PromptManager.closeProgressDialog();
	}
}
