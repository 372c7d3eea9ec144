/*
 * Handles a pull-down on the received red packet list by resetting pageIndex to 1 before
 * loadRedPackets, so loading restarts at the first page.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class RedPacketRefreshListener implements PullToRefreshView.OnRefreshListener{
    final FragmentInRedPacket fragment;

    RedPacketRefreshListener(FragmentInRedPacket fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view)
    {
        this.fragment.pageIndex = 1;
        this.fragment.loadRedPackets();
    }
}
