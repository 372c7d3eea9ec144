/*
 * Opens OrderSaid for the order at the captured position; getView attaches it to the review button
 * of status 40 orders. It passes the order id plus the first goods line's record id, goods id,
 * name, image, quantity, price and specification. It starts through the fragment with request code
 * 3, the same code the coupon detail screen uses.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.main.OrderSaid;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    OrderDetailClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OrderSaid.class);
        intent.putExtra("orderId", adapter.orders.get(position).getOrder_id());
        intent.putExtra("recId", adapter.orders.get(position).getOrderGoods().get(0).getRec_id());
        intent.putExtra("goodsId", adapter.orders.get(position).getOrderGoods().get(0).getGoods_id());
        intent.putExtra("name", adapter.orders.get(position).getOrderGoods().get(0).getGoods_name());
        intent.putExtra("pic", adapter.orders.get(position).getOrderGoods().get(0).getGoods_image());
        intent.putExtra("number", adapter.orders.get(position).getOrderGoods().get(0).getQuantity());
        intent.putExtra("price", adapter.orders.get(position).getOrderGoods().get(0).getPrice());
        intent.putExtra("guige", adapter.orders.get(position).getOrderGoods().get(0).getSpecification());
        // If the fragment is null, the tap does nothing.
        if (adapter.fragment != null) {
            adapter.fragment.startActivityForResult(intent, 3);
        }
    }
}
