/*
 * Requests the freight fee for the activity's goodsId at the selected address and stores it as the
 * only entry of the per-store freight map. The reply's data field is parsed as a number into
 * rawAmount and then stored back as a string under the activity's storeId.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 运费处理
 */
class YunFeeTask extends JBBAsyncTask {

    final DJKCheckOrderActivity activity;

    YunFeeTask(DJKCheckOrderActivity outer, Context context) {
        super(context);
        this.activity = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestYunFee((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyYunFee((String)result);
    }

    protected String requestYunFee(Void... params) {
        Map map = new HashMap();
        map.put("goodsId", activity.goodsId);
        map.put("addressId", activity.addressId);
        return HttpUtil.post("https://app.mall.example/Jbbs/call",
                PostUtil.createParams("MyOrders.getYunFei", map, false, activity));
    }

    protected void applyYunFee(String result) {
        try {
            if (JsonUtil.checkResult(result)) {
                String str = String.valueOf(JsonUtil.getValue(result, "data"));
                activity.rawAmount = Double.parseDouble(str);
                // Clearing first leaves the map holding just this store. A parse failure skips the
                // clear and keeps the old entries.
                activity.carriageByStore.clear();
                activity.carriageByStore.put(activity.storeId, String.valueOf(activity.rawAmount));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The refresh runs after success, a failed result or an exception alike.
        activity.refreshGoodsList(); //无论如何都刷新
    }

}
