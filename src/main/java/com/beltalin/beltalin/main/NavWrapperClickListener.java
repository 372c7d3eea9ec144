/*
 * Click handler that asks the ActivityNav owning the given pager adapter to go to the main screen.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class NavWrapperClickListener implements android.view.View.OnClickListener {

	final ActivityNav.NavPagerAdapter navButton;

	NavWrapperClickListener(final ActivityNav.NavPagerAdapter pNavButton) {
		super();

		this.navButton = pNavButton;
	}

	public void onClick(final View v) {
		this.navButton.activityNav.goToMainActivity();
	}

}
