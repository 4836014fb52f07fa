/*
 * Immutable user id, user name and token handed to SDKEventListener.onLoginSuccess; all three stay
 * Strings, as LoginBean.Data receives them.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 登录成功回调给游戏的信息
 */
public class LogincallBack {
    private final String userId;
    private final String userName;
    private final String token;

    public LogincallBack(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
