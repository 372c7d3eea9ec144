/*
 * Loads the next page of MineYingYeE entries on pull-up, or reports that none remain.
 */
package com.beltalin.beltalin.main;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

class PullLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final MineYingYeE owner;

    PullLoadMoreListener(MineYingYeE activity) {
        this.owner = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView refreshView) {
        // offset holds the server's totalCount, set by YingYeEPageTask. With a total of 45 and 45
        // loaded, the user sees a no-more-data toast; with 40 loaded, the next page is requested.
        if (owner.offset == owner.detailInfos.size()) {
            Toast.makeText(owner, "没有更多数据了", Toast.LENGTH_SHORT).show();
            owner.refreshView.onFooterRefreshComplete();
        } else {
            // page is raised before the request; YingYeEPageTask lowers it again if the load
            // fails.
            owner.page++;
            owner.loadDetails(1);
        }
    }
}
