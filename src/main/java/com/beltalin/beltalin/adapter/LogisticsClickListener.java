/*
 * Opens LookWuLiu for the order at the captured position and passes only its invoice_no. It starts
 * from the adapter's context, so no result comes back.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.main.LookWuLiu;

class LogisticsClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    LogisticsClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, LookWuLiu.class);
        intent.putExtra("invoice_no", adapter.orders.get(position).getInvoice_no());
        adapter.context.startActivity(intent);
    }
}
