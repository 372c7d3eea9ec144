/*
 * Drives the ChouJiang winner ticker. Each message 100 shows the entry at selectedIndex, animates
 * winnerLayout, advances the index and posts itself again after 4000 ms.
 */
package com.beltalin.beltalin.main;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;
import com.beltalin.beltalin.R;

/** 中奖播报：收到 100 时显示下一条中奖信息，4 秒后再滚动。 */
class ChouJiangHandler extends Handler {

	ChouJiangHandler(ChouJiang activity) {
		super();
		this.activity = activity;
	}

	final ChouJiang activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// Returns without posting the next message, which ends the loop when the activity is
			// finishing or the list is null or empty.
			if (activity.isFinishing() || activity.headEntity.getZhongjiangBoBao() == null
					|| activity.headEntity.getZhongjiangBoBao().isEmpty()) {
				return;
			}
			// Wraps back to 0. For example, a list of 3 shows entries 0, 1, 2 and then 0 again,
			// and this also covers a list that shrank after a reload.
			if (activity.selectedIndex >= activity.headEntity.getZhongjiangBoBao().size()) {
				activity.selectedIndex = 0;
			}
			ChoujiangHeadEntity.zhongJiangBoBao item = activity.headEntity
					.getZhongjiangBoBao().get(activity.selectedIndex);
			activity.showWinnerInfo(item.getChoujiangDate(), item.getJine(), item.getUserName());
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.set);
			activity.winnerLayout.startAnimation(animation);
			activity.selectedIndex++;
			sendEmptyMessageDelayed(100, 4000L);
			break;
		default:
			break;
		}
	}
}
