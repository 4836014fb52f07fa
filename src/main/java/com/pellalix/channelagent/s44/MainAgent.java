/*
 * Connects the game's channel-agent interface to JFSDK. The Activity lifecycle hooks initialise
 * the SDK with an event listener. Accessor calls such as Login, Pay, OnBehaviourTrigger and exit
 * are forwarded to JFSDK, and the listener turns SDK events back into Accessor.Singleton()
 * callbacks. onCreate must run before Login, because the listener's init result decides whether
 * Login uses autoLogin or the interactive login. Role data reaches the agent only through
 * OnUserInfoGet, and OnBehaviourTrigger and Pay both reuse it.
 */
package com.pellalix.channelagent.s44;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.util.Log;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;
import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;
import com.pellalix.MainActivity;
import com.pellalix.channelagent.Accessor;
import com.pellalix.channelagent.LoginData;
import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;

import java.util.HashMap;

public class MainAgent extends Accessor {

    /**
     * Set only from the SDK's init result and cleared on any logout, so after a logout the next
     * Login always shows the interactive login.
     */
    private boolean isAutoLogin = false;

    @Override
    public String AgentId() {
        return "s44";
    }

    @Override
    public void Init() {
        Log.e(TAG, "Init-------------------------");
    }

    @Override
    public void Login() {
        Log.e(TAG,"Login-------------------------");
        // Both autoLogin and doLogin show a dialog, so both are posted to the UI thread.
        if (isAutoLogin) {
            MainActivity.Get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFSDK.getInstance().autoLogin(MainActivity.Get());
                }
            });
        } else {
            MainActivity.Get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JFSDK.getInstance().doLogin(MainActivity.Get());
                }
            });
        }
    }

    @Override
    public void Logout() {
        Log.e(TAG,"Logout-------------------------");
        isAutoLogin = false;
        // Reports success ("0") to the Accessor immediately, without calling the SDK.
        Accessor.Singleton().LogoutCallBack("0");
    }

    @Override
    public void OnBehaviourTrigger(String behaviour) {
        Log.e(TAG,"OnBehaviourTrigger-------------------------");
        HashMap<String, String> gameParams = new HashMap<String, String>();
        // userInfo stays null until OnUserInfoGet has run, so that call must come before this one
        // and before Pay.
        gameParams.put("level", String.valueOf(userInfo.GeteRoleLevel()));
        gameParams.put("roleName", userInfo.GetRoleName());
        gameParams.put("roleId", String.valueOf(userInfo.GetRoleId()));
        // experience and attach are always sent empty.
        gameParams.put("experience", "");
        gameParams.put("attach", "");
        gameParams.put("serverName", userInfo.GetZoneName());
        gameParams.put("serverId", String.valueOf(userInfo.GetZoneId()));
        JFSDK.getInstance().syncInfo(gameParams);
    }

    private UserInfo userInfo;
    @Override
    public void OnUserInfoGet(UserInfo nUserInfo) {
        userInfo= nUserInfo;
    }

    @Override
    public void Pay(PayRequest payRequest) {
        Log.e(TAG,"Pay-------------------------");
        String productName=payRequest.GetProductName();
        String productDesc ="购买"+productName;
        // Formats the amount to two decimal places, so 6.48 stays "6.48".
        String money=String.format("%.2f", payRequest.GetMoneyAmount());
        String serverId = String.valueOf(userInfo.GetZoneId());
        String roleId = String.valueOf(userInfo.GetRoleId());
        String out_order_id = payRequest.GetOrderId();
        // The order id is sent both as the outer order id and as the extra info field.
        JFSDK.getInstance().showPay(MainActivity.Get(), productName, productDesc, money, serverId, roleId, out_order_id, out_order_id);
    }

    @Override
    public void Charge(String s, String s1, int i) {

    }

    @Override
    public boolean SDKHasUpdateVoid() {
        return false;
    }


    @Override
    public boolean onExitPressed() {
        Log.e(TAG,"onExitPressed-------------------------");
        JFSDK.getInstance().exitLogin(MainActivity.Get());
        // Returns true so the caller treats the press as handled; the activity is finished later,
        // and only if the SDK reports onExit.
        return true;
    }

    /**
     * Receives JFSDK events and turns login, init and logout results into Accessor callbacks; pay
     * events and failures are only logged.
     */
    class MySDKEventListener implements SDKEventListener{

        @Override
        public void onLoginSuccess(LogincallBack logincallBack) {
            Log.e(TAG,"login success-------------------------");
            LoginData loginData = new LoginData();
            loginData.SetAccountId(logincallBack.getUserId());
            loginData.SetToken(logincallBack.getToken());
            loginData.SetUserName(logincallBack.getUserName());
            // The timestamp is the local time of this callback in milliseconds, not a value from
            // the SDK.
            loginData.SetTimeStamp(String.valueOf(System.currentTimeMillis()));
            Accessor.Singleton().LoginCallBack(loginData);
            // 登陆成功后显示悬浮框。
            JFSDK.getInstance().showFloatView(MainActivity.Get());
        }

        @Override
        public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
            Log.e(TAG,"login fail-------------------------\ncode = "+loginErrorMsg.getCode());
            Log.e(TAG,"login fail-------------------------\nmsg = "+loginErrorMsg.getErrorMsg());
        }

        @Override
        public void onInitSuccess(String msg, boolean autoLogin) {
            Log.e(TAG,"init success-------------------------\nb = true");
            // When autoLogin is true, no InitCallBack is sent here and the next Login goes through
            // autoLogin instead.
            isAutoLogin = autoLogin;
            if (!autoLogin) {
                Accessor.Singleton().InitCallBack("0");
            }
        }

        @Override
        public void onInitFaild(String msg) {
            Log.e(TAG,"init fail-------------------------\nmsg = "+msg);
        }

        @Override
        public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
            Log.e(TAG,"pay success-------------------------");
        }

        @Override
        public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
            Log.e(TAG,"pay fail-------------------------\ncode = "+payFaildInfo.getCode());
            Log.e(TAG,"pay fail-------------------------\nmsg = "+payFaildInfo.getMsg());
        }

        @Override
        public void onExit(String msg) {
            Log.e(TAG,"onExit-------------------------");
            MainActivity.Get().finish();
        }

        @Override
        public void onCancleExit(String msg) {
            Log.e(TAG,"onCancelExit-------------------------");
        }

        @Override
        public void onCreatedOrder(CreatOrderInfo creatOrderInfo) {
            Log.e(TAG,"pay create order success-------------------------");
        }

        @Override
        public void onLogoutLogin() {
            Log.e(TAG,"onLogout-------------------------");
            // Mirrors Logout, so a logout started by the SDK also turns off auto login and reports
            // "0".
            isAutoLogin = false;
            Accessor.Singleton().LogoutCallBack("0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        Log.e(TAG,"onCreate-------------------------");
        super.onCreate(savedInstanceState);
        // The listener created here is the only path by which login and init results reach the
        // Accessor.
        JFSDK.getInstance().init(MainActivity.Get(), new MySDKEventListener(), false);
    }

    @Override
    public void onResume(){
        Log.e(TAG,"onResume-------------------------");
        super.onResume();
        // 该方法调用后会显示悬浮框
        JFSDK.getInstance().showFloatView(MainActivity.Get());
    }

    @Override
    public void onStop(){
        Log.e(TAG,"onStop-------------------------");
        super.onStop();
        // Pairs with onResume, so the float view is removed whenever the activity stops.
        JFSDK.getInstance().removeFloatView();
    }
}
