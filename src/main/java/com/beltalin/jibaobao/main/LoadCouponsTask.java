/*
 * Fetches the first page of the user's collected coupons in the background and shows them in the
 * collect activity's coupon list. The request is posted in doInBackground; onPostExecute passes
 * the raw response to showCoupons on the UI thread, which parses it into activity.coupons and
 * refreshes the coupon adapter and its loading view.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class LoadCouponsTask extends JBBAsyncTask {
    final Mine_collect_activity activity;

    LoadCouponsTask(Mine_collect_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.requestCoupons((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showCoupons((String) result);
    }

    protected String requestCoupons(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppConfig.userId);
        // Always page 1 with a page size of 10, so at most the first ten coupons are requested.
        map.put("page", "1");
        map.put("pageSize", "10");
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyCollectss.couponList",
                        map, false, activity));
    }

    protected void showCoupons(String result) {
        super.onPostExecute(result);
        // A null or empty response leaves the current list and loading view as they were.
        if (result != null && !result.equals("")) {
            activity.coupons = JsonUtil.getMyCollectConpon(result);
            // The adapter is reset before the new items are set, then notified so the list redraws
            // with them.
            activity.couponAdapter.reset();
            activity.couponAdapter.setItems(activity.coupons);
            activity.couponAdapter.notifyDataSetChanged();
            activity.couponLoading.reset();
        }
    }
}
