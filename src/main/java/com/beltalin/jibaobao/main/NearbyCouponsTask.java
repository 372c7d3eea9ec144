/*
 * Fetches up to five nearby offers for the host screen's current location and lists them there.
 * The HTTP post runs in doInBackground through fetchNearbyCoupons. The response then goes to
 * showNearbyCoupons on the UI thread. That method writes straight into the host's otherVisitText,
 * listAdapter and moreList fields.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.entity.HomePageFJYH;
import com.beltalin.jibaobao.fragment.Fragment_head;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近优惠异步加载任务。
 */
class NearbyCouponsTask extends JBBAsyncTask<Void, Void, String> {

	private final food_main_business_activity host;

	NearbyCouponsTask(food_main_business_activity host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchNearbyCoupons();
	}

	@Override
	protected void onPostExecute(String result) {
		showNearbyCoupons(result);
	}

	protected String fetchNearbyCoupons() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("page", "1");
		values.put("pageSize", "5");
		// Coordinates are read from Fragment_head's static fields when the request is built.
		// Appending "" sends the string form of whatever value is held at that moment.
		values.put("latitude", Fragment_head.latitude + "");
		values.put("longitude", Fragment_head.longitude + "");
		String mParams = PostUtil.createParams("GuangGaoHtmls.fujinyouhui", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showNearbyCoupons(String result) {
		// The base onPostExecute runs before any early return, so it runs for every result,
		// including an empty response or an empty list.
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			List<HomePageFJYH> fjyhs = JsonUtil.getHomePageList(result);
			// A null or empty list returns early and leaves the heading and the previous adapter
			// untouched.
			if (null == fjyhs || fjyhs.size() == 0) {
				return;
			}
			host.otherVisitText.setVisibility(View.VISIBLE);
			host.otherVisitText.setText(host.getResources().getString(AppResources.StringRes.other_man_visit_text));
			// Each successful load replaces the adapter rather than adding rows to the old one.
			host.listAdapter = new HomePageAdapter(host, fjyhs);
			host.moreList.setAdapter(host.listAdapter);
		}
	}
}
