/*
 * Asks the server to send a verification SMS to the given phone number and tells the user the
 * outcome. sendSms posts "Sends.sms" with mobile_phone on the background thread. handleSmsResult
 * shows the server's msg on success and a fixed resend prompt otherwise.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SendSmsTask3 extends JBBAsyncTask<Void, Void, String> {

    final YanzhengPhoneActivity activity;
    final String phone;

    SendSmsTask3(YanzhengPhoneActivity activity, Context context, String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected String doInBackground(Void... params) {
        return sendSms(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleSmsResult(s);
    }

    protected String sendSms(Void... params) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mobile_phone", phone);
        return HttpUtil.post("http://app.service.example/api/call", PostUtil.createParams("Sends.sms", requestParams, false, activity));
    }

    protected void handleSmsResult(String result) {
        super.onPostExecute(result);
        // Only the success branch reads msg, so a failed reply always shows the fixed text instead
        // of the server's reason.
        if (JsonUtil.checkResult(result)) {
            String resTxt = String.valueOf(JsonUtil.getValue(result, "msg"));
            Toast.makeText(activity, resTxt, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "发送失败，请重新发送",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
