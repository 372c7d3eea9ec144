/*
 * Passes the pull-to-refresh "load more" gesture to food_main.loadStores with the current search
 * text and true. Unlike RefreshListener, it leaves page unchanged.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class LoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

    final food_main activity;

    LoadMoreListener(food_main activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        activity.loadStores(activity.searchContent, true);
    }
}
