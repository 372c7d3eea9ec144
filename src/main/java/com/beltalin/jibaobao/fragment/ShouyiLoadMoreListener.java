/*
 * Stops paging when the loaded list already holds totalCount items, showing a no-more-data toast
 * and closing the footer spinner. Otherwise it moves the page forward, for example from 2 to 3,
 * and loads with type 1, which ShouyiLoadTask treats as an append.
 */
package com.beltalin.jibaobao.fragment;

import android.widget.Toast;

import com.beltalin.jibaobao.view.PullToRefreshView;

class ShouyiLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Account_Shouyi3 context;

    ShouyiLoadMoreListener(Fragment_Account_Shouyi3 fragment) {
        this.context = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if(this.context.totalCount == this.context.shouyiList.size()) {
            Toast.makeText(this.context.context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            this.context.pullToRefreshView.onFooterRefreshComplete();
        } else {
            ++this.context.page;
            this.context.loadShouyiData(1);
        }

    }
}
