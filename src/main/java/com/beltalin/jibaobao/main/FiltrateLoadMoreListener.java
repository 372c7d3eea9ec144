/*
 * Forwards each load-more callback from a PullToRefreshView to the activity's loadMoreData,
 * whichever view raised it.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class FiltrateLoadMoreListener implements PullToRefreshView.OnLoadMoreListener
{
	final BaseFiltrateActivity activity;
	
	FiltrateLoadMoreListener(BaseFiltrateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view)
	{
		this.activity.loadMoreData();
	}
	
}
