/*
 * Shows sent red packets. onCreateView attaches refresh and load-more listeners, then starts the
 * first load. Each load reads the stored userId and, when one is present, runs RedPacketListTask
 * against this fragment. The fragment holds the paging counters page, currentPage and totalPages,
 * the rows in items, and the adapter and empty view, as package-visible state shared with that
 * task and the listeners.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.RedPacketOutAdapter;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.List;

/**
 * 我的红包：发出的红包列表，下拉刷新、上拉加载更多
 */
public class FragmentOutRedPacket extends Fragment {
	RedPacketOutAdapter adapter;
	RedPacket redPacket;
	List<RedPacket.data> items;
	int page = 1;
	int currentPage;
	int totalPages;
	ListView listView;
	View emptyView;
	PullToRefreshView pullView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_redpacket_listview, null);
		pullView = (PullToRefreshView) rootView.findViewById(AppResources.IdRes.pull_hongbao);
		pullView.setOnHeaderRefreshListener(new OutRedPacketRefreshListener(this));
		pullView.setOnFooterRefreshListener(new RedPacketLoadMoreListener2(this));
		emptyView = rootView.findViewById(AppResources.IdRes.layout_hongbao_noneres);
		listView = (ListView) rootView.findViewById(AppResources.IdRes.lv_redpacket);
		loadRedPackets();
		return rootView;
	}

	/**
	 * 加载第 page 页，未登录时不加载
	 */
	void loadRedPackets() {
		String userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
		// A missing or empty userId sends no request, so the list keeps whatever it showed before.
		if (userId != null && !userId.equals("")) {
			new RedPacketListTask(this, getActivity(), userId).execute(new Void[0]);
		}
	}

	/**
	 * 上拉加载下一页（page 在上一页加载成功后已加一）
	 */
	void loadMore() {
		// Leaves page unchanged, so two calls made before a load finishes both request the same
		// page.
		loadRedPackets();
	}
}
