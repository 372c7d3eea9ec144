/*
 * Loads the first page of nearby offers for GoodsDetailActivity and binds them to the voucher
 * pager. The request is built off the UI thread from the static latitude and longitude. The JSON
 * is parsed into storeList and wrapped in a new HomePageAdapter.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class LoadNearbyHomePageTask extends JBBAsyncTask {

	LoadNearbyHomePageTask(GoodsDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final GoodsDetailActivity activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadNearbyHomePages((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showHomePages((String) result);
	}

	protected String loadNearbyHomePages(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		// Page and page size are fixed, so only the first 10 entries are requested.
		map.put("page", "1");
		map.put("pageSize", "10");
		// latitude and longitude are static on GoodsDetailActivity, so whatever values were last
		// stored there are sent.
		map.put("latitude", GoodsDetailActivity.latitude + "");
		map.put("longitude", GoodsDetailActivity.longitude + "");
		String json = HttpUtil.post("http://app.shop.example/Jbbs/call",
				PostUtil.createParams("GuangGaoHtmls.fujinyouhui", map, false, activity.getApplicationContext()));

		return json;
	}

	protected void showHomePages(String result) {
		super.onPostExecute(result);
		// A null or empty response leaves the previous storeList and adapter in place.
		if (!TextUtils.isEmpty(result)) {
			activity.storeList = JsonUtil.getHomePageList(result);
			activity.pagerAdapter = new HomePageAdapter(activity.getApplicationContext(), activity.storeList);
			activity.voucherList.setAdapter(activity.pagerAdapter);
		}
	}
}
