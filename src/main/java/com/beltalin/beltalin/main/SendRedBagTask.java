/*
 * Sends a request built from the fields of the owning CheckPayPsdHongBao screen on a background
 * thread, then handles the reply on the UI thread. On success it opens SendRedMoneySuccess with
 * the returned id and closes that screen; otherwise it shows the server's message. doInBackground
 * and onPostExecute only cast and hand off to the two helper methods, and those helpers share the
 * screen object as their only state.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


class SendRedBagTask extends DJKAsyncTask {
    /**
     * The owning screen supplies every request parameter, receives the returned id in
     * pendingValue, and is the context for the next screen and for toasts.
     */
    final CheckPayPsdHongBao checkPayPsdHongBaoActivity;

    SendRedBagTask(CheckPayPsdHongBao activity, Context context) {
        super(context);
        checkPayPsdHongBaoActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSendRedBag((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSendRedBagResult((String) result);
    }

    protected String requestSendRedBag(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", checkPayPsdHongBaoActivity.userId);
        queryParams.put("type", checkPayPsdHongBaoActivity.hongBaoType);
        queryParams.put("jine", checkPayPsdHongBaoActivity.amount);
        queryParams.put("num", checkPayPsdHongBaoActivity.count);
        queryParams.put("yueType", checkPayPsdHongBaoActivity.balanceType);
        queryParams.put("desc", checkPayPsdHongBaoActivity.description);
        // createParams gets the method name, the map, false and the screen, and its string is
        // passed unchanged to postJsonData as the request body.
        String allParams = ConstructeParamsAndSendHttp.createParams("MyHongBaos.send", queryParams, false, checkPayPsdHongBaoActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handleSendRedBagResult(String result) {
        // Runs the base class completion handling first, since the override above replaces it.
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The data value is stored on the screen before it goes into the intent as redId;
                // a missing data key throws, is only logged, and leaves the screen open.
                checkPayPsdHongBaoActivity.pendingValue = jsonObject.getString("data");
                Intent intent = new Intent();
                intent.putExtra("redId", checkPayPsdHongBaoActivity.pendingValue);
                intent.putExtra("desc", checkPayPsdHongBaoActivity.description);
                intent.setClass(checkPayPsdHongBaoActivity, SendRedMoneySuccess.class);
                checkPayPsdHongBaoActivity.startActivity(intent);
                // Finishing after startActivity removes the payment screen, so going back does not
                // return to it.
                checkPayPsdHongBaoActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result != null && !result.equals("")) {
            Toast.makeText(checkPayPsdHongBaoActivity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
