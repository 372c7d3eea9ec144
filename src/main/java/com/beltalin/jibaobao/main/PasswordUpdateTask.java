/*
 * Changes the login password on the server: the old, new and confirmation passwords captured by
 * the constructor are each DES-encoded with DES_KEY in the background and posted with the user id
 * from shared preferences. Because the strings are captured at construction, later edits on the
 * screen do not change what is sent. handleResult runs on the UI thread, shows the server's msg
 * and, on success, sets result code 1 and finishes the activity.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class PasswordUpdateTask extends JBBAsyncTask {
    /**
     * Key passed to DESUtil.encode for all three password fields.
     */
    private static final String DES_KEY = "YOUR_DES_KEY";

    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    final Mine_editor_set_password_activity activity;

    PasswordUpdateTask(Mine_editor_set_password_activity activity, Context context, String old, String pass,
                       String pass2) {
        super(context);
        this.activity = activity;
        oldPassword = old;
        newPassword = pass;
        confirmPassword = pass2;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return this.requestUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((String) result);

    }

    protected String requestUpdate(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",
                SharedPreferencesHelper.getValueByKey(activity, "userId"));
        // An exception from any encoding ends the try block; fields already put stay in the map
        // and the request is posted anyway.
        try {
            map.put("oldPassword", DESUtil.encode(oldPassword,
                    DES_KEY));
            map.put("password",
                    DESUtil.encode(newPassword, DES_KEY));
            map.put("password1",
                    DESUtil.encode(confirmPassword, DES_KEY));
        } catch (Exception e) {

        }
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyUserInfos.updatePassword",
                        map, false, activity));
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // checkResult alone decides success; both branches toast the server's msg, but only
        // success sets a result and closes the screen.
        if (JsonUtil.checkResult(result)) {
            String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // Result code 1 reaches the calling activity only on this success path.
            activity.setResult(1);
            activity.finish();
        } else {
            Toast.makeText(activity, JsonUtil.getValue(result, "msg"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
