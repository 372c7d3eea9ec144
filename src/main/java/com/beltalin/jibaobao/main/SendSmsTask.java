/*
 * Asks the server to send an SMS to the phone number given at construction, in the background, and
 * reports the outcome as a toast on Mine_bander_phone. On success the server's msg is shown;
 * otherwise a fixed message asks the user to send again.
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

class SendSmsTask extends JBBAsyncTask {
    final Mine_bander_phone activity;
    final String phone;

    SendSmsTask(Mine_bander_phone activity,Context context ,String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.requestSms((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showSmsResult((String) result);
    }

    protected String requestSms(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the phone number is sent, and it is the value captured by the constructor rather
        // than one read from the screen at send time.
        map.put("mobile_phone", phone);
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("Sends.sms",
                        map, false, activity));
    }

    protected void showSmsResult(String result) {
        super.onPostExecute(result);
        // 成功返回Json数据
        if (JsonUtil.checkResult(result)) {
            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            Toast.makeText(activity, msg,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "发送失败，请重新发送",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
