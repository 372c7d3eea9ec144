/*
 * Any button press on the delete confirmation dialog starts a ShoucangDeleteTask for the goods
 * currently selected on ShouCangShopping, whichever button was pressed.
 */
package com.beltalin.beltalin.main;

import android.content.DialogInterface;

/**
 * 删除确认对话框点击监听器
 */
class ShoucangDeleteClickListener implements DialogInterface.OnClickListener {
	
	final ShouCangShopping activity;

	ShoucangDeleteClickListener(ShouCangShopping activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ShoucangDeleteTask(this, activity).execute();
	}
}
