/*
 * Shows a pull-to-refresh list of the user's orders, filtered by the status string each subclass
 * returns from getStatus(). onCreateView builds the list view, the adapter and the click, delete
 * and refresh listeners, and hands each of them this fragment. onActivityCreated then sets the
 * context, the user id and a fresh orderIds list, which onResume relies on when it starts an
 * OrderLoadTask. Ids held in orderIds are joined and sent to an OrderDeleteTask, and a result from
 * the order screen updates a single row through the adapter.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.OrderListAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.entity.Order;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public abstract class Fragment_Order_Base extends Fragment {

	protected static final String TAG = "Fragment_Order_All";

	/**
	 * Request code checked in onActivityResult; results with any other code are ignored.
	 */
	public static final int REQUEST_CODE_ORDER = 0xA1;

	Context context;
	List<Order> orders;
	OrderListAdapter adapter;
	private ListView listView;
	String userId;
	private SharedPreferences sharedPreferences;
	PullToRefreshView pullToRefreshView;
	int page = 1;
	private Button deleteButton;
	/**
	 * Order ids handed to the adapter through setOrderIds; deleteOrders joins them into the delete
	 * request.
	 */
	List<String> orderIds;

	public List<Order> getOrders() {
		return orders;
	}

	public OrderListAdapter getAdapter() {
		return adapter;
	}
	
	public Button getDeleteButton() {
		return deleteButton;
	}

	// Order status filter sent with the list request.
	public abstract String getStatus();

	/**
	 * Joins ids with commas and no trailing separator, e.g. ["12", "15"] gives "12,15"; an empty
	 * list gives an empty string.
	 */
	private String joinIds(List<String> orderIds) {
		StringBuilder builder = new StringBuilder();
		for (String id : orderIds) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(id);
		}
		return builder.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(AppResources.LayoutRes.fragment_order_all_layout, null);
		listView = (ListView) view.findViewById(AppResources.IdRes.lv_order);
		orders = new ArrayList<Order>();
		adapter = new OrderListAdapter(getActivity(), orders, this);
		adapter.setOrderIds(orderIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));

		deleteButton = (Button) view.findViewById(AppResources.IdRes.btn_order_delete);
		deleteButton.setOnClickListener(new OrderDeleteClickListener(this));

		pullToRefreshView = (PullToRefreshView) view.findViewById(AppResources.IdRes.pull_order_list);
		pullToRefreshView.setOnFooterRefreshListener(new OrderLoadMoreListener(this));
		pullToRefreshView.setOnHeaderRefreshListener(new OrderRefreshListener(this));
		return view;
	}

	/**
	 * Shows the progress dialog before starting the task; the task receives the AppConfig user id
	 * and the comma-joined ids as its two string arguments.
	 */
	final void deleteOrders() {
		String ids = joinIds(orderIds);
		PromptManager.showProgressDialog(context);
		new OrderDeleteTask(this, context).execute(new String[] {
				AppConfig.userId, ids
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is set only here, so deleteOrders and loadOrders depend on this callback having
		// run.
		context = getActivity();
		orders = new ArrayList<Order>();
		orderIds = new ArrayList<String>();
		adapter.setOrderIds(orderIds);
		sharedPreferences = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// The user id is copied from AppConfig at this point, so a user id set in AppConfig later
		// is not seen until this callback runs again.
		userId = AppConfig.userId;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips loading when no user id is known; otherwise every resume reloads the list with
		// clear set to true.
		if (userId != null && !userId.equals("")) {
			loadOrders(true);
		}
	}

	/**
	 * clear goes to OrderLoadTask, and getStatus() is the only request argument.
	 */
	void loadOrders(boolean clear) {
		new OrderLoadTask(this, context, clear)
				.execute(new String[] {
					getStatus(),
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only RESULT_OK; position defaults to -1 when the extra is absent, and orderId,
		// the password extra and position all go to adapter.updateOrder.
		if (getActivity().RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CODE_ORDER:
					String orderId = data.getStringExtra("orderId");
					String consume = data.getStringExtra("password");
					int position = data.getIntExtra("position", -1);
					adapter.updateOrder(orderId, consume, position);
					break;
				default:
					break;
			}
		}
	}

}
