/*
 * Binds a mobile number to the current user. The phone and code are encoded with DESUtil and
 * posted with userId to MyUserInfos.bindMobilePhone, and the JSON reply is handled on the UI
 * thread. What follows a successful reply depends on activity.type. Type 0 stores the number in
 * the local user record and returns it to the caller. Type 1 opens MineEditorSetPassword, and any
 * other value opens MineEditorSetPayPassword.
 */
package com.beltalin.beltalin.main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class BindPhoneTask extends DJKAsyncTask {
    final DJKMineBanderPhone activity;
    final String code;
    final String phone;

    BindPhoneTask(DJKMineBanderPhone activity, Context context, String phone, String code) {
        super(context);
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildBindPhoneRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleBindPhoneResponse((String) result);
    }

    protected String buildBindPhoneRequest(Void... params) {
        Map paramsMap = new HashMap();
        try {
            // If either encode call throws, the exception is only printed and the request is still
            // sent. It then lacks the encoded fields from the failing step onward.
            String phoneEncode = DESUtil.encode(phone, "DES_KEY_PLACEHOLDER");
            paramsMap.put("mobilePhone", phoneEncode);
            String yanzhengma = DESUtil.encode(code, "DES_KEY_PLACEHOLDER");
            paramsMap.put("yanzhengma", yanzhengma);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // userId is put outside the try, so it is in every request regardless of encoding
        // failures.
        paramsMap.put("userId", activity.userId);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", ConstructeParamsAndSendHttp.createParams("MyUserInfos.bindMobilePhone", paramsMap, false, activity));
    }

    protected void handleBindPhoneResponse(String response) {
        super.onPostExecute(response);
        // The same msg text is toasted on success and failure. String.valueOf turns a missing
        // value into the text "null" rather than throwing.
        String error_msg = String.valueOf(JsonUtil.getValue(response, "msg"));
        if (JsonUtil.checkResult(response)) {
            CustomToast.showToast(activity, error_msg, 800);
            Intent intent;
            if (activity.type == 0) {
                intent = new Intent();
                intent.putExtra("phone", phone);
                ContentValues values = new ContentValues();
                values.put("phoneMob", phone);
                values.put("phoneMobBindStatus", "1");
                // The local UserDao row is updated with the number and bind status "1" before
                // result code 4 carries the phone back to the calling screen.
                new UserDao(activity).update(values, activity.userId);
                activity.setResult(4, intent);
                activity.finish();
            } else if (activity.type == 1) {
                intent = new Intent(activity, MineEditorSetPassword.class);
                // Both non-zero types start the next screen with request code 3 and leave this
                // activity open, unlike type 0, which finishes.
                activity.startActivityForResult(intent, 3);
            } else {
                intent = new Intent(activity, MineEditorSetPayPassword.class);
                activity.startActivityForResult(intent, 3);
            }
        } else {
            CustomToast.showToast(activity, error_msg, 800);
        }
    }
}
