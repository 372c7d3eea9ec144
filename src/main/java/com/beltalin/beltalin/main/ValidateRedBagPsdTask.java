/*
 * Checks the red bag screen's password with the same MyOrders.validatePassword call used for pay
 * passwords, and on success moves on to sending the red bag. The password comes from the
 * activity's sendType field, which RedBagPsdInputListener fills, and is DES-encoded with the fixed
 * key alongside the given userId.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;


class ValidateRedBagPsdTask extends DJKAsyncTask {
    final String userId;
    final CheckPayPsdHongBao checkPayPsdHongBaoActivity;

    ValidateRedBagPsdTask(CheckPayPsdHongBao activity, Context context, String userId) {
        super(context);
        checkPayPsdHongBaoActivity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestRedBagPsdValidation((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRedBagPsdValidation((String) result);
    }

    protected String requestRedBagPsdValidation(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", userId);
        try {
            queryParams.put("password", DESUtil.encode(checkPayPsdHongBaoActivity.sendType, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            // If encoding throws, the request is still posted without a password entry.
            e.printStackTrace();
        }
        String allParams = ConstructeParamsAndSendHttp.createParams("MyOrders.validatePassword", queryParams, false, checkPayPsdHongBaoActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handleRedBagPsdValidation(String result) {
        super.onPostExecute(result);
        String msg = JsonUtil.getValue(result, "msg");
        // On success the result is set to 200 before sendHongBao runs; unlike ValidatePayPsdTask,
        // this task does not finish the activity.
        if (JsonUtil.checkResult(result)) {
            checkPayPsdHongBaoActivity.setResult(200);
            checkPayPsdHongBaoActivity.sendHongBao();
        }
        // The server's msg is shown whether or not validation passed.
        Toast.makeText(checkPayPsdHongBaoActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
