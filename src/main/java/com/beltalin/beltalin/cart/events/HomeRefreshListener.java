/*
 * Turns pull-to-refresh gestures on the home scroll view into loads on HomeFragment. Pulling down
 * resets paging and reloads every section, and pulling up asks for the next hot-goods page while
 * hasMore holds.
 */
package com.beltalin.beltalin.cart.events;

import android.widget.ScrollView;

import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

// 下拉刷新监听器
class HomeRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final HomeFragment page;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.page = homeFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        page.pageIndex = 1;
        page.hasMore = true;
        page.loadTodayGoods();
        page.loadBanners();
        page.loadHotGoods(false);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        // With no more pages the refresh state is ended here at once, because no task is started
        // that would end it.
        if (!page.hasMore) {
            page.refreshScrollView.onRefreshComplete();
            refreshView.setDataCompleteVIn();
            return;
        }
        // Incremented before loading because HotGoodsTask reads pageIndex; from page 1 this
        // requests page 2 and appends it.
        page.pageIndex++;
        page.loadHotGoods(true);
    }

}
