/*
 * Receives the pay web view's result for a points payment. When result_code is "200", it sets the
 * row's status to "20" and refreshes, so the row redraws with all buttons hidden. The server msg
 * is shown as a toast for 2000 ms whatever the code.
 */
package com.beltalin.beltalin.adapter;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.custom.PayWebView;

class PayResultListener implements PayWebView.OnPayResultListener {
    final PointsPaySuccessListener parent;

    PayResultListener(PointsPaySuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPayResult(String result) {
        String msg = JsonUtil.getValue(result, "msg");
        if (JsonUtil.getValue(result, "result_code").equals("200")) {
            parent.adapter.orders.get(parent.position).setStatus(String.valueOf(20));
            parent.adapter.notifyDataSetChanged();
        }
        CustomToast.showToast(parent.adapter.context, msg, 2000);
    }
}
