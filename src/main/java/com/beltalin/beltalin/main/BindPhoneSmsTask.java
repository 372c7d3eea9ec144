/*
 * Asks the server to send an SMS code to the number entered on the DJKMineBanderPhone screen, then
 * reports the outcome with a short custom toast. The request is built and posted in
 * doInBackground, and the String result is passed to showSmsResult on completion. The request is
 * identical to SmsCodeSendTask's; only the owning activity differs.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class BindPhoneSmsTask extends DJKAsyncTask {

    private final DJKMineBanderPhone phoneActivity;
    private final String mobilePhone;

    BindPhoneSmsTask(DJKMineBanderPhone phoneActivity, Context context, String mobilePhone) {
        super(context);
        this.phoneActivity = phoneActivity;
        this.mobilePhone = mobilePhone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postSmsRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSmsResult((String)result);
    }

    /**
     * Only mobile_phone is sent. No userId is attached, unlike the address and finance requests.
     */
    protected String postSmsRequest(Void... params) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile_phone", mobilePhone);

        String paramsJson = ConstructeParamsAndSendHttp.createParams("Sends.sms", paramsMap, false, phoneActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
    }

    /**
     * On success the server's msg is shown; String.valueOf turns a null value into the text "null"
     * instead of failing. On failure a fixed message is shown and the server's msg is ignored.
     */
    protected void showSmsResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            CustomToast.showToast(phoneActivity, msg, 800);
        } else {
            CustomToast.showToast(phoneActivity, "发送失败，请重新发送", 800);
        }
    }
}
