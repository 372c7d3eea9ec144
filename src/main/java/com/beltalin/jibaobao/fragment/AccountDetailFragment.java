/*
 * Shared base for the points and earnings detail pages. onCreateView reads the stored userId,
 * inflates the common layout, binds dataList to a ChongzhiDetailAdapter and starts the first load
 * through the abstract load. Each subclass chooses the task that fills dataList and attaches its
 * own pull listeners after calling super. The paging counters page and totalCount live here so
 * those tasks can read and update them.
 */
package com.beltalin.jibaobao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.ChongzhiDetailAdapter;
import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分、收益明细的一页（全部 / 收入 / 支出）：下拉刷新、上拉加载更多，每页 10 条
 */
public abstract class AccountDetailFragment extends Fragment {
	Activity activity;
	String userId;
	int page = 1;
	int totalCount;
	/**
	 * Created once with the fragment and handed to the adapter as this same object.
	 */
	List<CZDetailInfo> dataList = new ArrayList<CZDetailInfo>();
	ChongzhiDetailAdapter adapter;
	PullToRefreshView pullView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_account_shouyi, null);
		pullView = (PullToRefreshView) rootView.findViewById(AppResources.IdRes.pull_shouyi);
		adapter = new ChongzhiDetailAdapter(activity, dataList);
		((ListView) rootView.findViewById(AppResources.IdRes.lv_shouyi)).setAdapter(adapter);
		// Runs inside super.onCreateView, before any subclass has attached its pull listeners, and
		// dispatches to the subclass's load. Any subclass field that load reads must therefore be
		// set before the subclass calls super.
		load(0);
		return rootView;
	}

	/**
	 * 加载第 page 页；mode 为 0 时先清空列表
	 */
	abstract void load(int mode);
}
