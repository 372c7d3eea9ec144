/*
 * Pull handlers for SelfFragment1's goods scroll view. Pulling down resets page to 1 and hasMore
 * to true, then reloads in replace mode. Pulling up either shows a no-more toast and ends the
 * refresh, or increments page and loads in append mode.
 */
package com.beltalin.beltalin.fragment;

import android.widget.ScrollView;
import android.widget.Toast;

import com.beltalin.beltalin.pullrefresh.PullToRefreshBase;

class SelfRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	SelfRefreshListener(SelfFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.loadGoods(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// hasMore is cleared by SelfGoodsListTask after an empty page, so page stays where it is
		// once the end is reached.
		if (!fragment.hasMore) {
			Toast.makeText(fragment.getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			fragment.scrollView.onRefreshComplete();
		} else {
			fragment.page = fragment.page + 1;
			fragment.loadGoods(true);
		}
	}

	final SelfFragment1 fragment;
}
