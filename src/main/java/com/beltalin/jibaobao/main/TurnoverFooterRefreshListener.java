/*
 * Handles pull-up on the turnover list by moving the activity's shared page counter forward first,
 * so loadTurnover(1) asks for the next page and appends it.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 上拉加载下一页
 */
class TurnoverFooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {
    final Mine_Turnover_activity activity;

    TurnoverFooterRefreshListener(Mine_Turnover_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        activity.page++;
        activity.loadTurnover(1);
    }
}
