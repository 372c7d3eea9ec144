/*
 * Handles a tap on an order row in one of two modes. Outside edit mode it opens
 * Order_details_shopping with the goods id of the order's first item, plus its status, id and
 * type. In edit mode it flips the row's radio button and toggles the order id in the shared
 * orderIds selection, which the delete listener and OrderDeleteTask read. Only status "0" or "40"
 * can be selected; any other status shows a toast.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.entity.Order;
import com.beltalin.jibaobao.main.Order_details_shopping;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_Order_Base context;

    OrderItemClickListener(Fragment_Order_Base fragment) {
        this.context = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if(!this.context.adapter.isEditMode()) {
            Order order = this.context.orders.get(position);
            Intent intent = new Intent();
            // The order needs a non-empty goods list, since only its first entry's id is sent.
            intent.putExtra("goodsId", order.getOrderGoods().get(0).getGoods_id());
            intent.putExtra("status", order.getStatus());
            intent.putExtra("orderId", order.getOrder_id());
            intent.putExtra("type", order.getType());
            intent.setClass(this.context.getActivity(), Order_details_shopping.class);
            this.context.startActivity(intent);
        } else {
            String status = this.context.orders.get(position).getStatus();
            if(status.equals("0") || status.equals("40")) {
                RadioButton button = (RadioButton)itemView.findViewById(IdRes.rb_choose_kuang);
                button.setChecked(!button.isChecked());
                String orderId = this.context.orders.get(position).getOrder_id();
                if(this.context.orderIds.contains(orderId)) {
                    this.context.orderIds.remove(orderId);
                } else {
                    this.context.orderIds.add(orderId);
                }
            } else {
                Toast.makeText(this.context.context, "该订单不能删除！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
