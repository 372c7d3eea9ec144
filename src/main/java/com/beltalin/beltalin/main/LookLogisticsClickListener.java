/*
 * Opens LookWuLiu for the order shown in OrderDetails, passing the activity's invoiceNo as the
 * only extra.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class LookLogisticsClickListener implements View.OnClickListener {
    final OrderDetails owner;

    LookLogisticsClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(owner, LookWuLiu.class);
        // invoiceNo is read when the click happens, so OrderDetails must have set it before this
        // button is used.
        i.putExtra("invoice_no", owner.invoiceNo);
        owner.startActivity(i);
    }
}
