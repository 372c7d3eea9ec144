/*
 * Fetches the hot search keywords. The background step posts the code jbb_index_hotSearch to
 * GuangGaoHtmls.show. On the UI thread, a non-empty reply is parsed by
 * SearchActivity.parseCategories into strings that back a new SearchHotAdapter on the hot-search
 * grid.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.adapter.SearchHotAdapter;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门搜索关键词获取任务
 * 从服务端获取热门搜索关键词列表并展示
 */
class HotSearchTask extends JBBAsyncTask {

    final SearchActivity activity;

    HotSearchTask(SearchActivity act, Context ctx) {
        super(ctx);
        activity = act;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchHotSearch((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showHotSearch((String) result);
    }

    protected String fetchHotSearch(Void... params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("code", "jbb_index_hotSearch");
        String url = "http://app.example/service/call";
        return HttpUtil.post(url, PostUtil.createParams("GuangGaoHtmls.show", paramMap, false, activity));
    }

    protected void showHotSearch(String result) {
        super.onPostExecute(result);
        // A null or empty reply leaves the grid's current adapter in place, so no keywords are
        // shown rather than the screen failing.
        if (result != null && !result.equals("")) {
            List<String> list = activity.parseCategories(result);
            activity.hotSearchGrid.setAdapter(new SearchHotAdapter(list, activity));
        }
    }
}
