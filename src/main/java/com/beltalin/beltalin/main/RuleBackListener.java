package com.beltalin.beltalin.main;

import android.view.View;

class RuleBackListener implements View.OnClickListener {

	final ChouJiangRule rule;

	RuleBackListener(final ChouJiangRule pRule) {
		super();

		this.rule = pRule;
	}

	public void onClick(final View v) {
		this.rule.finish();
	}

}
