/*
 * Base for order-list tabs: each subclass supplies a status string through getOrderStatus, and
 * loadOrders passes it to an OrderListTask along with this fragment and the activity. onCreate
 * creates orderList and the OrderListAdapter around it. onCreateView binds the list, the
 * pull-to-refresh listeners and the payment web view. onActivityCreated reads the stored userId
 * and loads only when it is non-empty. onActivityResult reloads on REQUEST_CODE_REFRESH and
 * forwards a receipt confirmation to the adapter on REQUEST_CODE_PAY.
 */
package com.beltalin.beltalin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.OrderListAdapter;
import com.beltalin.beltalin.custom.PayWebView;
import com.beltalin.beltalin.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class Fragment_order_base extends Fragment {

	/**
	 * active starts true and turns false in onDestroy, marking that the fragment has been
	 * destroyed.
	 */
	boolean active = true;
	/**
	 * Request codes checked by onActivityResult: 3 clears and reloads the list, 161 confirms
	 * receipt for an order.
	 */
	public static final int REQUEST_CODE_REFRESH = 3;
	public static final int REQUEST_CODE_PAY = 161;
	OrderListAdapter adapter;
	private PayWebView payWebView;
	private ListView listView;
	int page = 1;
	PullToRefreshView pullToRefreshView;
	private MyUserInfo userInfo;
	List<OrderEntity> orderList;

	String userId;
	private SharedPreferences preferences;

	public PayWebView getPayWebView() {
		return payWebView;
	}

	public List<OrderEntity> getOrderList() {
		return orderList;
	}

	public OrderListAdapter getAdapter() {
		return adapter;
	}

	public abstract String getOrderStatus();

	/**
	 * Joins with commas and no spaces: ["a", "b", "c"] gives "a,b,c", and an empty list gives an
	 * empty string.
	 */
	private String join(List<String> ls) {
		StringBuilder sb = new StringBuilder();
		for (String s : ls) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	@Override
	public void onDestroy() {
		this.active = false;
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderList = new ArrayList<OrderEntity>();
		adapter = new OrderListAdapter(getActivity(), orderList, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_order_all_layout, null);
		listView = (ListView) v.findViewById(R.id.lv_order);// 显示订单项
		listView.setAdapter(adapter);
		pullToRefreshView = (PullToRefreshView) v
				.findViewById(R.id.pull_order_list);
		pullToRefreshView.setOnFooterRefreshListener(new OrderFooterRefreshListener(this));
		pullToRefreshView.setOnHeaderRefreshListener(new OrderHeaderRefreshListener(this));
		// The web view is reached through getPayWebView.
		payWebView = (PayWebView) v.findViewById(R.id.web_order);// 开启网页支付
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		orderList = new ArrayList<OrderEntity>();
		userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");

		if (StringUtils.isNotEmpty(userId)) {
			loadOrders();
		}

	}

	public void loadOrders() {
		// The status goes to the task as its single String argument, such as "30", or "" for all
		// orders.
		new OrderListTask(this, getActivity()).execute(new String[]{getOrderStatus()});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity ownerActivity = getActivity();
		// Only RESULT_OK results are handled; other result codes and unknown request codes are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_REFRESH:
					orderList.clear();
					loadOrders();
					break;
				case REQUEST_CODE_PAY:
					// With RESULT_OK and this code, data must be non-null and carry orderId and
					// password; position falls back to -1 when absent.
					String payId = data.getStringExtra("orderId");
					String sign = data.getStringExtra("password");
					int position = data.getIntExtra("position", -1);
					adapter.confirmReceipt(payId, sign, position);
					break;
				default:
					break;
			}
		}
	}

}
