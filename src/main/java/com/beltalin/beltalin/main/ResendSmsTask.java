/*
 * Resends the recovery SMS to the phoneMob held by GetBackPassword2 and reports the outcome. On
 * success the server's msg is shown; otherwise a fixed ask-to-resend prompt appears. Unlike the
 * login code request, no type parameter is sent.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class ResendSmsTask extends DJKAsyncTask {
    final GetBackPassword2 passwordActivity;

    ResendSmsTask(GetBackPassword2 passwordActivity, Context context) {
        super(context);
        this.passwordActivity = passwordActivity;
    }

    protected String requestResendSms(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // phoneMob is read on the worker thread when the task runs, not when it is constructed.
        map.put("mobile_phone", passwordActivity.phoneMob);
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "Sends.sms", map, false, passwordActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleResendSmsResult(String data) {
        super.onPostExecute(data);
        if (JsonUtil.checkResult(data)) {
            // msg is read only on success. Because of String.valueOf, a missing msg shows as the
            // text "null".
            String msg = String.valueOf(JsonUtil.getValue(data, "msg"));
            Toast.makeText(passwordActivity, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The failure text is fixed, so the server's own reason is never shown here.
            Toast.makeText(passwordActivity, "发送失败，请重新发送", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestResendSms((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResendSmsResult((String) result);
    }
}
