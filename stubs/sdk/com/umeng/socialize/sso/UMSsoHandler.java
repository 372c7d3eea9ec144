// Stand-in for Umeng's share and sign-in service: a platform's single-sign-on handler, which is
// handed the result of the platform's sign-in screen. The stand-in's sign-in opens no screen and
// completes at once, so no result is ever pending and a result handed on here changes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    UMSsoHandler() {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
