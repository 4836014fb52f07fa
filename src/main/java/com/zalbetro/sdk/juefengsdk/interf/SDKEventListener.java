/*
 * Callbacks the SDK makes into the game for init, login, payment, order creation, exit and logout;
 * ExitLoginDialog reaches the instance stored in JFSDKService.mInitListener.
 */
package com.zalbetro.sdk.juefengsdk.interf;

import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;

/**
 * 和游戏交互的监听器
 */
public interface SDKEventListener {
    void onLoginSuccess(LogincallBack logincallBack);

    void onLoginFailed(LoginErrorMsg loginErrorMsg);

    void onInitSuccess(String msg, boolean autoLogin);

    void onInitFaild(String msg);

    void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

    void onPayFaildCallback(PayFaildInfo payFaildInfo);

    /**
     * ExitLoginDialog calls onExit for its exit button and onCancleExit for any other click, each
     * with a fixed message.
     */
    void onExit(String msg);

    void onCancleExit(String msg);

    void onCreatedOrder(CreatOrderInfo creatOrderInfo);

    void onLogoutLogin();
}
