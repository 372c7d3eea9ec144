/*
 * Loads the store's goods for VoucherDetailActivity in the background. The store is chosen by
 * couponDetail.store_id. On a success reply, the recommend grid is filled when goods exist and
 * hidden when the list is null or empty. A failed reply leaves the layout unchanged.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.RecommendAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.entity.StoresDetail;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class StoreGoodsTask extends JBBAsyncTask {

    final VoucherDetailActivity activity;

    StoreGoodsTask(VoucherDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchGoods((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showGoods((String) o);
    }

    protected String fetchGoods(Void... vs) {
        Map<String, String> params = new HashMap<String, String>();
        // couponDetail must be loaded before this task runs; dereferencing it is the first thing
        // the background step does.
        params.put("storeId", activity.couponDetail.store_id);
        return HttpUtil.post("http://api.example/app/call",
                PostUtil.createParams("Stores.index", params, false, activity));
    }

    protected void showGoods(String json) {
        super.onPostExecute(json);

        if (JsonUtil.checkResult(json)) {
            StoresDetail sd = JsonUtil.getStoresDetail(json);
            // Null and empty goods are treated alike and both hide the section.
            if (sd.getGoods() == null || sd.getGoods().size() == 0) {
                activity.recommendLayout.setVisibility(View.GONE);
            } else {
                activity.recommendLayout.setVisibility(View.VISIBLE);
                activity.recommendGrid.setAdapter(new RecommendAdapter(activity, sd.getGoods()));
            }
        }

    }
}
