/*
 * Wraps display-size and view-background calls that differ between Android API levels. Each method
 * uses the newer call when SDK_INT allows and the older one otherwise.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ViewUtils {
    @SuppressLint("NewApi")
    public static Point getScreenSize(final WindowManager wManager) {
        final Point point = new Point();
        Display display = null;
        try {
            display = wManager.getDefaultDisplay();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            } else {
                point.y = display.getHeight();
                point.x = display.getWidth();
            }
        } catch(final Throwable t) {/*Ignore*/}
        return point;
    }
    @SuppressLint("NewApi")
    public static void setViewBackground(View v,Drawable drawable){
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(drawable);
            } else {
                v.setBackgroundDrawable(drawable);
            }
        } catch(final Throwable t) {
            t.printStackTrace();
        }
    }
}
