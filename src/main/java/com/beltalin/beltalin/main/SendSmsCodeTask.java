/*
 * Requests a login SMS code for the phone number fixed at construction, sending Sends.sms with
 * type login. The server's msg is then shown, whatever the result.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class SendSmsCodeTask extends DJKAsyncTask {
    final FastLogin loginActivity;
    final String phoneNumber;

    SendSmsCodeTask(FastLogin loginActivity, Context context, String phoneNumber) {
        super(context);
        this.loginActivity = loginActivity;
        this.phoneNumber = phoneNumber;
    }

    protected String requestSmsCode(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile_phone", phoneNumber);
        // The login type goes with this request, while the recovery resend sends no type.
        map.put("type", "login");
        String paramsJson = ConstructeParamsAndSendHttp.createParams("Sends.sms", map,
                false, loginActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void showSendResult(String data) {
        super.onPostExecute(data);
        // Because of String.valueOf, a missing msg shows as the text "null".
        String msg = String.valueOf(JsonUtil.getValue(data, "msg"));
        if (JsonUtil.checkResult(data)) {
            Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSmsCode((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSendResult((String) result);
    }
}
