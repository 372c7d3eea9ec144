/*
 * Handles the pull-down gesture of Fragment_Account_Shouyi1 by rewinding to page 1 and loading
 * with mode 0, so the list is replaced rather than extended.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiRefreshListener1 implements PullToRefreshView.OnRefreshListener {
    final Fragment_Account_Shouyi1 fragment;

    ShouyiRefreshListener1(Fragment_Account_Shouyi1 fragment_account_shouyi1) {
        fragment = fragment_account_shouyi1;
    }

    @Override
    public void onRefresh(PullToRefreshView pulltorefreshview) {
        fragment.page = 1;
        Fragment_Account_Shouyi1.loadData(fragment, 0);
    }
}
