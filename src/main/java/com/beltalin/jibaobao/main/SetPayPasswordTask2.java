/*
 * Submits the two payment password entries, each DES-encoded, for the given user. On success it
 * sets result 3 and shows a success toast. The screen then always closes and shows the server's
 * message, whether the call succeeded or not.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交支付密码（两次输入），成功后返回 3
 */
class SetPayPasswordTask2 extends JBBAsyncTask<Void, Void, String> {
    private static final String DES_KEY = "YOUR_DES_KEY";
    final Set_pay_password activity;
    final String userId;

    SetPayPasswordTask2(Set_pay_password activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        try {
            // Both fields must already be filled through the keyboard callback. If encoding
            // throws, these two entries are missing from the request.
            map.put("new_password2", DESUtil.encode(activity.password, DES_KEY));
            map.put("conform_password2", DESUtil.encode(activity.confirmPassword, DES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtil.post("http://app.vendor.example/Jbbs/call",
                PostUtil.createParams("MyUserInfos.updatePassword2", map, false, activity));
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            // Result 3 is set only on success. Otherwise the caller gets the default result.
            activity.setResult(3);
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
        }
        // This closes the screen on failure as well, so the user must open it again to retry.
        activity.finish();
        CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
    }
}
