/*
 * Final step of password recovery. It sends the user name, verified code, phone and both password
 * entries from GetBackPassword3 to MyAccounts.findPassword. On success it confirms, returns result
 * code 2 and closes the screen. Otherwise it shows the server's msg.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordTask extends DJKAsyncTask {
    final GetBackPassword3 resetActivity;
    final String password;
    final String confirmPassword;

    ResetPasswordTask(GetBackPassword3 resetActivity, Context context, String password, String confirmPassword) {
        super(context);
        this.resetActivity = resetActivity;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    protected String requestPasswordReset(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", resetActivity.userName);
        // The code and phone go as plain text, unlike the DES-encoded values in the earlier code
        // check.
        map.put("phone_codes", resetActivity.code);
        // The two passwords are not compared here; both are sent exactly as given.
        map.put("password", password);
        map.put("password1", confirmPassword);
        map.put("phoneMob", resetActivity.phone);
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "MyAccounts.findPassword", map, true, resetActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handlePasswordResetResult(String data) {
        super.onPostExecute(data);
        try {
            if (JsonUtil.checkResult(data)) {
                Toast.makeText(resetActivity, "设置成功", Toast.LENGTH_SHORT).show();
                // Result code 2 tells the calling screen that the reset succeeded.
                resetActivity.setResult(2);
                resetActivity.finish();
            } else {
                Toast.makeText(resetActivity,
                        JsonUtil.getValue(data, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Errors while building the toasts are only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPasswordReset((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePasswordResetResult((String) result);
    }
}
