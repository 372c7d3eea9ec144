/*
 * Fetches the freight fee for one store's goods and records it per store, refreshing the goods
 * list once every store has a fee. One task is started per store entry, with that store's goods
 * ids string passed to execute. applyFreight writes into the activity's shared carriageByStore
 * map, keyed by the entry's key.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FreightFeeTask extends DJKAsyncTask {

    final DJKCheckOrderActivity activity;
    /**
     * Only the key is used, as the store key in carriageByStore.
     */
    final Map.Entry<String, ?> entry;

    FreightFeeTask(DJKCheckOrderActivity outer, Context context, Map.Entry<String, ?> entry) {
        super(context);
        this.activity = outer;
        this.entry = entry;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must receive a String array whose first element is the goods ids.
        return requestFreight((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyFreight((String)result);
    }

    //在背景线程中
    protected String requestFreight(String... params) {
        String freightFee = "";
        Map map = new HashMap();
        map.put("addressId", activity.addressId);
        map.put("goodsIds", params[0]);
        String json = HttpUtil.post("https://app.mall.example/djks/call",
                ConstructeParamsAndSendHttp.createParams("MyOrders.getYunFei", map, false, activity));
        try {
            JSONObject jObject = new JSONObject(json);
            // If the reply is not JSON or has no data, the fee stays empty and is later recorded
            // as 0.0.
            freightFee = jObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return freightFee;
    }

    //更新页面运费
    protected void applyFreight(String result) {
        if (StringUtils.isNotEmpty(result)) {
            activity.carriageByStore.put(entry.getKey(), result);
        } else {
            activity.carriageByStore.put(entry.getKey(), "0.0");
        }
        // The refresh waits until carriageByStore holds as many keys as storeDetailMap, for
        // example the third result of three stores. A repeated key does not add to the count.
        if (activity.carriageByStore.size() == activity.storeDetailMap.size()) {
            activity.refreshGoodsList();
        }
    }

}
