/*
 * Shows coupon orders with their first goods item, a status text and a scratch-card button, and
 * adds a selection radio in edit mode. The order list, the selected id list and the edit flag all
 * come in through setters. None of these setters refreshes the list, so the caller calls
 * notifyDataSetChanged after changing them.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.Order;
import com.beltalin.jibaobao.fragment.Fragment_Order_Base;
import com.beltalin.jibaobao.main.ChouJiangActivity;

import java.util.List;

/**
 * 券订单列表；编辑模式下每行显示选择框，选中的订单号在 orderIds 里。
 */
public class OrderListAdapter extends BaseAdapter {
	Context context;
	List<Order> orders;
	Fragment_Order_Base fragment;
	/**
	 * This stays null until setOrderIds is called; getView then treats every row as unselected.
	 */
	List<String> orderIds;
	boolean editMode;

	public OrderListAdapter(Context context, List<Order> orders, Fragment_Order_Base fragment) {
		this.context = context;
		this.orders = orders;
		this.fragment = fragment;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public boolean isEditing() {
		return editMode;
	}

	/**
	 * 券已消费（输入了消费密码）：该订单改为已完成。
	 */
	public void updateOrder(String orderId, String consume, int position) {
		// The order is updated only when position is in range and the order there still has this
		// orderId. A stale position left after the list changed is therefore ignored. For example,
		// position 3 in a list of 3 does nothing.
		if (position >= 0 && position < orders.size()
				&& orders.get(position).getOrder_id().equals(orderId)) {
			// The change is made on the shared Order object, so anything else holding the same
			// list sees status "40".
			orders.get(position).setStatus("40");
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			holder = new OrderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.all_order_listview_item_layout, null);
			holder.chooseButton = (RadioButton) convertView.findViewById(R.id.rb_choose_kuang);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_order_list_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_list_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_order_list_item_prize);
			holder.status = (TextView) convertView.findViewById(R.id.tv_order_list_item_nopay);
			holder.choujiang = convertView.findViewById(R.id.iv_order_list_item_choujiang);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		Order order = orders.get(position);
		// Visibility and checked state are set on every bind because rows are recycled; without
		// this, a reused row could keep another order's check.
		holder.chooseButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.chooseButton.setChecked(orderIds != null && orderIds.contains(order.getOrder_id()));
		// Only the first goods entry is shown; an order whose goods list is null or empty skips
		// this block.
		if (order.getOrderGoods() != null && order.getOrderGoods().size() > 0) {
			Order.OrderGoods goods = order.getOrderGoods().get(0);
			holder.name.setText(goods.getGoods_name());
			holder.price.setText("￥" + goods.getPrice());
			AppGlobals.imageLoader.displayImage(goods.getGoods_image(), holder.image, AppGlobals.getDisplayOptions());
		}
		holder.status.setText(order.getStatus_text());
		// A new listener is attached on each bind, so a click always refers to the order now shown
		// in the row.
		holder.choujiang.setOnClickListener(new ChouJiangClickListener(order));
		return convertView;
	}

	/**
	 * 刮奖：status 是该订单还能刮的次数，"0" 时刮奖页只查看结果。
	 */
	class ChouJiangClickListener implements View.OnClickListener {
		final Order order;

		ChouJiangClickListener(Order order) {
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ChouJiangActivity.class);
			intent.putExtra("orderId", order.getOrder_id());
			// ChouJiangActivity receives whatever getGuajiang returns, under the key "status".
			intent.putExtra("status", order.getGuajiang());
			context.startActivity(intent);
		}
	}

	class OrderHolder {
		RadioButton chooseButton;
		ImageView image;
		TextView name;
		TextView price;
		TextView status;
		View choujiang;
	}
}
