/*
 * Stand-in for the Alipay SDK's global context holder (Alipay's SDK is not served by any
 * registry): one instance whose field a is the application Context, set by PayTask.
 */
package com.alipay.sdk.h;

import android.content.Context;

public class a {
    private static final a instance = new a();

    public Context a;

    public static a a() {
        return instance;
    }
}
