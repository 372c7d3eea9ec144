/*
 * Deletes one collected item on the server in the background and, when the server reports success,
 * lowers the stored collect count and reloads the collect lists. doInBackground posts the request
 * built from the String params, and onPostExecute passes the raw response to handleDelete on the
 * UI thread. Only a non-empty response that JsonUtil.deleteMyCollect accepts changes the local
 * record.
 */
package com.beltalin.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteCollectTask extends JBBAsyncTask {
    final Mine_collect_activity activity;

    DeleteCollectTask(Mine_collect_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // requestDelete reads params[1] and params[2], so the task must be started with at least
        // three values; params[0] is not read here.
        return this.requestDelete((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleDelete((String) result);
    }

    // params[1] is the item id, params[2] the collect type
    protected String requestDelete(String... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppConfig.userId);
        map.put("itemId", params[1]);
        map.put("type", params[2]);
        return HttpUtil
                .post("http://app.vendor.example/Jbbs/call", PostUtil.createParams("MyCollectss.delete",
                        map, false, activity));
    }

    protected void handleDelete(String result) {
        // The base post-execute runs first so the base class's own completion work happens before
        // the response is examined.
        super.onPostExecute(result);
        Log.i("Mine_collect_activity", String.valueOf(result));
        // A null or empty response skips parsing, leaving the count and lists untouched.
        if (result != null && !result.equals("")) {
            boolean success = JsonUtil.deleteMyCollect(result);
            if (success) {
                ContentValues cv = new ContentValues();
                // The new count is couponCount minus deleteCount stored as text; for example 8
                // collected with 3 deleted saves "5".
                cv.put("collectCount", "" + (activity.couponCount - activity.deleteCount));
                AppGlobals.getInstance().update(cv, activity.userId);
                activity.refreshCollects();
            }
        }
    }
}
