// Stand-in for Umeng's share and sign-in service: "u" is the obfuscated name of the SSO handlers
// the code adds (QQ, QZone, WeChat); each keeps its app id and answers to its own request code.
package com.umeng.socialize.sso;

public abstract class u extends UMSsoHandler {

    final int requestCode;
    final String appId;
    final String appKey;

    protected u(int requestCode, String appId, String appKey) {
        this.requestCode = requestCode;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Adds this handler to the service's configuration. */
    public void i() {
        SocializeConfig.add(this);
    }
}
