// Stand-in for Umeng's share and sign-in service: "h" is the obfuscated name under which part of
// the code names SHARE_MEDIA; every h is a SHARE_MEDIA.
package com.umeng.socialize.bean;

public interface h {

    SHARE_MEDIA QQ = SHARE_MEDIA.QQ;
    SHARE_MEDIA WEIXIN = SHARE_MEDIA.WEIXIN;
}
