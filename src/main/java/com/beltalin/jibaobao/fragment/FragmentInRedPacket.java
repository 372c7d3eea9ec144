/*
 * Shows received red packets. onCreateView attaches refresh, load-more and item-click listeners,
 * then starts the first load. Each load reads the stored userId and, when one is present, runs
 * ReceivedRedPacketTask against this fragment. The fragment holds the paging counters pageIndex,
 * currentPage and totalPage, together with the adapter, list and empty view, as package-visible
 * state the task and listeners share.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.RedPacketInAdapter;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

/**
 * 我的红包：收到的红包列表，下拉刷新、上拉加载更多，点击查看详情
 */
public class FragmentInRedPacket extends Fragment {
	RedPacketInAdapter adapter;
	RedPacketIn redPacket;
	int pageIndex = 1;
	int currentPage;
	int totalPage;
	ListView listView;
	View emptyView;
	PullToRefreshView refreshView;
	/** 点击的红包，传给详情页面 */
	String amount, hongbaoId, username, imageUrl, dataTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_redpacket_listview, null);
		refreshView = (PullToRefreshView) rootView.findViewById(AppResources.IdRes.pull_hongbao);
		refreshView.setOnHeaderRefreshListener(new RedPacketRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new RedPacketLoadMoreListener(this));
		emptyView = rootView.findViewById(AppResources.IdRes.layout_hongbao_noneres);
		listView = (ListView) rootView.findViewById(AppResources.IdRes.lv_redpacket);
		listView.setOnItemClickListener(new RedPacketItemClickListener(this));
		loadRedPackets();
		return rootView;
	}

	/**
	 * 加载第 pageIndex 页，未登录时不加载
	 */
	void loadRedPackets() {
		// Read on every call rather than once, so a login or logout between two pulls takes effect
		// on the next load.
		String userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
		// A missing or empty userId means no request is sent and the list is left as it is.
		if (userId != null && !userId.equals("")) {
			new ReceivedRedPacketTask(this, getActivity(), userId).execute(new Void[0]);
		}
	}
}
