/*
 * Immutable code and message passed to SDKEventListener.onLoginFailed; unlike PayFaildInfo, its
 * code is an int rather than a String.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 登录失败回调给游戏的信息
 */
public class LoginErrorMsg {
    private final int code;
    private final String errorMsg;

    public LoginErrorMsg(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
