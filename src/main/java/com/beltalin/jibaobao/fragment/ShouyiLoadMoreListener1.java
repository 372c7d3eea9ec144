/*
 * Handles the pull-up gesture of Fragment_Account_Shouyi1. When the list already holds totalCount
 * entries, it shows a short toast and releases the footer. Otherwise it advances the page and asks
 * the fragment to load in append mode.
 */
package com.beltalin.jibaobao.fragment;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiLoadMoreListener1 implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Account_Shouyi1 fragment;

    ShouyiLoadMoreListener1(Fragment_Account_Shouyi1 fragment_account_shouyi1) {
        fragment = fragment_account_shouyi1;
    }

    @Override
    public void onLoadMore(PullToRefreshView pulltorefreshview) {
        // Exact equality: with totalCount 27 and 27 entries nothing is requested, while with 20
        // entries loaded page moves from 2 to 3.
        if (fragment.totalCount == fragment.dataList.size()) {
            Toast.makeText(fragment.activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86", Toast.LENGTH_SHORT).show();
            fragment.pullView.onFooterRefreshComplete();
            return;
        } else {
            Fragment_Account_Shouyi1 fragment_account_shouyi1 = fragment;
            fragment_account_shouyi1.page = fragment_account_shouyi1.page + 1;
            Fragment_Account_Shouyi1.loadData(fragment, 1);
            return;
        }
    }
}
