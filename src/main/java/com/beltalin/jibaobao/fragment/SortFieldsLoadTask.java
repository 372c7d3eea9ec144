/*
 * Requests the server's store sort options and fills the near fragment's sort dropdown. The
 * background step posts a Configs.sortFields request with type store. The UI step parses the reply
 * into a RankWordStore and rebuilds fragment.distanceNames from its non-empty labels. It then
 * builds regionIdMap from the same object and hands the names to distanceAdapter.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SortFieldsLoadTask extends JBBAsyncTask {
    final Fragment_near fragment;

    SortFieldsLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSortFields((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSortFields((String) result);
    }

    protected String requestSortFields(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "store");
        String paramsJson = PostUtil.createParams("Configs.sortFields", map, false, fragment.getActivity());
        return HttpUtil.post("http://app.mall-api.example/Jbbs/call", paramsJson);
    }

    protected void handleSortFields(String result) {
        super.onPostExecute(result);
        // A null reply, or a null parse result, leaves the current list and map as they were.
        if (result != null) {
            RankWordStore rankWordStore = JsonUtil.getRankWordStore(result);
            if (rankWordStore != null) {
                fragment.distanceNames.clear();
                // Labels are added in a fixed order (add time, distance, sales, comments, coupons,
                // then renjun ascending and descending), and a blank label is skipped, so later
                // positions shift when one is missing. For example, with an empty distance label,
                // sales moves to index 1.
                if (!TextUtils.isEmpty(rankWordStore.getAdd_time_desc())) {
                    fragment.distanceNames.add(rankWordStore.getAdd_time_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getDistance_asc())) {
                    fragment.distanceNames.add(rankWordStore.getDistance_asc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_sales_desc())) {
                    fragment.distanceNames.add(rankWordStore.getSum_sales_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_comments_desc())) {
                    fragment.distanceNames.add(rankWordStore.getSum_comments_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_coupons_desc())) {
                    fragment.distanceNames.add(rankWordStore.getSum_coupons_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getRenjun_asc())) {
                    fragment.distanceNames.add(rankWordStore.getRenjun_asc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getRenjun_desc())) {
                    fragment.distanceNames.add(rankWordStore.getRenjun_desc());
                }
                // The map is built from the whole RankWordStore, not from the filtered list of
                // names.
                fragment.regionIdMap = fragment.buildRankWordMap(rankWordStore);
                fragment.distanceAdapter.setItems(fragment.distanceNames);
            }
        }
    }
}
