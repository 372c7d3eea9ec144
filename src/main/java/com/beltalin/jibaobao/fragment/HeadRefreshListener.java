/*
 * Forwards a pull-down refresh to Fragment_head.loadBanners; it holds only the fragment reference.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class HeadRefreshListener implements PullToRefreshView.OnRefreshListener {
    final Fragment_head context;

    HeadRefreshListener(Fragment_head fragment) {
        this.context = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.context.loadBanners();
    }
}
