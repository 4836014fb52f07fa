/*
 * Runtime annotation read by HttpProxyInvocation: names pair by position with the arguments after
 * caller and path, and parser is the class Gson parses the response into.
 */
package com.zalbetro.sdk.juefengsdk.services.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口说明：parser是返回数据解析成的类，names是请求参数依次对应的名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpApi {
    Class<?> parser();

    String[] names();
}
