/*
 * Drives paging for the pull-to-refresh scroll view of JiFenActivity. Pulling down restarts from
 * page 1; pulling up asks for the next page only while initialized is true.
 */
package com.beltalin.beltalin.main;

import android.widget.ScrollView;
import android.widget.Toast;

import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

class JiFenRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final JiFenActivity jiFenActivity;

    JiFenRefreshListener(JiFenActivity activity) {
        this.jiFenActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        this.jiFenActivity.pageIndex = 1;
        // Re-enables paging that an empty page had switched off in JiFenGoodsListTask.
        this.jiFenActivity.initialized = true;
        this.jiFenActivity.loadGoodsPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        if (!this.jiFenActivity.initialized) {
            Toast.makeText(this.jiFenActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            // pageIndex is raised before the load, for example from 2 to 3, and nothing here
            // lowers it again if that page returns no data.
            this.jiFenActivity.pageIndex++;
            this.jiFenActivity.loadGoodsPage(true);
        }
        // Ends the pull gesture right away. The goods task ends it again when its response
        // arrives.
        this.jiFenActivity.refreshScrollView.onRefreshComplete();
    }
}
