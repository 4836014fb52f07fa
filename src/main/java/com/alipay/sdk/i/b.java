/*
 * Lazily builds one shared instance under the class lock. On the first call it takes two keys from
 * helper objects and loads both string fields through a helper built on the stored context. If the
 * second field comes back empty, it fills it from the clock, then hands both values back to that
 * helper. Later calls return the same object untouched.
 */
package com.alipay.sdk.i;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.j.c;

public final class b {
    public String a_4;
    public String b;
    private static b instance = null;

    private b() {
    }

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
            Context context = com.alipay.sdk.h.a.a().a;
            a storage = new a(context);
            String primaryKey = c.a(context).a();
            String secondaryKey = c.a(context).b();
            instance.a_4 = storage.b(primaryKey, secondaryKey);
            instance.b = storage.c(primaryKey, secondaryKey);
            if (TextUtils.isEmpty(instance.b)) {
                // Example: a clock reading of 1700000000000 ms becomes the 11-digit hex string
                // 18bcfe56800, which the cut below shortens to 8bcfe56800.
                instance.b = Long.toHexString(System.currentTimeMillis());
                // keep only the last 10 hex digits
                if (instance.b.length() > 10) {
                    instance.b = instance.b.substring(instance.b.length() - 10);
                }
            }
            storage.a(primaryKey, secondaryKey, instance.a_4, instance.b);
        }
        return instance;
    }
}
