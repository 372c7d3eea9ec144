/*
 * Loads the buyer's view of one order. The background step posts the activity's userToken and
 * orderId, with type buyer, to MyOrders.detail. On the UI thread, JsonUtil.getOrderDSEntity turns
 * the reply into activity.orderDetail. Views are bound only when that entity is non-null, and the
 * progress dialog is closed either way.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情加载任务
 */
class OrderDetailTask extends JBBAsyncTask {

    final Order_details_shopping activity;

    OrderDetailTask(Order_details_shopping act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchOrderDetail((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showOrderDetail((String) result);
    }

    protected String fetchOrderDetail(View... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", activity.userToken);
        paramMap.put("orderId", activity.orderId);
        paramMap.put("type", "buyer");
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("MyOrders.detail", paramMap, false, activity));
    }

    protected void showOrderDetail(String result) {
        super.onPostExecute(result);
        // orderDetail is overwritten even when parsing yields null, so a failed reload clears an
        // entity that an earlier load set, while the views keep its old values.
        activity.orderDetail = JsonUtil.getOrderDSEntity(result);
        if (activity.orderDetail != null) {
            activity.bindOrderDetail();
        }
        PromptManager.closeProgressDialog();
    }
}
