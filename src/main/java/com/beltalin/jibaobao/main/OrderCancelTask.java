/*
 * Cancels the current order as the buyer. The background step posts the activity's userToken and
 * orderId, with type buyer, to MyOrders.cancleOrder. The raw reply, which may be null, goes to the
 * activity's showResult on the UI thread. Both fields are read when the task runs, so they must be
 * set on the activity before execute.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单取消任务
 */
class OrderCancelTask extends JBBAsyncTask {

    final Order_details_shopping activity;

    OrderCancelTask(Order_details_shopping act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return cancelOrder((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCancelResult((String) result);
    }

    protected String cancelOrder(View... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", activity.userToken);
        paramMap.put("orderId", activity.orderId);
        paramMap.put("type", "buyer");
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("MyOrders.cancleOrder", paramMap, false, activity));
    }

    protected void handleCancelResult(String result) {
        super.onPostExecute(result);
        activity.showResult(result);
    }
}
