/*
 * Stand-in for the Alipay SDK's device values (Alipay's SDK is not served by any registry):
 * a() is the device or SIM id, b() the brand, model and OS version, as this project reads them.
 */
package com.alipay.sdk.j;

import android.content.Context;

import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;

public class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public String a() {
        return DeviceUtils.getSimOrDeviceId(context);
    }

    public String b() {
        return DeviceUtils.getDeviceInfo();
    }
}
