// Stand-in for Umeng's share and sign-in service: an SSO handler that needs no app id
// (obfuscated name "i"; the code adds it without arguments).
package com.umeng.socialize.sso;

public class i extends u {

    public i() {
        super(0x5103, null, null);
    }
}
