/*
 * Static holder for the game's event listener and a login flag; the service itself refuses binding
 * by returning null from onBind.
 */
package com.zalbetro.sdk.juefengsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;

/**
 * SDK的后台服务，保存和游戏交互的监听器和登录状态
 */
public class JFSDKService extends Service {

    public static SDKEventListener mInitListener;

    public static boolean isLogin = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
