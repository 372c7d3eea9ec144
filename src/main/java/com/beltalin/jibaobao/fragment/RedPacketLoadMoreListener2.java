/*
 * Forwards the pull-up gesture to FragmentOutRedPacket.loadMore, which holds all the paging logic;
 * this listener keeps only the fragment reference.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RedPacketLoadMoreListener2 implements PullToRefreshView.OnLoadMoreListener {
    final FragmentOutRedPacket packet;

    RedPacketLoadMoreListener2(FragmentOutRedPacket fragmentoutredpacket) {
        packet = fragmentoutredpacket;
    }

    @Override
    public void onLoadMore(PullToRefreshView pulltorefreshview) {
        packet.loadMore();
    }
}
