/*
 * Checks the entered pay password with the server and, if it is accepted, returns it to the
 * caller. The request posts MyOrders.validatePassword with the given userId and the activity's
 * pendingValue DES-encoded with the fixed key. A successful reply finishes the activity with
 * result 200 and the plain password as the "payPsd" extra.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;


class ValidatePayPsdTask extends DJKAsyncTask {
    final String userId;
    final CheckPayPsd checkPayPsdActivity;

    ValidatePayPsdTask(CheckPayPsd activity, Context context, String userId) {
        super(context);
        checkPayPsdActivity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPayPsdValidation((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePayPsdValidation((String) result);
    }

    protected String requestPayPsdValidation(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", userId);
        try {
            // pendingValue is the text PayPsdInputListener stored; it is encoded only for the
            // request, and the field keeps the plain value.
            queryParams.put("password", DESUtil.encode(checkPayPsdActivity.pendingValue, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            // If encoding fails, the request goes out without a password entry.
            e.printStackTrace();
        }
        String allParams = ConstructeParamsAndSendHttp.createParams("MyOrders.validatePassword", queryParams, false, checkPayPsdActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handlePayPsdValidation(String result) {
        super.onPostExecute(result);
        String msg = JsonUtil.getValue(result, "msg");
        if (JsonUtil.checkResult(result)) {
            Intent tempIntent = new Intent();
            tempIntent.putExtra("payPsd", checkPayPsdActivity.pendingValue);
            checkPayPsdActivity.setResult(200, tempIntent);
            checkPayPsdActivity.finish();
        }

        // The server's msg is toasted on both paths, after finish when the password was accepted.
        Toast.makeText(checkPayPsdActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
