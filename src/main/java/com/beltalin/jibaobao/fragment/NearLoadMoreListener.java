/*
 * Handles a pull-up on the near-stores list by calling loadStores and then adding one to the
 * fragment's pageIndex once that call returns.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class NearLoadMoreListener implements PullToRefreshView.OnLoadMoreListener{
    final Fragment_near fragment;

    NearLoadMoreListener(Fragment_near fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view)
    {
        this.fragment.loadStores();
        fragment.pageIndex++;
    }
}
