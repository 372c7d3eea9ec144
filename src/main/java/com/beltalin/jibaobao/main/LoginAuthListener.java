/*
 * Receives third-party authorization callbacks for Login_activity and shows a toast for start,
 * failure and cancel. On completion it stores the platform identifiers on the activity and hands
 * off to loginWithPlatformAndCallback.
 */
package com.beltalin.jibaobao.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltalin.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginAuthListener implements SocializeListeners.UMAuthListener {

	LoginAuthListener(Login_activity activity) {
		this.activity = activity;
	}

	final Login_activity activity;

	@Override
	public void a(SHARE_MEDIA platform) {
		CustomToast.showToast(activity, "开始授权", 2000);
	}

	@Override
	public void a(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
		CustomToast.showToast(activity, "授权失败", 2000);
	}

	@Override
	public void a(Bundle value, SHARE_MEDIA platform) {
		String uid = value.getString("uid");
		// Without a uid, nothing is stored and the login stops with a long toast.
		if (!TextUtils.isEmpty(uid)) {
			if (platform.equals(SHARE_MEDIA.QQ)) {
				// cachedName holds the openid for both QQ and WeChat, and QqLoginTask later sends
				// it as openId; WeChat also keeps unionid in cachedPassword.
				activity.cachedName = value.getString("openid");
			} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				activity.cachedName = value.getString("openid");
				activity.cachedPassword = value.getString("unionid");
			}
			activity.loginWithPlatformAndCallback(platform);
		} else {
			Toast.makeText(activity, "uid为空", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void b(SHARE_MEDIA platform) {
		CustomToast.showToast(activity, "授权取消", 2000);
	}
}
