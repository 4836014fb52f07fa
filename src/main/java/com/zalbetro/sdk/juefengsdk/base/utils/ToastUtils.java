/*
 * Shows short toasts with one of two contexts: one stored by setContext and shared by every
 * showToast call, or one passed with each call. showToast depends on setContext having run first.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context ;

    public static void setContext(Context context) {
        ToastUtils.context = context;
    }

    public static void showToast( CharSequence text) {

        Toast.makeText(context,text, Toast.LENGTH_SHORT).show();

    }
    public static void showToastWithContext( CharSequence text,Context context) {

        Toast.makeText(context,text, Toast.LENGTH_SHORT).show();

    }
}
