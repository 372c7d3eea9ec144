/*
 * Loads one page of turnover details for Mine_Turnover_activity and merges it into the activity's
 * list. doInBackground posts the activity's userId, current page and a page size of 10.
 * onPostExecute DES-decodes the reply's "data" and parses it into YYEDetailInfo items, clearing
 * turnovers first only in mode 0. The page counter is shared with the refresh listeners, which
 * change it before starting this task, so this task moves it back after an empty or failed append.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.entity.YYEDetailInfo;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业额明细分页加载（mode 为 0 时替换列表，否则追加）
 */
class TurnoverLoadTask extends JBBAsyncTask<Void, Void, String> {
    final Mine_Turnover_activity activity;
    final int mode;

    TurnoverLoadTask(Mine_Turnover_activity activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        map.put("page", String.valueOf(activity.page));
        map.put("pageSize", String.valueOf(10));
        return HttpUtil.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyFinances.yingYeE", map, false, activity));
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (JsonUtil.checkResult(s)) {
                // The decoded text replaces s, so the parse below works on the plain JSON rather
                // than the raw reply.
                s = DESUtil.decode(String.valueOf(JsonUtil.getValue(s, "data")), "DES_KEY_PLACEHOLDER");
                if (mode == 0) {
                    activity.turnovers.clear();
                }
                List<YYEDetailInfo> items = JsonUtil.getYYEDetailInfos(s);
                // Example: a pull-up moved page from 3 to 4 and nothing came back, so page returns
                // to 3 and the next pull-up asks for 4 again.
                if (items.isEmpty() && mode != 0) {
                    // 没有下一页，页码退回
                    activity.page--;
                    Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                activity.turnovers.addAll(items);
                activity.adapter.notifyDataSetChanged();
                // Both indicators are ended because the same task serves pull-down and pull-up.
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            } else {
                // A failed replace load leaves page at 1, while a failed append undoes the
                // listener's increment.
                if (mode != 0) {
                    activity.page--;
                }
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
                Toast.makeText(activity, JsonUtil.getValue(s, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the progress dialog is closed on success, on failure and after
        // a caught exception.
        PromptManager.closeProgressDialog();
    }
}
