// Stand-in for Umeng's share and sign-in service: what a share was posted through (the service's
// descriptor).
package com.umeng.socialize.bean;

public class SocializeEntity {

    final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
