// Stand-in for Umeng's share and sign-in service: the QZone SSO handler (obfuscated name "b").
package com.umeng.socialize.sso;

import android.app.Activity;

public class b extends u {

    public b(Activity activity, String appId, String appKey) {
        super(0x5102, appId, appKey);
    }
}
