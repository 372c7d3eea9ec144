/*
 * Cancels a red packet that has not been shared, by posting the user id and red packet id. The
 * response is not handled, because no post-execute step is defined.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消未分享出去的红包
 */
class RequestRedMoneyTask extends JBBAsyncTask<Void, Void, String> {
    final SendRedMoneyActivity activity;

    RequestRedMoneyTask(SendRedMoneyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        // redId must be set on the activity before execute, because it is read when the task runs.
        map.put("redId", activity.redId);
        return HttpUtil.post("http://app.example/api/call",
                PostUtil.createParams("MyHongBaos.cancel", map, false, activity));
    }
}
