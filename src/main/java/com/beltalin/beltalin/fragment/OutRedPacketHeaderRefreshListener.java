/*
 * Pull-down handler for sent red packets: resetting page to 1 makes SentRedPacketTask build a
 * fresh adapter instead of appending to the old list.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OutRedPacketHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {

	OutRedPacketHeaderRefreshListener(DJKFragmentOutRedPacket fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		fragment.page = 1;
		fragment.loadRedPackets();
	}

	final DJKFragmentOutRedPacket fragment;
}
