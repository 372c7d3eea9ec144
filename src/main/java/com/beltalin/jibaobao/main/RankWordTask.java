/*
 * Loads the store sort options for food_main and fills its sort tab. fetchRankWords posts
 * "Configs.sortFields" with type "store". handleRankWords parses the reply into a RankWordStore,
 * rebuilds distanceNames from it and replaces sortMap with activity.buildFieldMap applied to the
 * same store.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class RankWordTask extends JBBAsyncTask<Void, Void, String> {

    final food_main activity;

    RankWordTask(food_main activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchRankWords(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleRankWords(s);
    }

    protected String fetchRankWords(Void... params) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("type", "store");
        String paramsJson = PostUtil.createParams("Configs.sortFields", requestParams, false, activity);
        return HttpUtil.post("http://app.service.example/api/call", paramsJson);
    }

    protected void handleRankWords(String result) {
        super.onPostExecute(result);
        // A null response, or a null store from the parser, leaves the previous sort names and
        // sortMap in place.
        if (result != null) {
            RankWordStore store = JsonUtil.getRankWordStore(result);
            if (store != null) {
                // The seven labels are added in a fixed order and empty ones are skipped, so
                // positions shift. For example, if distance_asc is empty, the sum_sales_desc label
                // moves from position 2 to position 1.
                activity.distanceNames.clear();
                if (!TextUtils.isEmpty(store.getAdd_time_desc())) {
                    activity.distanceNames.add(store.getAdd_time_desc());
                }
                if (!TextUtils.isEmpty(store.getDistance_asc())) {
                    activity.distanceNames.add(store.getDistance_asc());
                }
                if (!TextUtils.isEmpty(store.getSum_sales_desc())) {
                    activity.distanceNames.add(store.getSum_sales_desc());
                }
                if (!TextUtils.isEmpty(store.getSum_comments_desc())) {
                    activity.distanceNames.add(store.getSum_comments_desc());
                }
                if (!TextUtils.isEmpty(store.getSum_coupons_desc())) {
                    activity.distanceNames.add(store.getSum_coupons_desc());
                }
                if (!TextUtils.isEmpty(store.getRenjun_asc())) {
                    activity.distanceNames.add(store.getRenjun_asc());
                }
                if (!TextUtils.isEmpty(store.getRenjun_desc())) {
                    activity.distanceNames.add(store.getRenjun_desc());
                }
                // sortMap is rebuilt from the same store as the labels, which keeps the two in
                // step.
                activity.sortMap = activity.buildFieldMap(store);
                activity.distanceTab.setItems(activity.distanceNames);
            }
        }
    }
}
