/*
 * On pull-down it resets the page number to 1 and reloads. A page-1 response makes
 * StoresTuiJianListTask build a fresh adapter instead of appending.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnRefreshListener{

	final StoresTuiJianListActivity activity;
	HeaderRefreshListener( StoresTuiJianListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.pageNo = 1;
		activity.loadTuijianGoods();
	}
	
}
