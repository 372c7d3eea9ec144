/*
 * Requests an SMS verification code for the phone number given at construction. The background
 * step posts the number to Sends.sms. On the UI thread, a successful reply's data field is
 * DES-decoded and stored as the activity's verifyCode. The server's msg is then shown for 2000 ms;
 * a failed check shows a fixed resend prompt instead.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信验证码发送任务
 */
class SmsCodeTask extends JBBAsyncTask {

    final Register_activity activity;
    final String mobile;

    SmsCodeTask(Register_activity act, Context ctx, String phone) {
        super(ctx);
        activity = act;
        mobile = phone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestSmsCode((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSmsResult((String) result);
    }

    protected String requestSmsCode(Void... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile_phone", mobile);
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("Sends.sms", paramMap, false, activity));
    }

    protected void handleSmsResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String data = json.getString("data");
                String key = "YOUR_DES_KEY";
                // Unlike the coupon detail reply, this data field is DES-decoded directly, with no
                // URL-decode step first.
                data = DESUtil.decode(data, key);
                activity.verifyCode = data;
            } catch (Exception e) {
                e.printStackTrace();
            }
            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            CustomToast.showToast(activity, msg, 2000);
        } else {
            CustomToast.showToast(activity, "发送失败，请重新发送", 2000);
        }
    }
}
