/*
 * Sends the gender chosen on the edit screen to "MyUserInfos.updateGender". On success it copies
 * the value into the local user table and closes the screen. The request reads activity.gender and
 * the userId saved in shared preferences. The server's "msg" is shown as a toast whether or not
 * the update succeeded.
 */
package com.beltalin.beltalin.main;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class GenderUpdateTask extends DJKAsyncTask {
    final MineEditorSexs activity;

    GenderUpdateTask(MineEditorSexs activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestGenderUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestGenderUpdate(Void... params) {
        Map map = new HashMap<>();
        map.put("gender", activity.gender);
        // The same shared-preferences key is read again when the local row is updated, so the
        // server call and the local write target the same user.
        map.put("userId", SharedPreferencesHelper.getValueByKey(activity, "userId"));
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyUserInfos.updateGender", map, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // msg is read before the success check so one toast serves both outcomes. If the value is
        // missing, String.valueOf turns null into the text "null".
        String msg = String.valueOf(JsonUtil.getValue(result, "msg"));
        boolean success = JsonUtil.checkResult(result);
        if (success) {
            ContentValues values = new ContentValues();
            values.put("gender", activity.gender);
            // The local row changes only after the server confirms, so a failed request leaves the
            // cached profile as it was.
            UserDao dao = new UserDao(activity);
            dao.update(values, SharedPreferencesHelper.getValueByKey(activity, "userId"));
            activity.finish();
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
