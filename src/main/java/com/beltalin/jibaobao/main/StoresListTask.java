/*
 * Loads a page of stores for the food list, adding the rows to host.storeList or replacing them.
 * fetchStores builds the "Stores.list" request from the static location, host.page and whichever
 * filters the pick callbacks have set, leaving out empty ones. On success showStores merges the
 * parsed stores, notifies host.storeAdapter and advances host.page. loadMore decides whether an
 * empty page means no more data or no results, and whether rows are appended or replace the list.
 * Both refresh indicators are ended whatever the outcome.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户列表加载任务。
 */
class StoresListTask extends JBBAsyncTask<Void, Void, String> {

	private final food_main host;

	private final String keywords;
	/**
	 * True appends to host.storeList; false clears it first.
	 */
	private final boolean loadMore;

	StoresListTask(food_main host, Context context, String keywords, boolean loadMore) {
		super(context);
		this.host = host;
		this.keywords = keywords;
		this.loadMore = loadMore;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchStores();
	}

	@Override
	protected void onPostExecute(String result) {
		showStores(result);
	}

	protected String fetchStores() {
		Map<String, String> values = new HashMap<String, String>();
		// The "" + concatenation turns the static coordinates into strings.
		values.put("latitude", "" + food_main.latitude);
		values.put("longitude", "" + food_main.longitude);
		values.put("page", "" + host.page);
		values.put("pageSize", "10");
		if (!TextUtils.isEmpty(host.keyword)) {
			values.put("key", host.keyword);
		}
		// keywords belongs to this task and is sent as "keywords", separately from host.keyword,
		// which is sent as "key".
		if (StringUtils.isNotEmpty(keywords)) {
			values.put("keywords", keywords);
		}
		if (!TextUtils.isEmpty(host.cateId)) {
			values.put("cateId", host.cateId);
		}
		// 优先使用当前区域，否则使用默认区域
		if (!TextUtils.isEmpty(host.regionId)) {
			values.put("regionId", host.regionId);
		} else if (!TextUtils.isEmpty(AppConfig.cityId)) {
			values.put("regionId", AppConfig.cityId);
		}
		// The field names cross over: host.distance, set by the sort pick, goes out as "orderBy",
		// while host.sortType, set from the region pick's "distence" entry, goes out as
		// "distance".
		if (!TextUtils.isEmpty(host.distance)) {
			values.put("orderBy", host.distance);
		}
		if (!TextUtils.isEmpty(host.sortType)) {
			values.put("distance", host.sortType);
		}
		String mParams = PostUtil.createParams("Stores.list", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showStores(String result) {
		super.onPostExecute(result);
		if (StringUtils.isNotEmpty(result)) {
			// host.stores keeps the last page fetched, even when it is empty.
			host.stores = JsonUtil.getStoresList(result);
			if (null == host.stores || host.stores.size() == 0) {
				// An empty first page shows the no-result layout, while an empty extra page only
				// shows a toast and keeps the rows already listed.
				if (loadMore) {
					CustomToast.showToast(host, "无更多数据", 1000);
				} else {
					host.noResultLayout.setVisibility(View.VISIBLE);
				}
			} else {
				host.noResultLayout.setVisibility(View.GONE);
				host.loadingView.reset();
				if (!loadMore) {
					host.storeList.clear();
				}
				host.storeList.addAll(host.stores);
				host.storeAdapter.notifyDataSetChanged();
				// page advances only after rows arrive, e.g. loading page 2 makes page 3 the next
				// request. An empty page leaves page unchanged, so the next load-more asks for the
				// same page again.
				host.page = host.page + 1;
			}
		} else {
			// A null or empty response is treated as a network failure.
			CustomToast.showToast(host, "网络异常", 2000);
			host.noResultLayout.setVisibility(View.VISIBLE);
			host.loadingView.reset();
		}
		host.refreshView.onFooterRefreshComplete();
		host.refreshView.onHeaderRefreshComplete();
	}
}
