/*
 * Deletes a bound bank card and closes UnBindBankCard on success. The request takes userId from
 * shared preferences, the card id from the launching intent's "cardId" extra, and the entered
 * password DES-encoded with the fixed key, then posts MyBanks.delete. The reply's result_code
 * chooses between a success toast with result 2 and finish, or a failure toast.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class UnbindCardTask extends DJKAsyncTask {
    final UnBindBankCard unBindBankCardActivity;

    UnbindCardTask(UnBindBankCard activity, Context context) {
        super(context);
        unBindBankCardActivity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestUnbind((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUnbindResult((String) result);
    }

    protected String requestUnbind(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        Intent intent = unBindBankCardActivity.getIntent();
        queryParams.put("userId", SharedPreferencesHelper.getValueByKey(
                unBindBankCardActivity, "userId"));
        queryParams.put("bankId", intent.getStringExtra("cardId"));
        try {
            // The encoded text overwrites pendingPassword, so the field must hold fresh plain
            // input before each run; otherwise the already-encoded value would be encoded again.
            unBindBankCardActivity.pendingPassword = DESUtil.encode(unBindBankCardActivity.pendingPassword,
                    "DES_KEY_PLACEHOLDER");
            queryParams.put("password", unBindBankCardActivity.pendingPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String allParams = ConstructeParamsAndSendHttp.createParams(
                "MyBanks.delete", queryParams, false, unBindBankCardActivity);
        return ConstructeParamsAndSendHttp.postJsonData(
                "http://app.shop.example/api/call", allParams);
    }

    protected void handleUnbindResult(String result) {
        super.onPostExecute(result);
        String resultCode = JsonUtil.getValue(result, "result_code");
        int code;
        try {
            // A missing or non-numeric result_code, null included, makes parseInt throw
            // NumberFormatException, so it maps to -1 and counts as a failure; for example "200"
            // succeeds, while "500" or an absent code fails.
            code = Integer.parseInt(resultCode);
        } catch (NumberFormatException e) {
            code = -1;
        }
        if (code == 200) {
            CustomToast.showToast(unBindBankCardActivity, "删除成功", 1000);
            unBindBankCardActivity.setResult(2);
            unBindBankCardActivity.finish();
        } else {
            CustomToast.showToast(unBindBankCardActivity, "删除失败", 1000);
        }

    }
}
