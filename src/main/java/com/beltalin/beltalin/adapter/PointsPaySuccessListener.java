/*
 * Runs after the points-exchange password popup succeeds. It starts a payment through the
 * fragment's pay web view with the stored userId, orderId and payPassword, and does not use the
 * code passed to onSuccess. PayResultListener then updates this row by position.
 */
package com.beltalin.beltalin.adapter;

import com.beltalin.beltalin.util.WindowManagerUtil;

class PointsPaySuccessListener implements WindowManagerUtil.OnSuccessListener {
    final OrderListAdapter adapter;
    final String payPassword;
    final int position;
    final String userId;
    final String orderId;

    PointsPaySuccessListener(OrderListAdapter adapter, String userId, String orderId, String payPassword, int position) {
        this.adapter = adapter;
        this.userId = userId;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.position = position;
    }

    @Override
    public void onSuccess(String validateCode) {
        adapter.fragment.getPayWebView().payByDajike(false, false, false,
                userId, orderId, payPassword, null,
                new PayResultListener(this));
    }
}
