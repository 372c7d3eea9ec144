/*
 * Receives the user profile after platform authorization and starts the matching login request. QQ
 * starts QqLoginTask with the screen name, gender and profile image URL; WEIXIN starts
 * WeixinLoginTask with the nickname. Both tasks read the ids cached on the Login activity through
 * this listener.
 */
package com.beltalin.beltalin.main;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginDataListener implements SocializeListeners.UMDataListener {
    final Login loginActivity;
    final SHARE_MEDIA platform;

    LoginDataListener(Login login, SHARE_MEDIA platform) {
        this.loginActivity = login;
        this.platform = platform;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int i, Map<String, Object> map) {
        // Only status 200 with a non-null map goes further; any other callback is dropped without
        // feedback.
        if (i == 200 && map != null) {
            if (this.platform.equals(SHARE_MEDIA.QQ)) {
                new QqLoginTask(this, this.loginActivity, (String) map.get("screen_name"), (String) map.get("gender"), (String) map.get("profile_image_url")).execute(new Void[0]);
            } else if (this.platform.equals(SHARE_MEDIA.WEIXIN)) {
                // Replaces the unionid cached during authorization with the one from the profile,
                // before WeixinLoginTask reads it.
                this.loginActivity.cachedPassword = (String) map.get("unionid");
                new WeixinLoginTask(this, this.loginActivity, (String) map.get("nickname")).execute(new Void[0]);
            }
        }
    }
}
