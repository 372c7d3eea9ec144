/*
 * Earnings detail, income. After the base view is built, it attaches its own refresh and load-more
 * listeners, and each load starts a new ShouyiIncomeTask with the given mode.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收益明细：收入
 */
public class Fragment_Account_Shouyi2 extends AccountDetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		pullView.setOnHeaderRefreshListener(new ShouyiRefreshListener2(this));
		pullView.setOnFooterRefreshListener(new ShouyiLoadMoreListener2(this));
		return rootView;
	}

	/**
	 * Static forwarder to load, giving code in this package one entry point.
	 */
	static void loadData(Fragment_Account_Shouyi2 fragment, int mode) {
		fragment.load(mode);
	}

	@Override
	void load(int mode) {
		new ShouyiIncomeTask(this, activity, mode).execute(new Void[0]);
	}
}
