/*
 * One instance per request, built by HttpProxyInvocation and called from its worker thread; both
 * outcomes post to the main looper, so the caller's methods and the loading dialog are touched
 * only there.
 */
package com.zalbetro.sdk.juefengsdk.services.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ReflectUtils;

/**
 * 接口结果的处理：在主线程中关闭该接口的加载框，把返回的JSON解析成bean后回调调用者的refresh+方法名，
 * 失败时回调调用者的showErrorMessage
 */
public class HttpResponseHandler {

    private static final Gson GSON = new Gson();
    private final Object caller;
    private final Class<?> parser;
    private final String path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpResponseHandler(Object caller, Class<?> parser, String path) {
        this.caller = caller;
        this.parser = parser;
        this.path = path;
    }

    public void onSuccess(final String call, final String json) {
        final Object bean;
        try {
            // Parsing runs on the worker thread; malformed JSON becomes onFailure with code -1
            // instead of a refresh callback.
            bean = GSON.fromJson(json, parser);
        } catch (JsonParseException e) {
            onFailure(-1, "数据解析失败");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissLoadingDialog(path);
                // For method login the target is refreshLogin, taking one argument of the parser
                // type; only the first letter is upper-cased, the rest kept as is.
                String refresh = "refresh" + Character.toUpperCase(call.charAt(0)) + call.substring(1);
                ReflectUtils.invokeMethod(caller, refresh, bean, parser);
            }
        });
    }

    public void onFailure(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissLoadingDialog(path);
                // Boxed Integer and String are given as parameter types to match
                // BaseActivity.showErrorMessage(Integer, String).
                ReflectUtils.invokeMethod(caller, "showErrorMessage", code, message, Integer.class, String.class);
            }
        });
    }
}
