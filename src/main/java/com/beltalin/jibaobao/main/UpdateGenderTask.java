/*
 * Sends the gender chosen on Mine_editor_sex to the server and, on success, writes the same value
 * to the local user record through AppGlobals and finishes the screen. The user id is read from
 * shared preferences both for the request and for the local update. doInBackground posts the
 * request; handleUpdate runs on the UI thread and toasts the server's msg in every case.
 */
package com.beltalin.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class UpdateGenderTask extends JBBAsyncTask {
    final Mine_editor_sex activity;

    UpdateGenderTask(Mine_editor_sex activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.requestUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleUpdate((String) result);

    }

    protected String requestUpdate(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // activity.gender is read here and again on success, so the request and the local record
        // both use its value at those moments.
        map.put("gender", activity.gender);
        map.put("userId",
                SharedPreferencesHelper.getValueByKey(activity, "userId"));
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyUserInfos.updateGender",
                        map, false, activity));
    }

    protected void handleUpdate(String result) {
        super.onPostExecute(result);
        // 成功返回Json数据

        String msg = String.valueOf(JsonUtil.getValue(result,
                "msg"));
        if (JsonUtil.checkResult(result)) {
            ContentValues cv = new ContentValues();
            cv.put("gender",
                    activity.gender);
            // The local row is keyed by the stored userId, the same id sent in the request.
            AppGlobals.getInstance().update(cv,
                    SharedPreferencesHelper.getValueByKey(activity, "userId"));
            activity.finish();
        }

        // 显示服务器返回的信息
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

    }
}
