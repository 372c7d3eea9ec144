/*
 * Forwards each refresh callback from a PullToRefreshView to the activity's refreshData, whichever
 * view raised it.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.view.PullToRefreshView;

class FiltrateRefreshListener implements PullToRefreshView.OnRefreshListener
{
	final BaseFiltrateActivity activity;
	
	FiltrateRefreshListener(BaseFiltrateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view)
	{
		this.activity.refreshData();
	}
	
}
