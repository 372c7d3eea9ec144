/*
 * Handles a pull-down on the near-stores list by calling the fragment's reloadStores, the same
 * call the filter listeners make.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class NearRefreshListener implements PullToRefreshView.OnRefreshListener{
    final Fragment_near fragment;

    NearRefreshListener(Fragment_near fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view)
    {
        this.fragment.reloadStores();
    }
}
