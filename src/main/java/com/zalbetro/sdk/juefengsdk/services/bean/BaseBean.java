/*
 * Code and msg fields shared by the response beans, which Gson fills from JSON.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

/**
 * 接口返回的公共部分：code为"1"表示成功，msg为提示信息
 */
public class BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
