/*
 * Pull-down refresh callback for the received red packet list: it sets the fragment's page back to
 * 1 first and then calls loadRedPackets.
 */
package com.beltalin.beltalin.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RedPacketHeaderRefreshListener implements PullToRefreshView.OnRefreshListener {
    final DJKFragmentInRedPacket fragment;
    RedPacketHeaderRefreshListener(DJKFragmentInRedPacket fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(PullToRefreshView view) {
        this.fragment.page = 1;
        this.fragment.loadRedPackets();
    }
}
