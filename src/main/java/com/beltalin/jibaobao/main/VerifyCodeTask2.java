/*
 * Checks an SMS code for YanzhengPhoneActivity and, if the server accepts it, opens the next
 * screen chosen by the activity's bindType. verifyCode sends the DES-encoded phone and code, type
 * "login" and the userId as "MyAccounts.checkCode". handleVerifyResult shows the server message in
 * a toast and picks the next activity.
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

import java.util.HashMap;
import java.util.Map;

class VerifyCodeTask2 extends JBBAsyncTask<Void, Void, String> {

    final YanzhengPhoneActivity activity;
    final String phone;
    final String code;

    VerifyCodeTask2(YanzhengPhoneActivity activity, Context context, String phone, String code) {
        super(context);
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected String doInBackground(Void... params) {
        return verifyCode(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleVerifyResult(s);
    }

    protected String verifyCode(Void... params) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        try {
            requestParams.put("phoneMob", DESUtil.encode(phone, "DES_KEY_PLACEHOLDER"));
            requestParams.put("phone_codes", DESUtil.encode(code, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        requestParams.put("type", "login");
        requestParams.put("userId", activity.userId);
        return HttpUtil.post("http://app.service.example/api/call", PostUtil.createParams("MyAccounts.checkCode", requestParams, false, activity));
    }

    protected void handleVerifyResult(String result) {
        super.onPostExecute(result);
        // msg is read before the check, so the server's message is shown on both success and
        // failure.
        String resTxt = String.valueOf(JsonUtil.getValue(result, "msg"));
        if (JsonUtil.checkResult(result)) {
            Toast.makeText(activity, resTxt, Toast.LENGTH_SHORT).show();
            // bindType 0 opens Mine_bander_phone with extra type 0, 1 opens
            // Mine_editor_set_password_activity, and 2 opens Mine_editor_set_pay_password. Any
            // other value opens nothing, and all three screens use request code 3.
            if (activity.bindType == 0) {
                Intent intent = new Intent(activity,
                        Mine_bander_phone.class);
                intent.putExtra("type", 0);
                activity.startActivityForResult(intent, 3);
            } else if (activity.bindType == 1) {
                Intent intent = new Intent(activity,
                        Mine_editor_set_password_activity.class);
                activity.startActivityForResult(intent, 3);
            } else if (activity.bindType == 2) {
                Intent intent = new Intent(activity,
                        Mine_editor_set_pay_password.class);
                activity.startActivityForResult(intent, 3);
            }
        } else {
            Toast.makeText(activity, resTxt, Toast.LENGTH_SHORT).show();
        }
    }
}
