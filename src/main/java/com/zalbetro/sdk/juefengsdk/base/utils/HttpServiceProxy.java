/*
 * Creates IHttpService objects as JDK dynamic proxies, so every interface call goes to the invoke
 * method of one shared HttpProxyInvocation.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import com.zalbetro.sdk.juefengsdk.services.http.HttpProxyInvocation;
import com.zalbetro.sdk.juefengsdk.services.http.IHttpService;

import java.lang.reflect.Proxy;

/**
 * HTTPservice代理类
 */
public class HttpServiceProxy {
    // 动态代理类
    private static HttpProxyInvocation proxy = new HttpProxyInvocation();

    /**
     * 创建httpservice
     * @return
     */
    public static IHttpService createService() {
        // Each call makes a new proxy object, but all of them share the single static handler, so
        // any state it holds is shared too.
        return (IHttpService) Proxy.newProxyInstance(proxy.getClass().getClassLoader(),
                new Class<?>[]{IHttpService.class},
                proxy);
    }

}
