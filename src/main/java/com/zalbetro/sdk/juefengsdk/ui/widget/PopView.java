/*
 * Full-screen loading dialog that signs in again with the account and password saved in UserPrefs.
 * showDialog sizes and shows the dialog and sends the login request, passing this object along.
 * refreshLogin acts on the response two seconds later, and showErrorMessage handles request
 * errors. On success the session is saved, the float view is shown and JFSDKService.mInitListener
 * is told; on failure or a tap on the cancel area, the code reports or resets state and falls back
 * to JFSDK's doLogin. The automatic-login flag in UserPrefs is the shared state: the cancel tap
 * clears it, and refreshLogin checks it to tell a cancelled attempt from a real result.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.HttpServiceProxy;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginBean;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.ta.utdid2.android.utils.StringUtils;

public class PopView {
    private View contentView;
    private Dialog dialog;
    /**
     * Applied in showDialog only when non-zero; zero keeps the style's default animations.
     */
    private int windowAnimations;

    private int styleRes;
    /**
     * Picks TOP rather than BOTTOM gravity in showDialog.
     */
    private boolean topGravity = false;
    private Activity activity;
    RelativeLayout cancelLayout;
    ImageView loadingImage;
    TextView accountText;

    /**
     * Builds the dialog and looks up its views at once, so showDialog can be called right after
     * construction.
     */
    public PopView(Activity activity) {
        this.activity = activity;
        this.styleRes =  ResourceUtils.getStyleId(activity,"PopViewStyle");
        this.contentView = View.inflate(activity,ResourceUtils.getLayoutId(activity,"sdk_dialog_automatic_login"),null);
        this.dialog = new Dialog(this.activity, this.styleRes);
        this.dialog.setContentView(this.contentView);
        cancelLayout = contentView.findViewById(ResourceUtils.getViewId(activity,"sdk_rl_cancle_automatic_login"));
        loadingImage = contentView.findViewById(ResourceUtils.getViewId(activity,"sdk_img_loading_progress"));
        accountText = contentView.findViewById(ResourceUtils.getViewId(activity,"sdk_automatic_user_account"));

    }
    private void refreshLogin(final LoginBean bean) {
        // The 2000 ms delay keeps the loading dialog up for about two seconds after the response,
        // and gives a cancel tap time to clear the automatic-login flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Success needs code "1" and the automatic-login flag still set. A cancel tap
                // during the delay sends even a successful response into the cancelled branch.
                if (TextUtils.equals("1", bean.getCode()) && UserPrefs.isAutomaticLogin()) {
                    JFSDKService.isLogin = true;
                    UserPrefs.setSession(bean.getData().getToken());
                    JFSDK.getInstance().showFloatView(activity);
                    UserPrefs.setAutomaticLogin(true);
                    UserPrefs.setMobile(bean.getData().getMobile());
                    JFSDKService.mInitListener.onLoginSuccess(new LogincallBack(bean.getData().getUserId(), bean.getData().getUserName(), bean.getData().getToken()));
                    dismissDialog();
                    if (StringUtils.isEmpty(UserPrefs.getMobile()) && UserPrefs.isBindPhoneTipEnabled()) {
                        DialogUtils.showBindPhoneTip(activity, true, "close", null);
                    }
                } else if (!UserPrefs.isAutomaticLogin()) {
                    // Cancelled: reports failure with code 0 and does not reopen login, because
                    // the cancel tap already called doLogin.
                    JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(0, "取消登录"));
                    dismissDialog();
                } else {
                    // Server failure: reports code 0 with the server message and falls back to the
                    // manual login flow.
                    JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(0, bean.getMsg()));
                    dismissDialog();
                    JFSDK.getInstance().doLogin(activity);
                }
            }
        },2000);
    }
    private void showErrorMessage(Integer errorCode, String errorMessage) {
        // Same fallback as a server failure, but keeps the given error code.
        JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(errorCode, errorMessage));
        dismissDialog();
        JFSDK.getInstance().doLogin(activity);
    }

    public void dismissDialog() {
        // Dismissing a dialog that is already closed does nothing, so both the cancel tap and the
        // delayed result can call this.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public void showDialog(boolean canceledOnTouchOutsideEnable) {
        final  Animation animation = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnimId(activity,"sdk_loading_dialog_progressbar"));
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutsideEnable);
            Window window = dialog.getWindow();
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕的宽度
            p.height = d.getHeight(); // 高度设置为屏幕的高度
            if (topGravity) {
                p.gravity = Gravity.TOP;
            } else {
                p.gravity = Gravity.BOTTOM;
            }
            // Zero leaves the window animations as the style defines them.
            if (0 != windowAnimations) {
                window.setWindowAnimations(windowAnimations);
            }
            window.setAttributes(p);
            loadingImage.setAnimation(animation);
            // The label uses the stored account even when it is empty. In that case no login
            // request is sent below, and the dialog stays up until cancelled.
            accountText.setText(UserPrefs.getUserAccount()+",登录中...");
            dialog.show();
        // Login is sent only when a stored account exists, using the stored password.
        if (!TextUtils.isEmpty(UserPrefs.getUserAccount())){
            HttpServiceProxy.createService().login(this, "member/login/ntoken", UserPrefs.getChannelId(), UserPrefs.getUserAccount(), UserPrefs.getLoginPassword(), System.currentTimeMillis()+"", DeviceUtils.getDeviceInfo(), DeviceUtils.getSimOrDeviceId(activity),"1");
        }
        // The cancel listener is set after the request goes out, each time showDialog runs.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag first is what sends a later refreshLogin into its
                    // cancelled branch.
                    UserPrefs.setAutomaticLogin(false);
                    JFSDKService.isLogin = false;
                    dialog.dismiss();
                    JFSDK.getInstance().doLogin(activity);
                }
            });
    }

}
