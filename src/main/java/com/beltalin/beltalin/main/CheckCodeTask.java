/*
 * Checks an SMS code against a phone number. On success it opens the next step of a flow chosen by
 * the activity's verifyType. The phone and code are DES-encoded before sending and are posted with
 * the activity's userId under MyAccounts.checkCode. The completion handler toasts the server's msg
 * and, on success, starts one of three screens for result.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class CheckCodeTask extends DJKAsyncTask {
    final DJKYanZhengPhone phoneActivity;
    final String phone;
    final String code;

    CheckCodeTask(DJKYanZhengPhone phoneActivity, Context context, String phone, String code) {
        super(context);
        this.phoneActivity = phoneActivity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCheckCode((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCheckCodeResult((String)result);
    }

    /**
     * Both values are encoded inside one try. If the first encode throws, neither key is added; if
     * the second throws, only phoneMob is present. In either case the error is printed and the
     * request still goes out with userId.
     */
    protected String requestCheckCode(Void... params) {
        Map<String, String> paramsMap = new HashMap<>();
        try {
            paramsMap.put("phoneMob", DESUtil.encode(phone, "DES_KEY_PLACEHOLDER"));
            paramsMap.put("phone_codes", DESUtil.encode(code, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        paramsMap.put("userId", phoneActivity.userId);

        String paramsJson = ConstructeParamsAndSendHttp.createParams("MyAccounts.checkCode", paramsMap, false, phoneActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
    }

    /**
     * msg is read before checking the result, so the same server text is toasted on both branches.
     */
    protected void handleCheckCodeResult(String result) {
        super.onPostExecute(result);
        String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
        if (JsonUtil.checkResult(result)) {
            CustomToast.showToast(this.phoneActivity, msg, 800);
            // verifyType 0 opens DJKMineBanderPhone with extra type=0, 1 opens
            // MineEditorSetPassword, and 2 opens MineEditorSetPayPassword. Any other value only
            // shows the toast. All three use request code 3, so the activity's result handler sees
            // the same code whichever screen returns.
            if (phoneActivity.verifyType == 0) {
                Intent intent = new Intent(phoneActivity, DJKMineBanderPhone.class);
                intent.putExtra("type", 0);
                phoneActivity.startActivityForResult(intent, 3);
            } else if (phoneActivity.verifyType == 1) {
                Intent intent = new Intent(phoneActivity, MineEditorSetPassword.class);
                phoneActivity.startActivityForResult(intent, 3);
            } else if(phoneActivity.verifyType == 2){
                Intent intent = new Intent(phoneActivity, MineEditorSetPayPassword.class);
                phoneActivity.startActivityForResult(intent, 3);
            }
        } else {
            CustomToast.showToast(this.phoneActivity, msg, 800);
        }
    }
}
