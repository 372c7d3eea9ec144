// Stand-in for Umeng's push service: the device's push registration id. It is "" until push is
// enabled, then a local id made from the app's package name.
package com.umeng.message;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        if (!PushAgent.getInstance(context).enabled) {
            return "";
        }
        // Every device gets the same id here, unlike Umeng, which issues each device its own.
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString();
    }
}
