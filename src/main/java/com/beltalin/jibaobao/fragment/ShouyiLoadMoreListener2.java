/*
 * Handles the pull-up gesture of Fragment_Account_Shouyi2. When the list already holds totalCount
 * entries, it shows a short toast and releases the footer. Otherwise it advances the page and asks
 * the fragment to load in append mode.
 */
package com.beltalin.jibaobao.fragment;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiLoadMoreListener2
        implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Account_Shouyi2 fragment;

    ShouyiLoadMoreListener2(Fragment_Account_Shouyi2 fragment_account_shouyi2) {
        fragment = fragment_account_shouyi2;
    }

    @Override
    public void onLoadMore(PullToRefreshView pulltorefreshview) {
        // Exact equality: with totalCount 14 and 14 entries nothing is requested, while with 10
        // entries loaded page moves from 1 to 2.
        if (fragment.totalCount == fragment.dataList.size()) {
            Toast.makeText(fragment.activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86", Toast.LENGTH_SHORT).show();
            fragment.pullView.onFooterRefreshComplete();
            return;
        } else {
            Fragment_Account_Shouyi2 fragment_account_shouyi2 = fragment;
            fragment_account_shouyi2.page = fragment_account_shouyi2.page + 1;
            Fragment_Account_Shouyi2.loadData(fragment, 1);
            return;
        }
    }
}
