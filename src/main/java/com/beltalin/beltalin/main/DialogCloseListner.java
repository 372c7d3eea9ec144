package com.beltalin.beltalin.main;

import android.view.View;

/** 关闭中奖对话框并刷新抽奖信息。 */
class DialogCloseListner implements View.OnClickListener {

	final ChouJiang activity;

	DialogCloseListner(ChouJiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.winnerDialog.cancel();
		activity.loadRankingList();
	}
}
