/*
 * Confirms receipt of an order. The background step DES-encodes the order id and the pay password
 * stored on the activity, then posts them with the userToken to MyOrders.confirmReceive. The
 * UI-thread step passes the raw reply to the activity's showResult.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收货任务
 * 用输入的支付密码加密后发送确认收货请求
 */
class OrderConfirmTask extends JBBAsyncTask {

    final Order_details_shopping activity;

    OrderConfirmTask(Order_details_shopping act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The View arguments given to execute are ignored; only the activity's fields are sent.
        return confirmReceive((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleConfirmResult((String) result);
    }

    protected String confirmReceive(View... params) {
        // Both locals start from the activity's fields and are replaced by their encoded forms,
        // the order id before the password; the userToken is sent unencoded.
        String payPassword = activity.payPassword;
        String orderId = activity.orderId;
        try {
            orderId = DESUtil.encode(activity.orderId, "YOUR_DES_KEY");
            payPassword = DESUtil.encode(payPassword, "YOUR_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", activity.userToken);
        paramMap.put("orderId", orderId);
        paramMap.put("payPassword", payPassword);
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("MyOrders.confirmReceive", paramMap, false, activity));
    }

    protected void handleConfirmResult(String result) {
        super.onPostExecute(result);
        activity.showResult(result);
    }
}
