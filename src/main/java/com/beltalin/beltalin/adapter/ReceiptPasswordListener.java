/*
 * Connects the receipt password popup to the adapter. The string the popup reports on success goes
 * to confirmReceipt as the receive password, along with the order id and row position captured
 * when the popup opened.
 */
package com.beltalin.beltalin.adapter;

import com.beltalin.beltalin.util.WindowManagerUtil;

class ReceiptPasswordListener implements WindowManagerUtil.OnSuccessListener {
    final OrderListAdapter adapter;
    final String orderId;
    final int position;

    ReceiptPasswordListener(OrderListAdapter adapter, String orderId, int position) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onSuccess(String password) {
        adapter.confirmReceipt(orderId, password, position);
    }
}
