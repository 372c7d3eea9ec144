/*
 * Click handler on OrderDetails that opens LookWuLiu, passing the activity's invoiceNo under the
 * "invoice_no" extra; nothing is expected back, since startActivity is used.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

/**
 * 物流信息点击监听器
 */
class LogisticsClickListener implements View.OnClickListener {

    final OrderDetails activity;

    LogisticsClickListener(OrderDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, LookWuLiu.class);
        intent.putExtra("invoice_no", activity.invoiceNo);
        activity.startActivity(intent);
    }
}
