/*
 * Handles a pull-up on the received red packet list by calling loadRedPackets with pageIndex as it
 * stands. This listener never changes the page number.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RedPacketLoadMoreListener implements PullToRefreshView.OnLoadMoreListener{
    final FragmentInRedPacket fragment;

    RedPacketLoadMoreListener(FragmentInRedPacket fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view)
    {
        this.fragment.loadRedPackets();
    }
}
