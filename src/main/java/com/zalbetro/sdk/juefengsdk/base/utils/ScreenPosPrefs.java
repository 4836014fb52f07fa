/*
 * Stores integers in a private preferences file through a lazily created singleton; the file is
 * opened with the Context of the first getInstance call.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ScreenPosPrefs {

    private static ScreenPosPrefs instance = null;

    private static SharedPreferences prefs;

    /**
     * Not synchronized, and later calls ignore the Context they pass.
     */
    public static ScreenPosPrefs getInstance(Context cx) {
        if (instance == null) {
            instance = new ScreenPosPrefs();
            prefs = cx.getSharedPreferences("XYInScreen", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 保存int类型
     *
     * @param key   key值
     * @param value 传递的值
     */
    public void saveInt(String key, int value) {
        if (instance == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    public int getInt(String key, int deflt) {
        if (instance == null) return deflt;
        return prefs.getInt(key, deflt);
    }
}
