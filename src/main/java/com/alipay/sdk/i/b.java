package com.alipay.sdk.i;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.j.c;

public final class b {
    public String a_4;
    public String b;
    private static b c_2 = null;

    private b() {
    }

    public static synchronized b a() {
        if (c_2 == null) {
            c_2 = new b();
            Context context = com.alipay.sdk.h.a.a().a;
            a storage = new a(context);
            String primaryKey = c.a(context).a();
            String secondaryKey = c.a(context).b();
            c_2.a_4 = storage.b(primaryKey, secondaryKey);
            c_2.b = storage.c(primaryKey, secondaryKey);
            if (TextUtils.isEmpty(c_2.b)) {
                c_2.b = Long.toHexString(System.currentTimeMillis());
                // keep only the last 10 hex digits
                if (c_2.b.length() > 10) {
                    c_2.b = c_2.b.substring(c_2.b.length() - 10);
                }
            }
            storage.a(primaryKey, secondaryKey, c_2.a_4, c_2.b);
        }
        return c_2;
    }
}
