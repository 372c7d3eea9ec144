/*
 * Handles the pull-down gesture of Fragment_Account_Shouyi3 by rewinding to page 1 and calling the
 * fragment's own loadShouyiData with mode 0.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiRefreshListener3
        implements PullToRefreshView.OnRefreshListener {
    final Fragment_Account_Shouyi3 fragment;

    ShouyiRefreshListener3(Fragment_Account_Shouyi3 fragment_account_shouyi3) {
        fragment = fragment_account_shouyi3;
    }

    @Override
    public void onRefresh(PullToRefreshView pulltorefreshview) {
        fragment.page = 1;
        fragment.loadShouyiData(0);
    }
}
