/*
 * Submits the two pay-password entries gathered by the keypad listeners to
 * "MyUserInfos.updatePassword2", each DES-encrypted, along with the given userId. firstPassword
 * and secondPassword must be set on the activity before execution, because they are read in the
 * background step. After any response the screen closes and the server's "msg" is shown for 1000
 * ms.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class SetPayPasswordTask extends DJKAsyncTask {
    final MineEditorSetPayPassword activity;
    final String userId;

    SetPayPasswordTask(MineEditorSetPayPassword activity, Context context, String userId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSetPassword((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestSetPassword(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        try {
            // If an encode throws, the exception is printed and the request goes out without that
            // field and any after it.
            map.put("new_password2", DESUtil.encode(activity.firstPassword, "DES_KEY_PLACEHOLDER"));
            map.put("conform_password2", DESUtil.encode(activity.secondPassword, "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyUserInfos.updatePassword2", map, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        boolean success = JsonUtil.checkResult(result);
        if (success) {
            // setResult runs before finish(), which follows on both outcomes. The caller therefore
            // receives code 3 only on success, and the default canceled result otherwise.
            activity.setResult(3);
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
        CustomToast.showToast(activity, JsonUtil.getValue(result, "msg"), 1000);
    }
}
