/*
 * Submits a withdrawal from TiXian. The request gathers the intent's "type" extra, the typed
 * amount, the bankCode set by BankCardListTask or BankCardSelectListener, the ID number and phone
 * inputs, and the activity's payPassword DES-encoded with the fixed key, then posts
 * MyBanks.tixian. A successful reply finishes the activity with result code 3 and the returned
 * data as the "jine" extra.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;


class WithdrawTask extends DJKAsyncTask {
    final String userId;
    final TiXian tiXianActivity;

    WithdrawTask(TiXian activity, Context context, String userId) {
        super(context);
        tiXianActivity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestWithdraw((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleWithdrawResult((String) result);
    }

    protected String requestWithdraw(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", userId);
        // type comes from the intent that opened TiXian, so it is null if the launcher did not set
        // that extra.
        queryParams.put("type", tiXianActivity.getIntent().getStringExtra("type"));
        queryParams.put("jine", tiXianActivity.amountInput.getText().toString());
        // bankCode is whichever card was applied last: the first listed card by default, or the
        // one picked in the popup.
        queryParams.put("bankId", tiXianActivity.bankCode);
        queryParams.put("shenfenzheng", tiXianActivity.idCardInput.getText().toString());
        queryParams.put("tel", tiXianActivity.phoneInput.getText().toString());
        try {
            queryParams.put("password", DESUtil.encode(tiXianActivity.payPassword, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String allParams = ConstructeParamsAndSendHttp
                .createParams("MyBanks.tixian", queryParams, false, tiXianActivity);

        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handleWithdrawResult(String result) {
        super.onPostExecute(result);
        String msg = JsonUtil.getValue(result, "msg");
        if (JsonUtil.checkResult(result)) {
            System.out.println(result);
            Intent tempIntent = new Intent();
            tempIntent.putExtra("jine", JsonUtil.getValue(result, "data"));
            tiXianActivity.setResult(3, tempIntent);
            tiXianActivity.finish();
        }

        // The toast is shown on both paths, including after a successful finish.
        Toast.makeText(tiXianActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
