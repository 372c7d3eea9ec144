/*
 * Points detail, all entries. After the base view is built, it attaches its own refresh and
 * load-more listeners, and each load starts a new JifenDetailTask1 with the given mode.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 积分明细：全部
 */
public class Fragment_Account_Jifen1 extends AccountDetailFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		pullView.setOnHeaderRefreshListener(new JifenRefreshListener1(this));
		pullView.setOnFooterRefreshListener(new JifenLoadMoreListener1(this));
		return rootView;
	}

	/**
	 * Static forwarder to load, giving code in this package one entry point.
	 */
	static void loadData(Fragment_Account_Jifen1 fragment, int mode) {
		fragment.load(mode);
	}

	@Override
	void load(int mode) {
		new JifenDetailTask1(this, activity, mode).execute(new Void[0]);
	}
}
