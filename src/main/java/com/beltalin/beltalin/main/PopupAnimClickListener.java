/*
 * Click handler that passes its view, together with its dialog, to the activity's animation helper
 * through animLeftToRight.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

class PopupAnimClickListener implements View.OnClickListener {

	PopupAnimClickListener(QYZYActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	final QYZYActivity activity;
	final View view;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		activity.animation.animLeftToRight(view, dialog);
	}
}
