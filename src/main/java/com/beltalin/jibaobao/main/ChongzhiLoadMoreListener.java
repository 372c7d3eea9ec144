/*
 * Pull-up listener for the top-up history. It stops when every record has been loaded, and
 * otherwise asks for the next page in append mode.
 */
package com.beltalin.jibaobao.main;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 上拉加载下一页
 */
class ChongzhiLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Mine_Account_ChongzhiDetail activity;

    ChongzhiLoadMoreListener(Mine_Account_ChongzhiDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // loadedCount holds the server's totalCount. For example, with 23 total and 20 shown, page
        // 3 is requested, and after it adds 3 the counts match at 23 and loading stops.
        if (activity.loadedCount == activity.records.size()) {
            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            activity.refreshView.onFooterRefreshComplete();
        } else {
            // The page number is raised before loading. Mode 1 appends instead of replacing.
            activity.pageNumber++;
            activity.loadRecords(1);
        }
    }
}
