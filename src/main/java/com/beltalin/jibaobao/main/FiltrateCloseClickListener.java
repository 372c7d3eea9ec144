/*
 * Click handler that finishes the BaseFiltrateActivity it was created with, whichever view was
 * clicked.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class FiltrateCloseClickListener implements View.OnClickListener
{
	final BaseFiltrateActivity activity;
	
	FiltrateCloseClickListener(BaseFiltrateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
