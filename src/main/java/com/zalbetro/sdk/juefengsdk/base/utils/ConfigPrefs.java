/*
 * Static wrapper over one private preferences file. init must be called first, since every other
 * method dereferences the stored object.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存配置信息
 */
public class ConfigPrefs {

    private static SharedPreferences prefs;

    public static void init(Context cx) {
        prefs = cx.getSharedPreferences("jfsdkconfig", Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        // commit writes synchronously and returns true only if the write succeeded; putBoolean
        // below behaves the same way.
        return prefs.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

}
