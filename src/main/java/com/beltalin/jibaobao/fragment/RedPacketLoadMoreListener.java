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
    public void onFooterLoadMore(PullToRefreshView view)
    {
        this.fragment.loadRedPackets();
    }
}
