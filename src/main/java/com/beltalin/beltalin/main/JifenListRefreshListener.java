/*
 * Drives paging for the Jifen goods list. Pull-down resets pageIndex to 1 and reloads with
 * replacement. Pull-up moves one page ahead and appends, but only while the last load returned
 * goods.
 */
package com.beltalin.beltalin.main;

import android.widget.ScrollView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

class JifenListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final DJKJifenGoodsListActivity activity;

    JifenListRefreshListener(DJKJifenGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.pageIndex = 1;
        activity.loadGoods(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (activity.canLoadMore) {
            activity.pageIndex = activity.pageIndex + 1;
            activity.loadGoods(true);
            return;
        }
        // With no further page, no load will run, so the pull-up indicator is closed here.
        CustomToast.showToast(activity, "没有更多数据了", 800);
        activity.scrollView.onRefreshComplete();
    }
}
