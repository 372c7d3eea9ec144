// Stand-in for Umeng's share and sign-in service: the configuration that keeps the SSO handlers
// added to it, one per request code.
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private static final List<u> handlers = new ArrayList<u>();

    static synchronized void add(u handler) {
        for (int n = handlers.size() - 1; n >= 0; n--) {
            if (handlers.get(n).requestCode == handler.requestCode) {
                handlers.remove(n);
            }
        }
        handlers.add(handler);
    }

    public void a(u handler) {
        add(handler);
    }

    /** The handler that answers to this request code, or null. */
    public synchronized u a(int requestCode) {
        for (u handler : handlers) {
            if (handler.requestCode == requestCode) {
                return handler;
            }
        }
        return null;
    }
}
