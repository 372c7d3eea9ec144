/*
 * Submits the bank card binding form of bind_bankcard_activity and reports the server's answer. On
 * the background thread, submitBankCard gathers the form fields, the stored userId and the
 * DES-encoded password into a "MyBanks.create" request. handleBindResult then shows the response
 * text and, on success, opens BindedBankCardActivity. bankCode and regionId must already be set on
 * the activity before execute is called.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class BindBankCardTask extends JBBAsyncTask<Void, Void, String> {

    final bind_bankcard_activity activity;

    BindBankCardTask(bind_bankcard_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return submitBankCard(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleBindResult(s);
    }

    protected String submitBankCard(Void... params) {
        Map<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
        requestBody.put("userName", activity.userNameEdit.getText().toString());
        // Concatenating with an empty string turns regionId into text for the request.
        requestBody.put("regionId", activity.regionId + "");
        requestBody.put("bankCode", activity.bankCode);
        requestBody.put("kahao", activity.cardNumberEdit.getText().toString());
        requestBody.put("shenfenzheng", activity.idCardEdit.getText().toString());
        requestBody.put("tel", activity.phoneEdit.getText().toString());
        try {
            // If encoding throws, the request is sent without a password entry.
            requestBody.put("password", DESUtil.encode(activity.password, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
        }
        return HttpUtil.post("http://app.service.example/api/call", PostUtil.createParams("MyBanks.create", requestBody, false, activity));
    }

    protected void handleBindResult(String result) {
        super.onPostExecute(result);
        String resTxt = JsonUtil.bindBankCard(result);
        // The message toast appears for both outcomes. On success it is shown after the next
        // screen has been started.
        if (JsonUtil.checkResult(result)) {
            activity.startActivity(new Intent(activity, BindedBankCardActivity.class));
        }
        CustomToast.showToast(activity, resTxt, 1000);
    }
}
