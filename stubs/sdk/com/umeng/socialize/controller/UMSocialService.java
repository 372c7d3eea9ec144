// Stand-in for Umeng's share and sign-in service. Nothing leaves the device and every answer
// arrives on the main thread: a share keeps what it posted (the platform with the title, link, text
// and image last set) and reports success (status 200) to its listener; a QQ or WeChat
// sign-in completes with a local identity for that platform (uid, openid, unionid), and asking for
// the signed-in user's profile answers 200 with that identity's screen name, nickname, gender and
// profile image.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SocializeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String[] content = new String[4];
    /** What each share posted: the platform, title, link, text and image. */
    public final List<String[]> posts = new ArrayList<String[]>();

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig c() {
        return config;
    }

    /** Signs in on the platform. */
    public void a(Activity activity, h platform, final SocializeListeners.UMAuthListener listener) {
        final SHARE_MEDIA media = (SHARE_MEDIA) platform;
        final String user = localUser(media);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                Bundle value = new Bundle();
                value.putString("uid", user + "_uid");
                value.putString("openid", user + "_openid");
                value.putString("unionid", "local_unionid");
                listener.onComplete(value, media);
            }
        });
    }

    /** Fetches the signed-in user's profile on the platform. */
    public void a(Activity activity, h platform, final SocializeListeners.UMDataListener listener) {
        final SHARE_MEDIA media = (SHARE_MEDIA) platform;
        final String user = localUser(media);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("screen_name", user);
                info.put("nickname", user);
                info.put("unionid", "local_unionid");
                info.put("gender", "男");
                info.put("profile_image_url", "");
                listener.onComplete(200, info);
            }
        });
    }

    /** Sets the title, link, text and image that the next share posts. */
    public void setShareContent(String title, String url, String text, String imageUrl) {
        content = new String[]{title, url, text, imageUrl};
    }

    /** Posts the share to the platform. */
    public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        posts.add(new String[]{platform.name(), content[0], content[1], content[2], content[3]});
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, 200, new SocializeEntity(descriptor));
            }
        });
    }

    private static String localUser(SHARE_MEDIA platform) {
        return "local_" + platform.name().toLowerCase();
    }
}
