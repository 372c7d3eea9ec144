/*
 * Handles the Umeng social authorization callbacks for the Login screen. On success it caches the
 * platform's openid, and for WEIXIN also the unionid, in the activity's cachedName and
 * cachedPassword fields. It then asks the activity to continue through
 * authorizePlatformWithProgress. Errors and cancellations only show a toast.
 */
package com.beltalin.beltalin.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.beltalin.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final Login loginActivity;

    LoginAuthListener(Login login) {
        this.loginActivity = login;
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        CustomToast.showToast(this.loginActivity, "授权失败", 2000);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // An empty or missing uid ends the flow without feedback: no toast and no further request.
        if (!TextUtils.isEmpty(bundle.getString("uid"))) {
            if (platform.equals(SHARE_MEDIA.QQ)) {
                // For QQ only the openid is cached; cachedPassword keeps whatever value it had
                // before.
                this.loginActivity.cachedName = bundle.getString("openid");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                this.loginActivity.cachedName = bundle.getString("openid");
                this.loginActivity.cachedPassword = bundle.getString("unionid");
            }
            // Reached for any platform that returns a uid, including platforms for which nothing
            // was cached above.
            this.loginActivity.authorizePlatformWithProgress(platform);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        CustomToast.showToast(this.loginActivity, "授权取消", 2000);
    }
}
