/*
 * Handles a tap on the avatar in Mine_editor_activity by opening a list dialog of the items in
 * AppResources.ArrayRes.items_dialog, whose chosen row AvatarDialogListener then acts on.
 */
package com.beltalin.jibaobao.main;

import android.app.AlertDialog;
import android.view.View;

import com.beltalin.jibaobao.AppResources;

class AvatarClickListener implements View.OnClickListener {
	final Mine_editor_activity activity;
    AvatarClickListener(Mine_editor_activity _activity){
    	activity=_activity;
    }
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setItems(AppResources.ArrayRes.items_dialog, new AvatarDialogListener(this))
				.show();
		
	}

}
