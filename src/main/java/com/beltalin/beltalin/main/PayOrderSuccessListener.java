/*
 * Holds the order sn and auth ids captured when it was created. When WindowManagerUtil reports
 * success, it starts a payment through the activity's payWebView and hands the outcome to
 * PayResultHandler.
 */
package com.beltalin.beltalin.main;

import com.beltalin.beltalin.util.WindowManagerUtil;

class PayOrderSuccessListener implements WindowManagerUtil.OnSuccessListener {
    final OrderDetails owner;
    final String orderSns;
    final String authUserId;
    final String authAppId;

    PayOrderSuccessListener(OrderDetails activity, String orderSns, String authUserId, String authAppId) {
        this.owner = activity;
        this.orderSns = orderSns;
        this.authUserId = authUserId;
        this.authAppId = authAppId;
    }

    @Override
    public void onSuccess(String pwd) {
        // The flags and the null argument are fixed on every call; only the three stored
        // identifiers vary.
        owner.payWebView.payByDajike(false, false, false, orderSns, authUserId, authAppId, null,
                new PayResultHandler(this));
    }
}
