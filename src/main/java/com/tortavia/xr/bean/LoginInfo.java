package com.tortavia.xr.bean;

/**
 * Result of login, quick login, register, password reset and mobile binding; the token is stored
 * and sent with later requests.
 */
public class LoginInfo {

    /**
     * null when the response has no token field.
     */
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginInfo{token='" + token + "'}";
    }
}
