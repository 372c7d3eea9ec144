/*
 * Submits a transfer for ZhuanZhang and reports the outcome. The request posts MyBanks.tixian with
 * type "4", the amount typed in et_zz_jine, and the activity's payPsd DES-encoded with the fixed
 * key. On a successful reply the activity finishes with result code 3 and the returned data as the
 * "jine" extra.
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


class TransferTask extends DJKAsyncTask {
    /**
     * The caller passes this in; it is not read from the activity.
     */
    final String userId;
    final ZhuanZhang zhuanZhangActivity;

    TransferTask(ZhuanZhang activity, Context context, String userId) {
        super(context);
        zhuanZhangActivity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestTransfer((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleTransferResult((String) result);
    }

    protected String requestTransfer(Void... params) {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("userId", userId);
        queryParams.put("type", "4");
        queryParams.put("jine", zhuanZhangActivity.et_zz_jine.getText().toString());
        try {
            queryParams.put("password", DESUtil.encode(zhuanZhangActivity.payPsd, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String allParams = ConstructeParamsAndSendHttp
                .createParams("MyBanks.tixian", queryParams, false, zhuanZhangActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call", allParams);
    }

    protected void handleTransferResult(String result) {
        super.onPostExecute(result);
        String msg = JsonUtil.getValue(result, "msg");
        // checkResult decides success; msg is read first so it can be shown on either path.
        if (JsonUtil.checkResult(result)) {
            Intent tempIntent = new Intent();
            tempIntent.putExtra("jine", JsonUtil.getValue(result, "data"));
            zhuanZhangActivity.setResult(3, tempIntent);
            zhuanZhangActivity.finish();
        }
        // The toast runs on both paths, so the message also appears after a successful finish.
        Toast.makeText(zhuanZhangActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
