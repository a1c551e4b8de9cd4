// Stand-in for the Umeng social SDK (not available here): the third-party platforms the app signs in with.
package com.umeng.socialize.bean;

/**
 * 第三方平台：微信、QQ、新浪微博
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    SINA
}
