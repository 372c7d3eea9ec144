// Stand-in for Umeng's push service: sends and receives nothing, only keeps what it is given
// (enabled, the message channel, that the app started).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    final Context context;
    boolean enabled;
    String messageChannel;
    boolean appStarted;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * This only sets a flag; no device is registered and no message follows.
     */
    public void enable() {
        enabled = true;
    }

    public void setMessageChannel(String channel) {
        messageChannel = channel;
    }

    public void onAppStart() {
        appStarted = true;
    }
}
