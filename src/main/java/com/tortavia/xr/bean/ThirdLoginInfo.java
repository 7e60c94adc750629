package com.tortavia.xr.bean;

/**
 * Result of a third-party (WeChat/QQ/Weibo) login. An empty token means the account has no bound
 * mobile yet, and the app asks the user to bind one.
 */
public class ThirdLoginInfo {

    private String token;
    /**
     * May be null or empty when the account has no bound mobile.
     */
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
