/*
 * Receives the user profile for the platform chosen during authorization and starts the matching
 * server login task. For QQ it sends screen_name as the nickname; for WeChat it sends nickname and
 * refreshes cachedPassword from unionid.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginUserInfoListener implements SocializeListeners.UMDataListener {

	LoginUserInfoListener(Login_activity activity, SHARE_MEDIA platform) {
		this.activity = activity;
		this.platform = platform;
	}

	final Login_activity activity;

	final SHARE_MEDIA platform;

	@Override
	public void a() {
		CustomToast.showToast(activity, "拉取信息中...", 2000);
	}

	@Override
	public void a(int status, Map<String, Object> info) {
		// Any status other than 200, or missing info, ends the flow silently.
		if (status == 200 && info != null) {
			if (platform.equals(SHARE_MEDIA.QQ)) {
				String name = (String) info.get("screen_name");
				// The task gets this listener so it can reach activity and its cachedName.
				new QqLoginTask(this, activity, name).execute(new Void[0]);
			} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				String name = (String) info.get("nickname");
				activity.cachedPassword = (String) info.get("unionid");
				new WeixinLoginTask(this, activity, name).execute();
			}
		}
	}
}
