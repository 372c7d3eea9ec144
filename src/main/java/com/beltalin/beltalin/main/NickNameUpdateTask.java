/*
 * Sends the nickname typed on the edit screen, with the activity's userId, to
 * "MyUserInfos.updateNickName". On success it writes the same name into the local user table and
 * closes the screen. The server's "msg" is shown as a toast for both outcomes.
 */
package com.beltalin.beltalin.main;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class NickNameUpdateTask extends DJKAsyncTask {
    final MineEditorNames activity;

    NickNameUpdateTask(MineEditorNames activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestNickNameUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestNickNameUpdate(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("nickName", activity.nameInput.getText().toString());
        map.put("userId", activity.userId);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyUserInfos.updateNickName", map, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // msg is read before the success check so one toast line covers both outcomes. A missing
        // value shows as "null".
        String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
        System.out.println(result);
        boolean success = JsonUtil.checkResult(result);
        if (success) {
            ContentValues values = new ContentValues();
            // The local value is read from nameInput again here instead of reusing the string that
            // was sent.
            values.put("nickName", activity.nameInput.getText().toString());
            UserDao dao = new UserDao(activity);
            // The local row changes only after the server confirms, so a failed update leaves the
            // cached nickname as it was.
            dao.update(values, activity.userId);
            activity.finish();
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
