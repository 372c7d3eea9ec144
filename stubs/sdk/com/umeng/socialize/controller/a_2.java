// Stand-in for Umeng's share and sign-in service: "a_2" is the obfuscated name under which part of
// the code names UMServiceFactory.
package com.umeng.socialize.controller;

public class a_2 {

    public static UMSocialService a(String descriptor) {
        return UMServiceFactory.getUMSocialService(descriptor);
    }
}
