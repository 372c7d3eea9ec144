/*
 * Changes the login password. The old password, the new one and its confirmation are each
 * DES-encrypted and sent to "MyUserInfos.updatePassword", together with the userId from shared
 * preferences. On success the server's message is shown, result code 1 is set for the calling
 * screen, and the screen closes. On failure only the message is shown and the screen stays open.
 * The three strings are captured when the task is created, so later edits to the fields do not
 * change a running request.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class PasswordUpdateTask extends DJKAsyncTask {
    final MineEditorSetPassword activity;
    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    PasswordUpdateTask(MineEditorSetPassword activity, Context context,
                       String oldPassword, String newPassword, String confirmPassword) {
        super(context);
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPasswordUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestPasswordUpdate(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
        try {
            // If an encode throws, the fields added before it remain and the request is still
            // sent. For example, a failure on the new password sends only userId and oldPassword.
            map.put("oldPassword", DESUtil.encode(oldPassword, "DES_KEY_PLACEHOLDER"));
            map.put("password", DESUtil.encode(newPassword, "DES_KEY_PLACEHOLDER"));
            map.put("password1", DESUtil.encode(confirmPassword, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyUserInfos.updatePassword", map, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // Both branches show the server's "msg". Only the success branch passes it through
        // String.valueOf, which turns a missing value into "null".
        boolean success = JsonUtil.checkResult(result);
        if (success) {
            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // Result code 1 reaches the caller only when the server accepts the change.
            activity.setResult(1);
            activity.finish();
        } else {
            Toast.makeText(activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
