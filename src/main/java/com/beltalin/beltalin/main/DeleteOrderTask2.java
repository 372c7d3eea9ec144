/*
 * Background task that posts a buyer-side MyOrders.deleteOrder call for the details activity's
 * user and order and returns the raw JSON reply. onPostExecute passes the reply to
 * handleDeleteOrder, which reads result_code as an integer after the base post-execute step has
 * run. Code 200 shows the server msg as a long toast, sets RESULT_OK and finishes the activity;
 * every other code leaves the screen unchanged.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除订单
 */
class DeleteOrderTask2 extends DJKAsyncTask {

    final OrderDetailsDaiJinJuan activity;

    DeleteOrderTask2(OrderDetailsDaiJinJuan activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestDeleteOrder((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDeleteOrder((String) result);
    }

    protected String requestDeleteOrder(View... params) {
        String sig = "MyOrders.deleteOrder";
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userId);
        hashMap.put("orderId", activity.orderId);
        hashMap.put("type", "buyer");

        String url = "http://app.store.example/orders/call";
        String requestParams = ConstructeParamsAndSendHttp.createParams(sig, hashMap, false, context);
        return ConstructeParamsAndSendHttp.postJsonData(url, requestParams);
    }

    protected void handleDeleteOrder(String result) {
        super.onPostExecute(result);

        int intCode;
        // Any failure to read or parse result_code, such as a missing field or a non-numeric
        // value, is logged and ends handling silently; for example, "200" parses to 200 and takes
        // the success branch.
        try {
            intCode = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (intCode == 200) {//删除订单成功
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                String data = jsonObject1.getString("msg");
                Toast.makeText(context, data, Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
