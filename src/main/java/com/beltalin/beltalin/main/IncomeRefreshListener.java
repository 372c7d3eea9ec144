/*
 * Handles a pull-down on the income list by resetting to page 1 and loading in mode 0, which
 * replaces the current rows.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class IncomeRefreshListener implements PullToRefreshView.OnRefreshListener {
    final MineAccountJiangliDetail detail;

    IncomeRefreshListener(MineAccountJiangliDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        detail.page = 1;
        detail.loadDetails(0);
    }
}
