/*
 * Completes a QQ login with the server. requestQqLogin sends the openid cached on the Login
 * activity, plus the profile's nickname, gender and portrait, as a "MyAccounts.qqLogin" request.
 * handleQqLoginResult decodes authUserId from the response data with DESUtil and URL-decodes the
 * nickname. It then saves both to shared preferences, sets AppConfig.userId, and returns result 2
 * with the user id before finishing the activity.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginTask extends DJKAsyncTask {

    /**
     * Held for its loginActivity field: the Login screen whose cached ids, preferences and result
     * this task uses.
     */
    final LoginDataListener dataListener;
    final String nickName;
    final String gender;
    final String portrait;

    QqLoginTask(LoginDataListener loginDataListener, Context context, String nickName, String gender, String portrait) {
        super(context);
        this.dataListener = loginDataListener;
        this.nickName = nickName;
        this.gender = gender;
        this.portrait = portrait;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestQqLogin((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleQqLoginResult((String) obj);
    }

    protected String requestQqLogin(Void... voidArr) {
        HashMap hashMap = new HashMap();
        // cachedName holds the QQ openid that LoginAuthListener wrote, so this task only has an id
        // after authorization has completed.
        hashMap.put("openId", this.dataListener.loginActivity.cachedName);
        hashMap.put("nickName", this.nickName);
        hashMap.put("gender", this.gender);
        hashMap.put("portrait", this.portrait);
        return ConstructeParamsAndSendHttp
                .postJsonData("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("MyAccounts.qqLogin", hashMap, false, this.dataListener.loginActivity));
    }

    protected void handleQqLoginResult(String str) {
        super.onPostExecute(str);
        if (JsonUtil.checkResult(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str).getJSONObject("data");
                String userId = DESUtil.decode(jsonObject.getString("authUserId"), "DES_KEY_PLACEHOLDER");
                // Set before the nickname is decoded. If a later step throws, this global value
                // stays set while preferences and the activity result are never written.
                AppConfig.userId = userId;
                // Decoded as UTF-8 with URLDecoder, so for example a "+" in the returned text
                // becomes a space before it is stored.
                String userName = URLDecoder.decode(jsonObject.getString("nickName"), "utf-8");
                SharedPreferencesHelper.putValueByKey(this.dataListener.loginActivity, "userId", userId);
                SharedPreferencesHelper.putValueByKey(this.dataListener.loginActivity, "userName", userName);
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                this.dataListener.loginActivity.setResult(2, intent);
                this.dataListener.loginActivity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every outcome, including a failed check or a caught exception.
        PromptManager.closeProgressDialog();
    }
}
