/*
 * Handles pull-down on the ChongZhi detail list by resetting pageNo to 1 and loading in mode 0,
 * which replaces the current records.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ChongZhiDetailRefreshListener implements PullToRefreshView.OnRefreshListener {
    final DJKMineAccountChongZhiDetail activity;

    ChongZhiDetailRefreshListener(DJKMineAccountChongZhiDetail djkMineAccountChongZhiDetail) {
        this.activity = djkMineAccountChongZhiDetail;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.pageNo = 1;
        activity.loadRecords(0);
    }
}
