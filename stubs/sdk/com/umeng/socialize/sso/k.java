// Stand-in for Umeng's share and sign-in service: the QQ SSO handler (obfuscated name "k").
package com.umeng.socialize.sso;

import android.app.Activity;

public class k extends u {

    public k(Activity activity, String appId, String appKey) {
        super(0x5101, appId, appKey);
    }
}
