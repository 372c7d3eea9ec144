/*
 * Handles pull-down refresh by resetting paging to the first page and reloading in replace mode.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 下拉刷新：从第一页重新加载
 */
class JiangliRefreshListener implements PullToRefreshView.OnRefreshListener {
    final Mine_Account_JiangliDetail activity;

    JiangliRefreshListener(Mine_Account_JiangliDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.pageNumber = 1;
        // Mode 0 makes the load task clear the existing records, so the list starts fresh.
        activity.loadRecords(0);
    }
}
