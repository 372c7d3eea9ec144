/*
 * Click handler that finishes ChouJiangActivity, whichever view was clicked.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class ChouJiangCloseClickListener implements View.OnClickListener
{
	final ChouJiangActivity activity;
	
	ChouJiangCloseClickListener(ChouJiangActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
