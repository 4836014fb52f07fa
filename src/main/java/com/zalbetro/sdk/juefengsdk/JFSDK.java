/*
 * Entry point the game calls through one lazily created instance. init must run first: it sets up
 * the config preferences, toast context and channel info, starts JFSDKService and hands the game's
 * listener to that service. It then stores an init callback and opens InitdataActivity, whose
 * permission dialogs later fire that callback. Payment and the floating view act only when both
 * JFSDKService.isLogin and UserPrefs.isLoggedIn() are true. Login and payment first check the
 * network and stop with a toast when it is down.
 */
package com.zalbetro.sdk.juefengsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbetro.sdk.juefengsdk.base.utils.ActivityStarter;
import com.zalbetro.sdk.juefengsdk.base.utils.ConfigPrefs;
import com.zalbetro.sdk.juefengsdk.base.utils.NetworkUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ParamsBuilder;
import com.zalbetro.sdk.juefengsdk.base.utils.SyncGameData;
import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.interf.InitCallback;
import com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;
import com.zalbetro.sdk.juefengsdk.ui.widget.ExitLoginDialog;
import com.zalbetro.sdk.juefengsdk.ui.widget.GameAssistFloat;
import com.zalbetro.sdk.juefengsdk.ui.widget.LoginRegisterDialog;
import com.zalbetro.sdk.juefengsdk.ui.widget.PopView;
import com.zalbetro.sdk.juefengsdk.ui.widget.RealNameDialog;

import java.util.List;
import java.util.Map;

public class JFSDK {

    /**
     * Null until init sets it. DialogUtils reads it through getInstance() to look up styles and
     * layouts, so it must be set before any of those dialogs is built.
     */
    public Activity context;
    private Intent mJfsdkService;
    /**
     * Static so DialogUtils can reach it; its onInitFinished runs when the user taps the play
     * button in either permission dialog.
     */
    public static InitCallback mSdkInitInterface;
    private static JFSDK instance = null;
    private GameAssistFloat mGameAssistApi;

    private JFSDK() {
    }

    /**
     * 懒汉模式
     *
     * @return JFSDK实例
     */
    public static JFSDK getInstance() {
        // Not synchronized, so a single instance relies on first use happening on one thread.
        if (instance == null)
            instance = new JFSDK();
        return instance;
    }

    /**
     * SDK的初始化方法,要传递游戏入口Activity、SDKEventListener、autoLogin
     * <p>
     *
     * @param gameMainAt   游戏入口Acticity
     * @param initListener 和游戏交互的监听器，里面有对登陆和退出登陆事件回调
     * @param autoLogin    自动登陆开关
     */
    public void init(final Activity gameMainAt, SDKEventListener initListener, final boolean autoLogin) {
        context = gameMainAt;
        // Must come before any other ConfigPrefs call, since its preferences object stays null
        // until this runs.
        ConfigPrefs.init(context);
        ToastUtils.setContext(context);
        // 读取渠道信息
        DeviceUtils.readChannelInfo(context);
        // 初始化JFSDKService
        mJfsdkService = new Intent(context, JFSDKService.class);
        context.startService(mJfsdkService);
        // 赋值给JFSDKService的mInitListener，回调和游戏交互
        JFSDKService.mInitListener = initListener;
        // SDK回到初始化成功方法
        mSdkInitInterface = new InitCallback() {
            // The popup appears only when autoLogin was true and every guard below passes; any
            // failed guard returns silently without telling the game.
            @Override
            public void onInitFinished() {
                // 如果自动登陆开关开了
                if (autoLogin) {
                    // 已经登录就不执行
                    if (JFSDKService.isLogin) return;
                    // 没有保存过用户名就不执行
                    if (TextUtils.isEmpty(UserPrefs.getUserAccount())) return;
                    // 用户选择不需要登录
                    if (!UserPrefs.isAutomaticLogin()) return;
                    // 最后弹出自动登陆弹窗
                    new PopView(gameMainAt).showDialog(false);
                }
            }
        };
        // 首先打开INitdataActivity
        ActivityStarter.startActivity(context, InitdataActivity.class);
    }

    /**
     * 游戏登陆的界面
     */
    public void doLogin(Context cx) {
        if (!NetworkUtils.isNetworkAvailable(cx)) {
            Toast.makeText(cx, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        new LoginRegisterDialog(cx).show();
    }

    /**
     * 游戏支付的接口
     *
     * @param productName 商品名称
     * @param itemDesc   商品描述
     * @param amount     支付金额
     * @param serverInfo 游戏区服
     * @param roleInfo   角色信息
     * @param remark     备注
     * @param orderId    游戏唯一订单号
     */
    public void showPay(Context context, String productName, String itemDesc, String amount,
                        String serverInfo, String roleInfo, String remark, String orderId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // With either login flag false the user only gets the toast below. A logged-in user for
        // whom isRealNameNotVerified is true sees RealNameDialog instead of the payment screen.
        if (JFSDKService.isLogin && UserPrefs.isLoggedIn()) {
            if (UserPrefs.isRealNameNotVerified()) {
                new RealNameDialog(context).show();
            } else {
                // Every value is a String, so each becomes a String extra of PayActivity. A null
                // argument, such as a null remark, is dropped by ActivityStarter and that extra is
                // simply absent.
                List<ParamsBuilder.Param> params = ParamsBuilder.create()
                        .addStringParam("cpOrderNo", orderId)//订单
                        .addStringParam("gameRole", roleInfo)//角色
                        .addStringParam("remark", remark)//备注
                        .addStringParam("productName", productName)//商品名称
                        .addStringParam("productDesc", itemDesc)//商品描述
                        .addStringParam("money", amount)//支付金额
                        .addStringParam("gameArea", serverInfo)//区服
                        .getParams();
                ActivityStarter.startActivityWithParams(context, PayActivity.class, params);
            }
        } else {
            ToastUtils.showToastWithContext("请先登录", context);
            return;
        }
    }

    /**
     * 同步用户登录数据接口，给予用户提升的平台管理
     *
     * @param gameParams 游戏需要传递的参数
     */
    public void syncInfo(Map<String, String> gameParams) {
        new SyncGameData(gameParams).sync();
    }

    /**
     * 点击logo游戏登陆的界面
     */

    public void autoLogin(Activity context) {
        // Unlike the init callback, this shows the popup with no login, account or preference
        // checks.
        new PopView(context).showDialog(false);
    }


    /**
     * 在游戏主界面左上角显示充值按钮和用户信息
     */
    public void showFloatView(Activity activity) {
        // The float is built once with the first activity passed in, and later calls with another
        // activity reuse it. It is created even when nobody is logged in, but shown only after
        // login.
        if (mGameAssistApi == null) {
            mGameAssistApi = new GameAssistFloat(activity);
        }
        if (JFSDKService.isLogin && UserPrefs.isLoggedIn()) {
            mGameAssistApi.showFloat();
        }
    }

    /**
     * 退出游戏登陆的界面
     */
    public void exitLogin(Activity context) {
        new ExitLoginDialog(context).show();
    }

    /**
     * 在游戏主界面左上角删除充值按钮和用户信息
     */
    public void removeFloatView() {
        // Keeps the instance, so a later showFloatView shows the same float again.
        if (mGameAssistApi != null) {
            mGameAssistApi.removeFloat();
        }
    }

    public Activity getContext() {
        return context;
    }
}
