/*
 * Handles pull-down on the turnover list by resetting the shared page counter to 1 before
 * loadTurnover(0), which makes the load replace the list instead of appending.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 下拉刷新：从第一页重新加载
 */
class TurnoverHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
    final Mine_Turnover_activity activity;

    TurnoverHeaderRefreshListener(Mine_Turnover_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.page = 1;
        activity.loadTurnover(0);
    }
}
