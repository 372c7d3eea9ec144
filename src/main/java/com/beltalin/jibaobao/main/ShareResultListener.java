/*
 * Receives the result of sharing a red packet. A status of 200 opens the user's red packets list
 * and closes the sending screen. Any other status shows a failure toast and keeps the screen open.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;

import com.beltalin.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 红包分享结果：成功后打开我的红包并关闭当前页面，失败时提示
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
    final SendRedMoneyActivity activity;

    ShareResultListener(SendRedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        // Only 200 counts as success. Any other status shows the failure toast.
        if (status == 200) {
            activity.startActivity(new Intent(activity, Mine_heart_money.class));
            activity.finish();
        } else {
            CustomToast.showToast(activity, "分享失败", 2000);
        }
    }
}
