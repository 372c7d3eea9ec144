/*
 * Opens CheckReceivePsd for the current order, passing only its orderId, and expects a result back
 * in OrderDetails.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.view.View;

class ReceivePsdClickListener implements View.OnClickListener {
    final OrderDetails owner;

    ReceivePsdClickListener(OrderDetails activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(owner, CheckReceivePsd.class);
        i.putExtra("orderId", owner.orderId);
        // Request code 161 identifies this reply when it returns to OrderDetails.
        owner.startActivityForResult(i, 161);
    }
}
