/*
 * Logs in with a phone number and SMS code. The worker thread reads both from FastLogin's input
 * fields and posts MyAccounts.fastLogin. On success, the returned data is DES-decoded into a user
 * id, which is saved to shared preferences and AppConfig.userId and handed back to the caller with
 * result code 5; then the screen closes. On failure only the server's msg is shown.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class FastLoginTask extends DJKAsyncTask {
    final FastLogin loginActivity;

    FastLoginTask(FastLogin loginActivity, Context context) {
        super(context);
        this.loginActivity = loginActivity;
    }

    protected String requestFastLogin(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // Both values are sent as typed, without the DES encoding the recovery code check applies.
        map.put("mobilePhone", loginActivity.et_phone.getText().toString());
        map.put("yanZhengMa", loginActivity.et_code.getText().toString());
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "MyAccounts.fastLogin", map, true, loginActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/Jbbs/call", paramsJson);
    }

    protected void handleLoginResult(String data) {
        super.onPostExecute(data);
        try {
            if (JsonUtil.checkResult(data)) {
                String user = String.valueOf(JsonUtil.getValue(data, "data"));
                String de_id = DESUtil.decode(user,
                        "YOUR_DES_KEY");
                // The user id is saved persistently first, then mirrored in the static
                // AppConfig.userId for in-memory use.
                SharedPreferencesHelper.putUser(loginActivity, de_id);
                AppConfig.userId = de_id;
                Intent intent = new Intent();
                intent.putExtra("userId", de_id);
                // The launching screen receives result code 5 with the decoded id in the userId
                // extra.
                loginActivity.setResult(5, intent);
                loginActivity.finish();
                // finish() only schedules teardown, so the toast can still use this activity as
                // its context.
                Toast.makeText(loginActivity, JsonUtil.getValue(data, "msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(loginActivity, JsonUtil.getValue(data, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestFastLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLoginResult((String) result);
    }
}
