package com.tortavia.xr.bean;

/**
 * Result of login, quick login, register, password reset and mobile binding; the token is stored
 * and sent with later requests.
 */
public class LoginInfo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginInfo{token='" + token + "'}";
    }
}
