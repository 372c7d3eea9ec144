/*
 * Deletes the order held by OrderDetails on the server, as the buyer, and closes the activity when
 * the server confirms. doInBackground posts userId and the order id and returns the raw response
 * text. onPostExecute then hands it to handleDeleteResult, which reads an integer result_code and,
 * on 200, shows msg and finishes the activity.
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

class DeleteOrderTask extends DJKAsyncTask {
    final OrderDetails owner;

    DeleteOrderTask(OrderDetails activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    protected Object doInBackground(Object[] array) {
        return requestDeleteOrder((View[]) array);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDeleteResult((String) result);
    }

    protected String requestDeleteOrder(View... views) {
        Map map = new HashMap();
        map.put("userId", owner.userId);
        // The key is plural, but it carries the single orderId of the current order.
        map.put("orderIds", owner.orderId);
        map.put("type", "buyer");

        String url = "http://app.shop.example/api/call";
        String params = ConstructeParamsAndSendHttp.createParams("MyOrders.deleteOrder", map, false, context);
        return ConstructeParamsAndSendHttp.postJsonData(url, params);
    }

    protected void handleDeleteResult(String result) {
        super.onPostExecute(result);
        String resultCode = JsonUtil.getValue(result, "result_code");
        int code;
        try {
            // Parsing into an int decides the outcome: "200" continues, while "ok", an empty
            // string or null throws NumberFormatException.
            code = Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            // A code that is not numeric ends handling silently, with no toast and the activity
            // left open.
            return;
        }
        if (code == 200) {
            try {
                JSONObject obj = new JSONObject(result);
                String message = obj.getString("msg");
                // The toast uses the task's context rather than owner, then the activity is
                // finished with RESULT_OK for its caller.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                owner.setResult(Activity.RESULT_OK);
                owner.finish();
            } catch (JSONException e) {
                // If msg is missing, the exception is only printed and the activity stays open
                // despite code 200.
                e.printStackTrace();
            }
        }
    }
}
