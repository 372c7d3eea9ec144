/*
 * Requests an SMS verification code for the given phone through Sends.sms, sent as mobile_phone.
 * The outcome is reported in a short toast: the server's msg on success, or fixed text on failure.
 * It precedes CreateOrderBeforeLoginTask, which posts the same mobile_phone key together with a
 * yanzhengma code.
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

class SendSmsTask2 extends JBBAsyncTask {

    final WriteVoucherOrderActivity activity;
    final String phoneNumber;

    SendSmsTask2(WriteVoucherOrderActivity activity, Context context, String phoneNumber) {
        super(context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestSms((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSmsResult((String) result);
    }

    protected String requestSms(Void... unused) {
        String urlString = "http://api.example/service/call";
        String method = "Sends.sms";
        Map dataMap = new HashMap();
        dataMap.put("mobile_phone", phoneNumber);
        String params = PostUtil.createParams(method, dataMap, false, activity);
        return HttpUtil.post(urlString, params);
    }

    protected void handleSmsResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            Object msg = JsonUtil.getValue(result, "msg");
            // String.valueOf turns a missing msg into the text null rather than throwing.
            String msgStr = String.valueOf(msg);
            Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
        } else {
            // On failure the server's msg is not shown; this built-in text is toasted instead.
            String info = "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001";
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }
    }
}
