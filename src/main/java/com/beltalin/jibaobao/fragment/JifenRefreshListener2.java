/*
 * Handles the pull-down gesture of Fragment_Account_Jifen2 by rewinding to page 1 and loading with
 * mode 0, so the list is replaced rather than extended.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class JifenRefreshListener2 implements PullToRefreshView.OnRefreshListener {
    final Fragment_Account_Jifen2 fragment;

    JifenRefreshListener2(Fragment_Account_Jifen2 fragment_account_jifen2) {
        fragment = fragment_account_jifen2;
    }

    @Override
    public void onRefresh(PullToRefreshView pulltorefreshview) {
        fragment.page = 1;
        Fragment_Account_Jifen2.loadData(fragment, 0);
    }
}
