/*
 * Tap handler that opens OrderDetails for the order at its row position, copying order-level
 * fields and the first goods entry's fields into intent extras.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;

import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.main.OrderDetails;

class OrderDetailsClickListener implements View.OnClickListener{

	final OrderListAdapter owner;
	final int position;
	
	OrderDetailsClickListener(OrderListAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		// The order is read from the adapter list at click time, so the position must still be in
		// range. Only the first goods entry is sent, and get(0) needs at least one entry.
		OrderEntity entity = owner.orders.get(position);
		Intent datail = new Intent();
		datail.putExtra("status", entity.getStatus());
		datail.putExtra("orderId", entity.getOrder_id());
		datail.putExtra("goods_id", entity.getOrderGoods().get(0)
				.getGoods_id());
		datail.putExtra("rec_id", entity.getOrderGoods().get(0)
				.getRec_id());
		datail.putExtra("type", entity.getType());
		datail.putExtra("order_sn", entity.getOrder_sn());
		datail.putExtra("authUserId", entity.getAuthUserId());
		datail.putExtra("authAppId", entity.getAuthAppId());
		datail.putExtra("orderName", entity.getOrderGoods().get(0)
				.getGoods_name());
		datail.putExtra("ordermomey", entity.getOrderGoods().get(0)
				.getPrice());
		datail.putExtra("ordernum", entity.getOrderGoods().get(0)
				.getQuantity());
		datail.putExtra("pic", entity.getOrderGoods().get(0)
				.getGoods_image());
		datail.putExtra("is_ziying", entity.getIs_ziying());
		datail.putExtra("guige", entity.getOrderGoods().get(0).getSpecification());
		datail.putExtra("invoice_no", entity.getInvoice_no());
		datail.setClass(owner.context, OrderDetails.class);
		// The screen is started for a result through the fragment with request code 3; if the
		// adapter has no fragment, nothing is launched.
		if(owner.fragment!=null){
		owner.fragment.startActivityForResult(datail, 3);
		}
	
	}

}
