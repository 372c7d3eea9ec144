/*
 * Load-more handler for sent red packets; it calls loadRedPackets without touching page, because
 * SentRedPacketTask advances page after each non-empty result.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OutRedPacketFooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {

	OutRedPacketFooterRefreshListener(DJKFragmentOutRedPacket fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		fragment.loadRedPackets();
	}

	final DJKFragmentOutRedPacket fragment;
}
