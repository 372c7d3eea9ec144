/*
 * Handles the outcome of a social share started from SendRedMoneySuccess. Status 200 opens
 * MineHeartMoney and finishes the current screen; any other status keeps the user on it and shows
 * a failure toast.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;

import com.beltalin.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果监听器
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
	
	final SendRedMoneySuccess activity;
	
	ShareResultListener(SendRedMoneySuccess activity) {
		this.activity = activity;
	}

	/**
	 * 开始分享
	 */
	@Override
	public void onStart() {
	}
	
	/**
	 * 分享完成：200=成功，其他=失败
	 */
	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		if (status == 200) {
			Intent intent = new Intent(activity, MineHeartMoney.class);
			activity.startActivity(intent);
			// Finishing right after starting MineHeartMoney removes this screen from the back
			// stack, so Back does not return to it.
			activity.finish();
		} else {
			CustomToast.showToast(activity, "分享失败", 2000);
		}
	}
}
