/*
 * Background task that fetches order details for OrderDetailsDaiJinJuan through a buyer-side
 * MyOrders.detail call and hands the raw JSON reply to handleOrderDetail on the UI thread. There
 * the reply is printed to standard output and parsed by JsonUtil.getOrderDSEntity into the
 * activity's orderDetails field. The activity's bindOrder() runs only when parsing produced an
 * entity.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载订单详情
 */
class OrderDetailLoadTask extends DJKAsyncTask {

    final OrderDetailsDaiJinJuan activity;

    OrderDetailLoadTask(OrderDetailsDaiJinJuan activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestOrderDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderDetail((String) result);
    }

    protected String requestOrderDetail(View... params) {
        String sig = "MyOrders.detail";

        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userId);
        hashMap.put("orderId", activity.orderId);
        hashMap.put("type", "buyer");

        String url = "http://app.store.example/orders/call";
        String requestParams = ConstructeParamsAndSendHttp.createParams(sig, hashMap, false, activity);
        return ConstructeParamsAndSendHttp.postJsonData(url, requestParams);
    }

    protected void handleOrderDetail(String result) {
        super.onPostExecute(result);
        System.out.println("订单详情：" + result);
        // The field is overwritten even when parsing yields null, so a failed load clears details
        // from an earlier load without rebinding the views.
        activity.orderDetails = JsonUtil.getOrderDSEntity(result);
        if (activity.orderDetails != null) {
            activity.bindOrder();
        }
    }
}
