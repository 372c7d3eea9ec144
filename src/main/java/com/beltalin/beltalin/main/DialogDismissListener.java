/*
 * Click handler that closes the dialog it was given and does nothing else.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	DialogDismissListener(QYZYActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final QYZYActivity activity;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
