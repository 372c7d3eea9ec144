/*
 * Receives the payment outcome from PayWebView, sets the order status on OrderDetails, reloads the
 * goods and shows the server's message.
 */
package com.beltalin.beltalin.main;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.custom.PayWebView;

class PayResultHandler implements PayWebView.OnPayResultListener {
    final PayOrderSuccessListener parent;

    PayResultHandler(PayOrderSuccessListener activity) {
        this.parent = activity;
    }

    @Override
    public void onPayResult(String result) {
        String msg = JsonUtil.getValue(result, "msg");
        // Status becomes "20" for any result content, and it is set before loadGoods so the reload
        // sees it; OrderDetailsTask labels code 20 as awaiting shipment.
        parent.owner.status = "20";
        parent.owner.loadGoods();
        // The toast shows msg from the result for 2000 ms, even when msg is absent.
        CustomToast.showToast(parent.owner, msg, 2000);
    }
}
