/*
 * Checks an SMS verification code during password recovery. The worker thread DES-encodes the
 * phone number and code fixed at construction, adds the stored userId and posts
 * MyAccounts.checkCode. When the reply arrives, the server's msg is shown either way. On success
 * GetBackPassword3 opens with the phone, code and userName. Because phone and code are final
 * fields, each new attempt needs a new task instance.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class CheckPhoneCodeTask extends DJKAsyncTask {
    final GetBackPassword2 passwordActivity;
    final String phoneNumber;
    final String code;

    CheckPhoneCodeTask(GetBackPassword2 passwordActivity, Context context, String phoneNumber, String code) {
        super(context);
        this.passwordActivity = passwordActivity;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    /**
     * This runs on the worker thread. An exception from either encode call is only printed, and
     * the request is still sent with whatever entries were added before the failure, plus userId.
     */
    protected String requestCodeCheck(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("phoneMob", DESUtil.encode(phoneNumber, "YOUR_DES_KEY"));
            map.put("phone_codes", DESUtil.encode(code, "YOUR_DES_KEY"));
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        map.put("userId", SharedPreferencesHelper.getValueByKey(passwordActivity, "userId"));
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "MyAccounts.checkCode", map, false, passwordActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleCodeCheckResult(String data) {
        // The base task's post-execute step runs before the response is parsed here.
        super.onPostExecute(data);
        // msg is read once because both branches show it. String.valueOf turns a missing value
        // into the text "null".
        String msg = String.valueOf(JsonUtil.getValue(data, "msg"));
        if (JsonUtil.checkResult(data)) {
            Toast.makeText(passwordActivity, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(passwordActivity,
                    GetBackPassword3.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("code", code);
            intent.putExtra("userName", passwordActivity.userName);
            // Request code 3 lets GetBackPassword2 tell this result apart in its result callback.
            passwordActivity.startActivityForResult(intent, 3);
        } else {
            Toast.makeText(passwordActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCodeCheck((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCodeCheckResult((String) result);
    }
}
