/*
 * Stand-in for the Alipay SDK's client id storage (Alipay's SDK is not served by any registry):
 * keeps the client id and client key under two device keys in preferences, across restarts.
 */
package com.alipay.sdk.i;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    private final SharedPreferences prefs;

    public a(Context context) {
        prefs = context.getSharedPreferences("alipay_client_id", Context.MODE_PRIVATE);
    }

    /** The stored client id. */
    public String b(String k1, String k2) {
        return prefs.getString(k1 + "_" + k2 + "_id", null);
    }

    /** The stored client key. */
    public String c(String k1, String k2) {
        return prefs.getString(k1 + "_" + k2 + "_key", null);
    }

    public void a(String k1, String k2, String id, String key) {
        prefs.edit().putString(k1 + "_" + k2 + "_id", id).putString(k1 + "_" + k2 + "_key", key).commit();
    }
}
