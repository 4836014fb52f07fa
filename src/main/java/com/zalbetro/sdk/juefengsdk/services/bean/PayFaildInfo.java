/*
 * Immutable code and message for SDKEventListener.onPayFaildCallback; the code is a String, unlike
 * the int in LoginErrorMsg.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 支付失败回调给游戏的信息
 */
public class PayFaildInfo {
    private final String code;
    private final String msg;

    public PayFaildInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
