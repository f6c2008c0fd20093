/*
 * Bean pairing a token string with a UserInfo object; both fields stay null until their setters
 * are called.
 */
package com.tellalor.ticket.bean;

public class LoginInfo {

    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
