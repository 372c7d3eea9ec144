/*
 * Connects pull gestures on the goods scroll view to paging. Pulling down resets to page 1 and
 * reloads without appending. Pulling up advances pageIndex and appends. If canRefresh was cleared,
 * it instead shows a no-more-data message and ends the refresh indicator itself, because no load
 * will run to do so.
 */
package com.beltalin.beltalin.main;

import android.widget.ScrollView;
import android.widget.Toast;

import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final GoodsListActivity goodsListActivity;

    GoodsListRefreshListener(GoodsListActivity goodsListActivity) {
        this.goodsListActivity = goodsListActivity;
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        goodsListActivity.pageIndex = 1;
        goodsListActivity.loadGoods(false);
    }

    // 上拉刷新
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (!goodsListActivity.canRefresh) {
            Toast.makeText(goodsListActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
            goodsListActivity.scrollView.onRefreshComplete();
        } else {
            goodsListActivity.pageIndex++;
            goodsListActivity.loadGoods(true);
        }
    }
};
