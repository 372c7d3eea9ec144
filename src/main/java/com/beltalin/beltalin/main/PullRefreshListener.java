/*
 * Pull-down refresh calls MineYingYeE.loadDetails(0) and leaves owner.page as it is here.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class PullRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MineYingYeE owner;

    PullRefreshListener(MineYingYeE activity) {
        this.owner = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView refreshView) {
        owner.loadDetails(0);
    }
}
