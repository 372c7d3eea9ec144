/*
 * Moves the shared order page forward by one and appends that page through loadOrders(false);
 * OrderLoadTask steps the page back if it comes back empty.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Order_Base context;

    OrderLoadMoreListener(Fragment_Order_Base fragment) {
        this.context = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        ++this.context.page;
        this.context.loadOrders(false);
    }
}
