/*
 * Loads the user's coupon list. The background step posts AppConfig.userId to MyCoupons.list. On
 * the UI thread, a non-empty reply is parsed by JsonUtil.getConpon, appended to the activity's
 * coupons and shown by refreshing its adapter. A null or empty reply shows the empty layout
 * instead. Both branches close the progress dialog.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 抵用券列表加载任务
 */
class CouponListTask extends JBBAsyncTask {

    final Mine_quan_activity activity;

    CouponListTask(Mine_quan_activity act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchCoupons((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCoupons((String) result);
    }

    protected String fetchCoupons(Void... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", AppConfig.userId);
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("MyCoupons.list", paramMap, false, activity));
    }

    protected void showCoupons(String result) {
        super.onPostExecute(result);
        if (result != null && !result.equals("")) {
            // addAll appends rather than replaces, so running the task twice without clearing
            // coupons shows each coupon twice.
            activity.coupons.addAll(JsonUtil.getConpon(result));
            activity.couponAdapter.notifyDataSetChanged();
            PromptManager.closeProgressDialog();
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            PromptManager.closeProgressDialog();
        }
    }
}
