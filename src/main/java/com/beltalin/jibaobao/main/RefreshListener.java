/*
 * On pull-to-refresh, resets food_main.page to 1 and reloads stores for the current search text.
 * It passes false where LoadMoreListener passes true.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnRefreshListener {

    final food_main activity;

    RefreshListener(food_main activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.page = 1;
        activity.loadStores(activity.searchContent, false);
    }
}
