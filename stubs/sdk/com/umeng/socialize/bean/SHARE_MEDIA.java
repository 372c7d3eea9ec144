// Stand-in for Umeng's share and sign-in service: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA implements h {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
