/*
 * Load-more callback for the received red packet list: it calls loadRedPackets on its fragment
 * without changing page, unlike the header listener.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RedPacketFooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {
    final DJKFragmentInRedPacket fragment;
    RedPacketFooterRefreshListener(DJKFragmentInRedPacket fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.fragment.loadRedPackets();
    }
}
