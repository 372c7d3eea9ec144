/*
 * Checks the payment password typed on ActivityCheckPayPsd. It DES-encodes activity.payPsd and
 * posts it with userId to MyOrders.validatePassword behind a progress dialog. On success it
 * finishes the screen with result code 200 and the password in the payPsd extra. That result goes
 * to the activity that started the screen, such as WriteVoucherOrderActivity after
 * CreateOrderTask2 opens it with request code 1.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

class ValidatePayPsdTask extends JBBAsyncTask {

    final ActivityCheckPayPsd activity;
    final String userId;

    ValidatePayPsdTask(ActivityCheckPayPsd activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPasswordValidation((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePasswordValidation((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PromptManager.showProgressDialog(activity);
    }

    protected String requestPasswordValidation(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "MyOrders.validatePassword";
        Map dataMap = new HashMap();
        dataMap.put("userId", userId);
        // If encoding throws, the password entry is left out of the map and the request is still
        // sent.
        try {
            dataMap.put("password", DESUtil.encode(activity.payPsd,
                    "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handlePasswordValidation(String result) {
        super.onPostExecute(result);
        String msg = JsonUtil.getValue(result, "msg");
        if (JsonUtil.checkResult(result)) {
            Intent intent = new Intent();
            // The extra carries activity.payPsd as typed, not the encoded form that was posted.
            intent.putExtra("payPsd", activity.payPsd);
            activity.setResult(200, intent);
            activity.finish();
        }
        // The dialog is closed and the server msg toasted on both outcomes; on failure the screen
        // stays open so the user can try again.
        PromptManager.closeProgressDialog();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
