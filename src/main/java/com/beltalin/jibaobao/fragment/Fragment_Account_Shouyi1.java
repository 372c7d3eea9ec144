/*
 * Earnings detail, all entries. After the base view is built, it attaches its own refresh and
 * load-more listeners, and each load starts a new ShouyiDetailTask1 with the given mode.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收益明细：全部
 */
public class Fragment_Account_Shouyi1 extends AccountDetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		pullView.setOnHeaderRefreshListener(new ShouyiRefreshListener1(this));
		pullView.setOnFooterRefreshListener(new ShouyiLoadMoreListener1(this));
		return rootView;
	}

	/**
	 * Static forwarder to load, giving code in this package one entry point.
	 */
	static void loadData(Fragment_Account_Shouyi1 fragment, int mode) {
		fragment.load(mode);
	}

	@Override
	void load(int mode) {
		new ShouyiDetailTask1(this, activity, mode).execute(new Void[0]);
	}
}
