/*
 * A click on the view this listener is attached to asks the activity's animation helper to slide
 * the category panel view out from left to right, passing the dialog along with it.
 */
package com.beltalin.beltalin.main;

import android.app.Dialog;
import android.view.View;

/**
 * 分类面板点击：以动画收起分类面板。
 */
class StoreCategoryDialogClickListener implements View.OnClickListener {

	final StoresActivity activity;
	final View view;
	final Dialog dialog;

	StoreCategoryDialogClickListener(StoresActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.animation.animLeftToRight(view, dialog);
	}
}
