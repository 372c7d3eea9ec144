/*
 * On a pull-down refresh it resets the shared order page to 1 and reloads with clearing, so the
 * list is replaced rather than appended.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OrderRefreshListener implements PullToRefreshView.OnRefreshListener {
    final Fragment_Order_Base context;

    OrderRefreshListener(Fragment_Order_Base fragment) {
        this.context = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.context.page = 1;
        this.context.loadOrders(true);
    }
}
