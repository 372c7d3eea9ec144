/*
 * Handles a pull-up on the income list. If the list already holds loadedCount rows, it only
 * reports that nothing is left and resets the footer. Otherwise it advances detail.page and loads
 * that page in append mode 1.
 */
package com.beltalin.beltalin.main;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

class IncomeLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final MineAccountJiangliDetail detail;

    IncomeLoadMoreListener(MineAccountJiangliDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (detail.loadedCount == detail.details.size()) {
            Toast.makeText(detail, "没有更多数据了", Toast.LENGTH_SHORT).show();
            detail.refreshView.onFooterRefreshComplete();
        } else {
            detail.page += 1;
            detail.loadDetails(1);
        }
    }
}
