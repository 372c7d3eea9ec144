/*
 * Handles a tap on a coupon-type order row: it copies the order's fields and those of its first
 * goods line into an intent for OrderDetailsDaiJinJuan, then starts it through the adapter's
 * fragment with request code 3.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.main.OrderDetailsDaiJinJuan;

class CouponOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    CouponOrderClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The order is read from the adapter's current list at click time, using the position
        // captured when the row was bound.
        OrderEntity order = adapter.orders.get(position);
        Intent intent = new Intent();
        intent.putExtra("status", order.getStatus());
        intent.putExtra("orderId", order.getOrder_id());
        // Goods fields come only from the first goods entry, so an order with several goods passes
        // just that one.
        intent.putExtra("rec_id", order.getOrderGoods().get(0).getRec_id());
        intent.putExtra("order_sn", order.getOrder_sn());
        intent.putExtra("authUserId", order.getAuthUserId());
        intent.putExtra("authAppId", order.getAuthAppId());
        intent.putExtra("yueJine", order.getYueJine());
        intent.putExtra("name", order.getOrderGoods().get(0).getGoods_name());
        intent.putExtra("number", order.getOrderGoods().get(0).getQuantity());
        intent.putExtra("price", order.getOrderGoods().get(0).getPrice());
        intent.putExtra("pic", order.getOrderGoods().get(0).getGoods_image());
        intent.setClass(adapter.context, OrderDetailsDaiJinJuan.class);
        // If the fragment is null, the tap does nothing.
        if (adapter.fragment != null) {
            adapter.fragment.startActivityForResult(intent, 3);
        }
    }
}
