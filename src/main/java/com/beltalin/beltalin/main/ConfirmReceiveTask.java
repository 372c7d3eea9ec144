/*
 * Confirms receipt of an order with a server call off the main thread, then closes the order
 * details screen if the server accepts it. doInBackground DES-encodes the order id and pay
 * password and posts them with the user id under the "MyOrders.confirmReceive" signature.
 * onPostExecute shows the server's message and checks the result. The activity's orderId and
 * userId are read when the task runs, so they must be set before execute.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收货
 */
class ConfirmReceiveTask extends DJKAsyncTask {

    final OrderDetailsDaiJinJuan activity;

    ConfirmReceiveTask(OrderDetailsDaiJinJuan activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arguments passed to execute must be Views, or this cast throws ClassCastException.
        return requestConfirmReceive((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleConfirmReceive((String) result);
    }

    protected String requestConfirmReceive(View... params) {
        String key ="YOUR_DES_KEY";
        String payPassword="123456";
        String orderId = activity.orderId;
        // orderId starts as the plain id, so if encoding throws, the plain values are sent.
        try {
            orderId= DESUtil.encode(activity.orderId,key);
            payPassword=DESUtil.encode(payPassword,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sig = "MyOrders.confirmReceive";
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userId);
        hashMap.put("orderId", orderId);
        hashMap.put("payPassword", payPassword);

        String url = "http://app.store.example/orders/call";
        String requestParams = ConstructeParamsAndSendHttp.createParams(sig, hashMap, false, activity);
        return ConstructeParamsAndSendHttp.postJsonData(url, requestParams);
    }

    protected void handleConfirmReceive(String result) {
        super.onPostExecute(result);
        Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_LONG).show();
        // On failure, only the toast appears and the activity stays open.
        if (JsonUtil.checkResult(result)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
