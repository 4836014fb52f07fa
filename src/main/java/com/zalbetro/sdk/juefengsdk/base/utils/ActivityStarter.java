/*
 * Starts activities from a Context or Activity, optionally attaching one string extra or a list of
 * ParamsBuilder pairs. The list variant turns each pair into a typed Intent extra through
 * putExtraValue before starting the activity.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityStarter {

    /**
     * 带额外参数的启动Activity
     * @param cur 当前Activity
     * @param dst 目标Activity
     * @param key 启动Activity的key值
     * @param value 启动Activity的key值对应的值
     * @param requestCode
     */
    public static void startActivityForResultWithExtra(Activity cur, Class<?> dst, String key, String value, int requestCode) {
        // Needs an Activity rather than a plain Context because the result comes back to cur's
        // onActivityResult with requestCode.
        Intent intent = new Intent(cur, dst);
        intent.putExtra(key, value);
        cur.startActivityForResult(intent, requestCode);
    }

    /**
     *  启动Activity的方法
     * @param cx 启动Activity的Context
     * @param dst 要启动的Activity
     * @param <T>
     */
    public static <T> void startActivity(Context cx, Class<?> dst) {
        Intent it = new Intent(cx, dst);
        cx.startActivity(it);
    }

    /**
     *
     * @param cx 启动Activity的Context
     * @param dst 要启动的Activity
     * @param key 启动Activity的key值
     * @param value 启动Activity的key值对应的值
     */
    public static void startActivityWithExtra(Context cx, Class<?> dst, String key, String value) {
        Intent it = new Intent(cx, dst);
        it.putExtra(key, value);
        cx.startActivity(it);
    }

    /**
     * Pairs are applied in list order, and a key that appears twice keeps its later value because
     * Intent extras are keyed. An unsupported value type throws before startActivity, so nothing
     * is launched.
     */
    public static void startActivityWithParams(Context cx, Class<?> dst, List<ParamsBuilder.Param> params) {
        Intent it = new Intent(cx, dst);
        for (ParamsBuilder.Param p : params) {
            putExtraValue(it, p.key, p.value);
        }
        cx.startActivity(it);
    }

    private static void putExtraValue(Intent intent, String key, Object value) {
        // A null key or value is skipped silently; for example, the pair (remark, null) adds no
        // extra. This check must come before the instanceof chain, because null matches no branch
        // and would reach the throw.
        if (key == null || value == null) return;
        if (value instanceof Boolean)
            intent.putExtra(key, (Boolean) value);
        else if (value instanceof Boolean[])
            intent.putExtra(key, (Boolean[]) value);
        else if (value instanceof String)
            intent.putExtra(key, (String) value);
        else if (value instanceof String[])
            intent.putExtra(key, (String[]) value);
        else if (value instanceof Integer)
            intent.putExtra(key, (Integer) value);
        else if (value instanceof Integer[])
            intent.putExtra(key, (Integer[]) value);
        else if (value instanceof Long)
            intent.putExtra(key, (Long) value);
        else if (value instanceof Long[])
            intent.putExtra(key, (Long[]) value);
        else if (value instanceof Double)
            intent.putExtra(key, (Double) value);
        else if (value instanceof Double[])
            intent.putExtra(key, (Double[]) value);
        else if (value instanceof Float)
            intent.putExtra(key, (Float) value);
        else if (value instanceof Float[])
            intent.putExtra(key, (Float[]) value);
        else {
            // Reached for any other type, such as a Map value; the caller receives
            // IllegalArgumentException.
            throw new IllegalArgumentException("Not support data Type!");
        }
    }
}
