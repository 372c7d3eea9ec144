/*
 * Click handler that closes the DJKAbout screen it was built with by calling its finish().
 */
package com.beltalin.beltalin.main;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final DJKAbout about;

	AboutCloseListener(final DJKAbout pAbout) {
		super();

		this.about = pAbout;
	}

	public void onClick(final View v) {
		this.about.finish();

	}

}
