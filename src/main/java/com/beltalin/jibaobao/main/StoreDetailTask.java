/*
 * Loads a store's details. fetchStoreDetail posts storeId as "Stores.index", adding userId when
 * one is saved in shared preferences. showStoreDetail checks result_code, parses the store into
 * host.storeDetail, sets host.collectType from its collect field and calls host.bindStoreDetail to
 * fill the screen. Any other code shows a network error toast, and the progress dialog is closed
 * in every case.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食商户信息异步加载任务。
 */
class StoreDetailTask extends JBBAsyncTask<Void, Void, String> {

	private final food_main_business_activity host;

	StoreDetailTask(food_main_business_activity host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchStoreDetail();
	}

	@Override
	protected void onPostExecute(String result) {
		showStoreDetail(result);
	}

	protected String fetchStoreDetail() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("storeId", host.storeId);
		// userId is added only when a non-empty one is stored, so the request also goes out with
		// no saved user.
		if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(host, "userId"))) {
			values.put("userId",
					SharedPreferencesHelper.getValueByKey(host, "userId"));
		}
		String mParams = PostUtil.createParams("Stores.index", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showStoreDetail(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				// result_code is read as text and then parsed, so it may be a JSON number or a
				// numeric string; 200 is the only success code.
				int resultCode = Integer.parseInt(object.get("result_code").toString());
				if (resultCode == 200) {
					host.storeDetail = JsonUtil.getStoresDetail(result);
					host.collectType = Integer.parseInt(host.storeDetail.getCollect());
					host.bindStoreDetail();
				} else {
					CustomToast.showToast(host, "当前网络异常", 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Outside both the try and the empty check, so the dialog also closes on empty responses
		// and JSON errors.
		PromptManager.closeProgressDialog();
	}
}
