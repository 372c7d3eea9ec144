/*
 * Fetches one page of reward income records and merges them into the activity's list. The
 * background step posts userId, the current pageNumber and a fixed page size of 10. The UI step
 * DES-decodes the data field, then either replaces the records (mode 0, used by pull-down refresh)
 * or appends them (pull-up load more). It also stores the server total that the load-more listener
 * compares against, and refreshes the adapter. The progress dialog is closed on every path.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.PromptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励收益明细分页加载（mode 为 0 时替换列表，否则追加）
 */
class JiangliLoadTask extends JBBAsyncTask<Void, Void, String> {
    final Mine_Account_JiangliDetail activity;
    /**
     * 0 clears the list before adding; any other value appends.
     */
    final int mode;

    JiangliLoadTask(Mine_Account_JiangliDetail activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        // pageNumber is read at run time, so listeners must set it before execute.
        map.put("page", String.valueOf(activity.pageNumber));
        map.put("pageSize", String.valueOf(10));
        return HttpUtil.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyFinances.jiangLiShouYi", map, false, activity));
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (JsonUtil.checkResult(s)) {
                // The data field is decoded into plain JSON, and s is reused to hold it.
                // totalCount is then read from this decoded text, not from the raw response.
                s = DESUtil.decode(String.valueOf(JsonUtil.getValue(s, "data")), "DES_KEY_PLACEHOLDER");
                // A refresh starts again at page 1, so the old rows are dropped first to avoid
                // duplicates.
                if (mode == 0) {
                    activity.records.clear();
                }
                activity.records.addAll(JsonUtil.getJiangLiDetailInfos(s));
                // After this, loadedCount equals records.size() only once every page has arrived.
                // For example, a total of 23 is reached after pages 1 to 3 (10 + 10 + 3).
                activity.loadedCount = Integer.parseInt(JsonUtil.getValue(s, "totalCount"));
                activity.adapter.notifyDataSetChanged();
                // Both spinners are stopped because either gesture may have started this load.
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            } else {
                Toast.makeText(activity, JsonUtil.getValue(s, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A parse failure ends here and leaves the list as it was.
            e.printStackTrace();
        }
        // Runs after the try block, so the dialog closes even on failure.
        PromptManager.closeProgressDialog();
    }
}
