/*
 * Any button press on the delete confirmation dialog starts a ShoucangStoreDeleteTask for the
 * stores currently selected on ShouCangStore, whichever button was pressed.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

/**
 * 删除确认对话框点击监听器
 */
class ShoucangStoreDeleteClickListener implements DialogInterface.OnClickListener {
	
	final ShouCangStore activity;

	ShoucangStoreDeleteClickListener(ShouCangStore activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ShoucangStoreDeleteTask(this, activity).execute();
	}
}
