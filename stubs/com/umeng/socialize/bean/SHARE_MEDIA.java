package com.umeng.socialize.bean;

/** Stand-in for umeng's share and sign-in SDK: the platforms. */
public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
