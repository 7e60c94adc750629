/**
 * Stand-in for the Umeng social SDK's SHARE_MEDIA (not served by any registry): the platforms the
 * app signs in with or shares to, written from the app's callers.
 */
package com.umeng.socialize.bean;

/**
 * Holds only three platforms; Umeng's SHARE_MEDIA has many more, WEIXIN among them.
 */
public enum SHARE_MEDIA {
    QQ,
    SINA,
    ALIPAY
}
