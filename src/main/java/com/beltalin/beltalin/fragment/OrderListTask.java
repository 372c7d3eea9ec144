/*
 * Loads one page of orders in the background and merges it into Fragment_order_base.
 * doInBackground fetches through OrderImpl with the fragment's userId, its page and the first
 * string parameter. onPostExecute appends the rows to orderList and refreshes the adapter.
 * Load-more callers raise page before starting the task, and handleOrders rolls that back when
 * nothing arrives.
 */
package com.beltalin.beltalin.fragment;

import android.content.Context;

import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.engine.OrderEngine;
import com.beltalin.beltalin.engine.impl.OrderImpl;
import com.beltalin.beltalin.entity.OrderEntity;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.List;

class OrderListTask extends DJKAsyncTask {

	final Fragment_order_base fragment;

	protected List<OrderEntity> fetchOrderList(String... params) {
		OrderEngine engine = new OrderImpl(fragment.getActivity());
		// Returns null once the fragment is no longer active, and handleOrders treats that like an
		// empty page.
		return !fragment.active ? null : engine.getOrderList(fragment.userId, String.valueOf(fragment.page), params[0]);
	}

	protected void handleOrders(List<OrderEntity> list) {
		super.onPostExecute(list);
		if (list != null && list.size() > 0) {
			fragment.orderList.addAll(list);
		} else {
			// An empty or null page undoes the caller's increment: page 3 with no rows goes back
			// to 2, so the next load-more asks for 3 again.
			fragment.page--;
		}

		if (fragment.active) {
			fragment.adapter.setOrders(fragment.orderList);
			fragment.adapter.notifyDataSetChanged();
		}

		// Both refresh indicators and the progress dialog are closed whether or not rows arrived
		// and whether or not the fragment is still active.
		fragment.pullToRefreshView.onHeaderRefreshComplete();
		fragment.pullToRefreshView.onFooterRefreshComplete();
		PromptManager.closeProgressDialog();
		
	}

	OrderListTask(Fragment_order_base fragment_order_base, Context context) {
		super(context);
		this.fragment=fragment_order_base;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchOrderList((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleOrders((List<OrderEntity>) result);
	}
}
