/*
 * Closes the Help screen on any click of the view it is attached to.
 */
package com.beltalin.jibaobao.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(Help help) {
		this.help = help;
	}

	final Help help;

	@Override
	public void onClick(View v) {
		help.finish();
	}
}
