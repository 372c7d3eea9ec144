/*
 * Click handler that finishes the Choujiang_rule activity, whichever view was clicked.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class ChoujiangRuleCloseClickListener implements View.OnClickListener
{
	final Choujiang_rule activity;
	
	ChoujiangRuleCloseClickListener(Choujiang_rule activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}
}
