/*
 * Resolves resource names to ids at runtime with getIdentifier in the host app's own package, one
 * method per resource type. An unknown name yields 0, which callers must check before inflating
 * layouts or finding views.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getLayoutId(Context context, String layoutName){
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());

    }
    public static int getStyleId(Context context, String varName){
        return context.getResources().getIdentifier(varName,"style",context.getPackageName());

    }
    public static int getAnimId(Context context, String varName){
        return context.getResources().getIdentifier(varName,"anim",context.getPackageName());

    }
    public static int getViewId(Context context, String viewName){
        return context.getResources().getIdentifier(viewName, "id", context.getPackageName());

    }

}
