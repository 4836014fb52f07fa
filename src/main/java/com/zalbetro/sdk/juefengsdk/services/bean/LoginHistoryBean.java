/*
 * Immutable username and password pair, one per row that LoginHistoryStore.queryAll reads from its
 * table, in rowid order.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 登录历史中的一个账号
 */
public class LoginHistoryBean {
    private final String username;
    private final String userpwd;

    public LoginHistoryBean(String username, String userpwd) {
        this.username = username;
        this.userpwd = userpwd;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpwd() {
        return userpwd;
    }
}
