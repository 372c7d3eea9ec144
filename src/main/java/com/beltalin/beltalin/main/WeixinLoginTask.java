/*
 * Completes a WEIXIN login with the server. requestWeixinLogin sends the openid and unionid cached
 * on the Login activity, plus the profile nickname, as a "MyAccounts.weixinLogin" request.
 * handleWeixinLoginResult decodes authUserId with DESUtil and stores it in shared preferences and
 * AppConfig.userId, along with the returned nickname. It then finishes the activity with result 2,
 * carrying the user id.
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinLoginTask extends DJKAsyncTask {

    final LoginDataListener dataListener;
    final String nickName;

    WeixinLoginTask(LoginDataListener loginDataListener, Context context, String nickName) {
        super(context);
        this.dataListener = loginDataListener;
        this.nickName = nickName;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return requestWeixinLogin((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleWeixinLoginResult((String) obj);
    }

    protected String requestWeixinLogin(Void... voidArr) {
        HashMap hashMap = new HashMap();
        hashMap.put("openId", this.dataListener.loginActivity.cachedName);
        // cachedPassword holds the unionid, last written by LoginDataListener from the profile
        // just before this task starts.
        hashMap.put("unionId", this.dataListener.loginActivity.cachedPassword);
        hashMap.put("nickName", this.nickName);
        return ConstructeParamsAndSendHttp
                .postJsonData("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("MyAccounts.weixinLogin", hashMap, false, this.dataListener.loginActivity));
    }

    protected void handleWeixinLoginResult(String str) {
        super.onPostExecute(str);
        // When the check fails, nothing is stored and the activity stays open; only the progress
        // dialog is closed.
        if (JsonUtil.checkResult(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str).getJSONObject("data");
                String userId = DESUtil.decode(jsonObject.getString("authUserId"), "DES_KEY_PLACEHOLDER");
                AppConfig.userId = userId;
                // Unlike the QQ flow, the nickname is stored exactly as returned, with no URL
                // decoding.
                String string = jsonObject.getString("nickName");
                SharedPreferencesHelper.putValueByKey(this.dataListener.loginActivity, "userId", userId);
                SharedPreferencesHelper.putValueByKey(this.dataListener.loginActivity, "userName", string);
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
        // Runs after both success and failure, so the progress dialog never stays on screen.
        PromptManager.closeProgressDialog();
    }
}
