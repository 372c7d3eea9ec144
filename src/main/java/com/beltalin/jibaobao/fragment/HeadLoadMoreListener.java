/*
 * Forwards a load-more gesture from the pull-to-refresh view straight to
 * Fragment_head.loadHomeData, keeping no paging state of its own.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class HeadLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_head context;

    HeadLoadMoreListener(Fragment_head fragment) {
        this.context = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.context.loadHomeData();
    }
}
