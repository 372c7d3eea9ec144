/*
 * Handles a pull-down on the sent red packet list by setting the fragment's page back to 1 before
 * loadRedPackets, so loading restarts at the first page.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class OutRedPacketRefreshListener implements PullToRefreshView.OnRefreshListener{
    final FragmentOutRedPacket fragment;

    OutRedPacketRefreshListener(FragmentOutRedPacket fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view)
    {
        this.fragment.page = 1;
        this.fragment.loadRedPackets();
    }
}
