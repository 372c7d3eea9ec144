/*
 * Earnings detail, expenses. load goes through loadShouyiData, which starts ShouyiLoadTask with
 * this class's own context field. shouyiList and pullToRefreshView are second names for the base
 * dataList and pullView.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltalin.jibaobao.entity.CZDetailInfo;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.List;

/**
 * 收益明细：支出
 */
public class Fragment_Account_Shouyi3 extends AccountDetailFragment {
	Context context;
	/**
	 * Field initializers run after the base class's, so this refers to the same list object as
	 * dataList.
	 */
	List<CZDetailInfo> shouyiList = dataList;
	PullToRefreshView pullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must come before super.onCreateView, which calls load(0) and so loadShouyiData. If it
		// were set afterwards, the first task would receive a null context.
		context = getActivity();
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		pullToRefreshView = pullView;
		pullView.setOnHeaderRefreshListener(new ShouyiRefreshListener3(this));
		pullView.setOnFooterRefreshListener(new ShouyiLoadMoreListener(this));
		return rootView;
	}

	void loadShouyiData(int mode) {
		new ShouyiLoadTask(this, context, mode).execute(new Void[0]);
	}

	@Override
	void load(int mode) {
		loadShouyiData(mode);
	}
}
