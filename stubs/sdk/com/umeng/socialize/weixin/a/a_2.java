// Stand-in for Umeng's share and sign-in service: the WeChat SSO handler (obfuscated name "a_2").
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.u;

public class a_2 extends u {

    public a_2(Context context, String appId, String appSecret) {
        super(0x5104, appId, appSecret);
    }
}
