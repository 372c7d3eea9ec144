/*
 * Handles pull-up on the ChongZhi detail list by loading the next page, unless every record the
 * server reported is already in the list.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.view.PullToRefreshView;

class ChongZhiDetailLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final DJKMineAccountChongZhiDetail activity;

    ChongZhiDetailLoadMoreListener(DJKMineAccountChongZhiDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // itemCount holds the server's totalCount, so equality means nothing remains. The footer
        // is closed here because no load will close it.
        if (activity.itemCount == activity.detailList.size()) {
            CustomToast.showToast(activity, "没有更多数据了", 800);
            activity.refreshView.onFooterRefreshComplete();
            return;
        }
        activity.pageNo = activity.pageNo + 1;
        // Mode 1 tells the load task to append rather than clear.
        activity.loadRecords(1);
    }
}
