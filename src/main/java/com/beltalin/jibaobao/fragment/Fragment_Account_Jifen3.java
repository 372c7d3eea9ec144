/*
 * Points detail, expenses. After the base view is built, it attaches its own refresh and load-more
 * listeners, and each load starts a new JifenPayTask with the given mode.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 积分明细：支出
 */
public class Fragment_Account_Jifen3 extends AccountDetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		pullView.setOnHeaderRefreshListener(new JifenRefreshListener3(this));
		pullView.setOnFooterRefreshListener(new JifenLoadMoreListener3(this));
		return rootView;
	}

	/**
	 * Static forwarder to load, giving code in this package one entry point.
	 */
	static void loadData(Fragment_Account_Jifen3 fragment, int mode) {
		fragment.load(mode);
	}

	@Override
	void load(int mode) {
		new JifenPayTask(this, activity, mode).execute(new Void[0]);
	}
}
