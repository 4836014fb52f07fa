/*
 * Stand-in for Alipay's PayTask (Alipay's SDK is not served by any registry, and its payment
 * service is not rebuilt here). It is the SDK's entry point: it hands the application context
 * to com.alipay.sdk.h.a and makes the client id, then answers every order unpaid, as cancelled
 * by the user.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** What pay() answers; only tests change it. */
    static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
        com.alipay.sdk.h.a.a().a = activity.getApplicationContext();
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        com.alipay.sdk.i.b.a();
        return answer;
    }
}
