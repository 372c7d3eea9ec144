/*
 * Shows the next page of reward detail records when the list is pulled up. When the list already
 * holds every record the server reported, it only shows a toast and stops the footer spinner.
 * Otherwise it advances the shared page number and asks the activity to load that page in append
 * mode.
 */
package com.beltalin.jibaobao.main;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 上拉加载下一页
 */
class JiangliLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Mine_Account_JiangliDetail activity;

    JiangliLoadMoreListener(Mine_Account_JiangliDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // The activity's loadedCount is set from the server's totalCount, so equal sizes mean
        // every record is already in the list.
        if (activity.loadedCount == activity.records.size()) {
            Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            // The footer spinner must be stopped here, because no load task runs to stop it.
            activity.refreshView.onFooterRefreshComplete();
        } else {
            // Increment before loading, since the load task reads pageNumber when it builds the
            // request.
            activity.pageNumber++;
            activity.loadRecords(1);
        }
    }
}
