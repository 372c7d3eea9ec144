/*
 * Logs in with the username and password typed on the Login screen. requestLogin sends them as a
 * "MyAccounts.login" request off the UI thread. handleLoginResult, on the UI thread, decodes the
 * returned user id with DESUtil, stores it, sets result 2 and closes the activity. On failure it
 * shows the server's "msg" text instead.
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

class LoginTask extends DJKAsyncTask {

    final Login loginActivity;

    LoginTask(Login login, Context context) {
        super(context);
        this.loginActivity = login;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestLogin((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleLoginResult((String) obj);
    }

    protected String requestLogin(Void... voidArr) {
        HashMap hashMap = new HashMap();
        hashMap.put("username", this.loginActivity.nameEdit.getText().toString());
        hashMap.put("password", this.loginActivity.passwordEdit.getText().toString());
        // The third createParams argument is true here, while the other requests in this package
        // pass false.
        return ConstructeParamsAndSendHttp
                .postJsonData("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("MyAccounts.login", hashMap, true, this.loginActivity));
    }

    protected void handleLoginResult(String str) {
        super.onPostExecute(str);
        try {
            if (JsonUtil.checkResult(str)) {
                Toast.makeText(this.loginActivity, "登录成功", Toast.LENGTH_SHORT).show();
                // The later setResult(2) replaces this value, so the caller receives code 2 with
                // no data.
                this.loginActivity.setResult(0, null);
                String userId = DESUtil.decode(String.valueOf(JsonUtil.getValue(str, "data")), "DES_KEY_PLACEHOLDER");
                SharedPreferencesHelper.putUser(this.loginActivity, userId);
                AppConfig.userId = userId;
                new Intent().putExtra("userId", userId);
                this.loginActivity.setResult(2);
                this.loginActivity.finish();
                // Returning here skips the failure toast below.
                return;
            }
            Toast.makeText(this.loginActivity, JsonUtil.getValue(str, "msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
