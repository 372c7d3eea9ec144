// Stand-in for Umeng's share and sign-in service: the callbacks. Part of the code implements them
// under obfuscated names (a, b); the stand-in calls the plain names, which hand on to those when a
// listener does not override them.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    /** Sign-in (authorisation) on a platform. */
    public interface UMAuthListener {
        default void onStart(SHARE_MEDIA platform) {
            a(platform);
        }

        default void onComplete(Bundle value, SHARE_MEDIA platform) {
            a(value, platform);
        }

        default void onError(SocializeException e, SHARE_MEDIA platform) {
            a(e, platform);
        }

        default void onCancel(SHARE_MEDIA platform) {
            b(platform);
        }

        default void a(SHARE_MEDIA platform) {
        }

        default void a(Bundle value, SHARE_MEDIA platform) {
        }

        default void a(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
        }

        default void b(SHARE_MEDIA platform) {
        }
    }

    /** The signed-in user's profile on a platform. */
    public interface UMDataListener {
        default void onStart() {
            a();
        }

        default void onComplete(int status, Map<String, Object> info) {
            a(status, info);
        }

        default void a() {
        }

        default void a(int status, Map<String, Object> info) {
        }
    }

    /** A share posted to a platform. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
