/*
 * Loads the first page of nearby promotions for VoucherDetailActivity in the background, asking
 * for five items sorted by add time, newest first. The request uses the activity's static latitude
 * and longitude. On success it stores the list and its adapter on the activity and binds them to
 * otherListView. It then shows otherVisitView when nothing came back, or otherCouponLayout
 * otherwise.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.HomePageAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class NearbyCouponTask extends JBBAsyncTask {
    final VoucherDetailActivity activity;

    NearbyCouponTask(VoucherDetailActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchNearbyCoupons((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showNearbyCoupons((String) o);
    }

    protected String fetchNearbyCoupons(Void... vs) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("pageSize", "5");
        // The coordinates are read from static fields at request time and turned into text by
        // string concatenation, so they reflect whatever was last stored there.
        params.put("latitude", "" + VoucherDetailActivity.latitude);
        params.put("longitude", "" + VoucherDetailActivity.longitude);
        params.put("orderBy", "eg.add_time");
        params.put("ascDesc", "desc");
        return HttpUtil.post("http://api.example/app/call",
                PostUtil.createParams("GuangGaoHtmls.fujinyouhui", params, false, activity.getApplicationContext()));
    }

    protected void showNearbyCoupons(String json) {
        super.onPostExecute(json);

        if (JsonUtil.checkResult(json)) {
            activity.recommendList = JsonUtil.getHomePageList(json);
            // The adapter is built and bound even when the list is null or empty, replacing any
            // earlier adapter.
            activity.recommendAdapter = new HomePageAdapter(activity, activity.recommendList);

            activity.otherListView.setAdapter(activity.recommendAdapter);

            // Neither view is hidden here; each branch only makes its own view visible.
            if (activity.recommendList == null || activity.recommendList.size() == 0) {
                activity.otherVisitView.setVisibility(View.VISIBLE);
            } else {
                activity.otherCouponLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
