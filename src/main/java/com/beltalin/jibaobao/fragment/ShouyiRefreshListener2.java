/*
 * Handles the pull-down gesture of Fragment_Account_Shouyi2 by rewinding to page 1 and loading
 * with mode 0, so the existing list is replaced rather than extended.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiRefreshListener2
        implements PullToRefreshView.OnRefreshListener {
    final Fragment_Account_Shouyi2 fragment;

    ShouyiRefreshListener2(Fragment_Account_Shouyi2 fragment_account_shouyi2) {
        fragment = fragment_account_shouyi2;
    }

    @Override
    public void onRefresh(PullToRefreshView pulltorefreshview) {
        fragment.page = 1;
        Fragment_Account_Shouyi2.loadData(fragment, 0);
    }
}
