/*
 * On pull-up it advances the activity's page number and reloads, so the next request asks for the
 * following page; for example, page 1 becomes page 2.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnLoadMoreListener{
	final StoresTuiJianListActivity activity;
	
	FooterRefreshListener(StoresTuiJianListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(PullToRefreshView view) {
		activity.pageNo ++;
		activity.loadTuijianGoods();
	}

}
