/*
 * Builds and shows the SDK's modal dialogs: two overlay-permission prompts at startup, the
 * bind-phone tip, payment confirm, success and failure dialogs, and named loading spinners. Every
 * layout and most styles are looked up through JFSDK.getInstance().context, so JFSDK.init must
 * have run. Buttons report back by dismissing, starting an activity, finishing the host activity,
 * calling the init callbacks or sending a Message to a caller's Handler. Spinners are kept in a
 * map by interface name so a later dismiss call can find them.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.constant.Constant;
import com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;
import com.zalbetro.sdk.juefengsdk.ui.activity.WebViewActivity;
import com.zalbetro.sdk.juefengsdk.ui.widget.LoginRegisterDialog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DialogUtils {

    /**
     * One entry per interface name: showLoadingDialog puts and dismissLoadingDialog removes.
     * Showing a second spinner under the same name replaces the entry, so only the newer dialog
     * can be dismissed by that name.
     */
    private static ConcurrentHashMap<String, Dialog> dialogCache = new ConcurrentHashMap<>();

    public static Dialog createDialog(Context context, int style) {
        return new Dialog(context, style);
    }

    /**
     * 获取权限的第二个提示框
     */

    public static void showGetJurisdictionOneDialog(final InitdataActivity activity) {
        final Dialog dialog = createDialog(activity, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        //获取弹框的view
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_dialog_get_jurisdiction_one"), null);
        dialog.setContentView(view);
        // Outside taps do not close it, but the back key still can, since setCancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_to_open_jurisdiction")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the system overlay-permission screen for this package, and the result
                // returns to the activity's onActivityResult with request code 100. The init
                // callbacks are not called on this path.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 100);
            }
        });
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_play_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Order matters: the SDK callback runs first and may show the auto-login popup,
                // then the game's listener, then the init activity closes. JFSDK.init must already
                // have set both statics, or this throws NullPointerException.
                JFSDK.mSdkInitInterface.onInitFinished();
                // The second argument is false when no account is saved and otherwise equals the
                // auto-login preference. For example, a saved account with the preference on gives
                // true, while no account gives false whatever the preference.
                JFSDKService.mInitListener.onInitSuccess("初始化成功", TextUtils.isEmpty(UserPrefs.getUserAccount()) ? false : UserPrefs.isAutomaticLogin());
                activity.finish();
            }
        });
        // The dialog was just created, so this check always passes and show runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 初始化的时候提示框
     */
    public static void showGetJurisdictionDialog(final InitdataActivity activity) {
        // Same buttons and flow as showGetJurisdictionOneDialog; only the layout differs.
        final Dialog dialog = createDialog(activity, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        //获取弹框的view
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_dialog_get_jurisdiction"), null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_to_open_jurisdiction")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 100);
            }
        });
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_tvbutton_play_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JFSDK.mSdkInitInterface.onInitFinished();
                JFSDKService.mInitListener.onInitSuccess("初始化成功", TextUtils.isEmpty(UserPrefs.getUserAccount()) ? false : UserPrefs.isAutomaticLogin());
                activity.finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 绑定手机号提示框
     *
     * @param showTip    是否显示复选框
     * @param closeTag   选择哪个
     * @param changeMode 改变模式handler
     */
    public static void showBindPhoneTip(final Context context, boolean showTip, final String closeTag, final Handler changeMode) {
        final Dialog dialog = createDialog(context, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_dialog_bind_phone_tip"), null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        final CheckBox checkBox = view.findViewById(ResourceUtils.getViewId(context, "sdk_cb_is_or_not_tip"));
        // showTip only controls visibility; the handler below reads isChecked either way.
        if (showTip) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        //暂不绑定
        view.findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_exit_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The opt-out is saved only from this button; the bind button below never changes
                // the preference.
                if (checkBox.isChecked()) {
                    UserPrefs.setBindPhoneTipEnabled(false);
                }
                // Tells the caller to continue with payment through SDK_TO_PAY_FLAG; with a null
                // handler the dialog just closes.
                if (changeMode != null) {
                    Message msg = new Message();
                    msg.what = PayActivity.SDK_TO_PAY_FLAG;
                    changeMode.sendMessage(msg);
                }
            }
        });

        //立即绑定
        view.findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_immediately_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // closeTag is passed to WebViewActivity unchanged; a null closeTag is dropped by
                // ActivityStarter, so that extra is absent.
                List<ParamsBuilder.Param> params = ParamsBuilder.create()
                        .addStringParam("URL", Constant.BIND_MOBILE)//URL
                        .addStringParam("closeTag", closeTag)//closeTag
                        .getParams();
                ActivityStarter.startActivityWithParams(context, WebViewActivity.class, params);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 确认支付提示框
     *
     * @param money   支付金额
     * @param account 游戏账号
     * @param handler 接收确认支付消息的handler
     */
    public static void showPayConfirmDialog(final PayActivity context, String money, String account, final Handler handler) {
        // The texts are filled straight from the arguments; for example, money 6 and account abc
        // show 确认支付6元 and 您的账号:abc.
        final Dialog dialog = createDialog(context, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_dialog_pay_ptb_tip"), null);
        dialog.setContentView(view);
        // Unlike the other dialogs, an outside tap closes this one, and like the cancel button it
        // sends no message.
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) view.findViewById(ResourceUtils.getViewId(context, "sdk_how_much"))).setText("确认支付" + money + "元");
        ((TextView) view.findViewById(ResourceUtils.getViewId(context, "sdk_user_account"))).setText("您的账号:" + account);
        view.findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    Message msg = new Message();
                    // Only a confirm tap sends SDK_TO_PAY_PTB_CONFIRM; with a null handler the tap
                    // just closes the dialog.
                    msg.what = PayActivity.SDK_TO_PAY_PTB_CONFIRM;
                    handler.sendMessage(msg);
                }
            }
        });
        view.findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_cancle")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 支付失败的时候弹出框
     *
     * @param title  显示标题
     * @param reason 失败原因
     */
    public static void showPayFailedDialog(final PayActivity context, String title, String reason) {
        final Dialog dialog = createDialog(context, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_dialog_pay_faild_layout"), null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(ResourceUtils.getViewId(context, "sdk_pay_faild"))).setText(title);
        ((TextView) view.findViewById(ResourceUtils.getViewId(context, "sdk_tv_reason"))).setText(reason);
        // This button only closes the dialog and leaves the PayActivity open, unlike the success
        // dialog.
        view.findViewById(ResourceUtils.getViewId(context, "sdv_tv_button_goback_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示提交出去过等待结果的大转盘
     */
    public static void showLoadingDialog(Object obj, String interfaceName) {
        // The dialog's context comes from obj: a LoginRegisterDialog lends its own context, and an
        // Activity is used directly. Anything else returns without a dialog or map entry, so a
        // matching dismiss finds nothing. interfaceName is the key that dismissLoadingDialog must
        // be given later.
        final Dialog dialog;
        JFSDK jfsdk = JFSDK.getInstance();
        // The dialog case is tested first and takes its style from the SDK context; the activity
        // case uses the activity's own.
        if (isLoginRegisterDialog(obj)) {
            dialog = createDialog(((LoginRegisterDialog) obj).getContext(), ResourceUtils.getStyleId(jfsdk.context, "Dialog.Loading"));
        } else if (isActivity(obj)) {
            Activity activity = (Activity) obj;
            dialog = createDialog(activity, ResourceUtils.getStyleId(activity, "Dialog.Loading"));
        } else {
            return;
        }
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(jfsdk.context, "dialog_loading"), null);
        Animation operatingAnim = AnimationUtils.loadAnimation(dialog.getContext(), ResourceUtils.getAnimId(jfsdk.context, "sdk_loading_dialog_progressbar"));
        view.findViewById(ResourceUtils.getViewId(jfsdk.context, "progress")).setAnimation(operatingAnim);
        // Cached before show, so a dismiss for the same name issued right after this call still
        // finds it.
        dialogCache.put(interfaceName, dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏弹窗显示
     */
    public static void dismissLoadingDialog(String interfaceName) {
        Dialog dialog = dialogCache.get(interfaceName);
        if (dialog == null) return;
        // Removed before dismissing, so even if dismiss throws, the name is freed for the next
        // spinner; the exception is only printed.
        dialogCache.remove(interfaceName);
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示支付成功界面
     *
     * @param money   支付金额
     * @param orderId 订单号
     */
    public static void showPaySuccessDialog(final PayActivity activity, String money, String orderId) {
        final Dialog dialog = createDialog(activity, ResourceUtils.getStyleId(JFSDK.getInstance().context, "Dialog.Common"));
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(JFSDK.getInstance().context, "sdk_pay_success_layout"), null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The account line is read from UserPrefs, not taken from a parameter.
        TextView payMoneyText = view.findViewById(ResourceUtils.getViewId(activity, "sdk_pay_success_money"));
        TextView userText = view.findViewById(ResourceUtils.getViewId(activity, "sdk_tv_user_account"));
        TextView orderText = view.findViewById(ResourceUtils.getViewId(activity, "sdk_tv_order_id"));
        payMoneyText.setText("成功支付" + money + "元");
        orderText.setText("订单号：" + orderId);
        userText.setText("您的账号：" + UserPrefs.getUserAccount());
        view.findViewById(ResourceUtils.getViewId(activity, "sdv_tv_button_goback_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing also finishes the hosting PayActivity.
                activity.finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 判断要弹窗的对象是不是LoginRegisterDialog
     *
     * @param obj 要弹窗的对象
     */
    private static boolean isLoginRegisterDialog(Object obj) {
        // instanceof is false for null, here and in isActivity, so a null obj gets no loading
        // dialog.
        if (obj instanceof LoginRegisterDialog) return true;
        return false;
    }

    /**
     * 判断要弹窗的对象是不是activity
     *
     * @param obj 要弹窗的对象
     */
    private static boolean isActivity(Object obj) {
        if (obj instanceof Activity) return true;
        return false;
    }


}
