/*
 * Dialog that signs a player in with account and password, or registers a new account by phone
 * with an SMS code or by username and password. onCreate sets the layout, finds the views, makes
 * this class the click listener and loads the saved credentials and login history. onClick then
 * validates the input and sends requests through HttpServiceProxy, passing this dialog along.
 * Registration takes two steps: an existence check first, after which refreshIsUserPhoneExist or
 * refreshAccountOrPhoneExist either toasts or sends the real register or SMS request, with
 * captchaType choosing which. A successful login or registration saves the session and account in
 * UserPrefs, sets JFSDKService.isLogin, reports to JFSDKService.mInitListener and dismisses the
 * dialog; failures go to the same listener.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.utils.ActivityStarter;
import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.HttpServiceProxy;
import com.zalbetro.sdk.juefengsdk.base.utils.InputValidator;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginBean;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginHistoryBean;
import com.zalbetro.sdk.juefengsdk.services.bean.LogincallBack;
import com.zalbetro.sdk.juefengsdk.services.bean.SmsCaptchaBean;
import com.zalbetro.sdk.juefengsdk.services.storage.LoginHistoryStore;
import com.zalbetro.sdk.juefengsdk.ui.activity.WebViewActivity;
import com.zalbetro.sdk.juefengsdk.ui.loginhistory.LoginHistoryAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick handles every button registered in
 * setClickListeners.
 */
public class LoginRegisterDialog extends Dialog implements View.OnClickListener {
    /**
     * Context from the constructor, used for resource lookups, toasts, the history popup and the
     * history store.
     */
    private Context context;
    /**
     * The three panels are login, phone register and username register; each panel-switch branch
     * in onClick leaves exactly one of them visible. accountLoginLayout is the anchor for the
     * history popup.
     */
    private LinearLayout loginLayout, registerLayout, accountLoginLayout, usernameRegisterLayout;
    private EditText accountEdit, passwordEdit, registerPhoneEdit, registerPasswordEdit, registerPhoneCodeEdit, registerUsernameEdit, registerUsernamePasswordEdit, registerUsernamePasswordConfirmEdit;
    private TextView loginCommitButton, fastRegisterButton, registerLoginButton, backLoginButton, getRegisterCodeButton, forgetPwdButton, backToLoginUsernameButton, registerLoginUsernameButton, phoneRegisterButton, accountPwdRegisterButton;
    private RelativeLayout showAllHistoryLayout;
    /**
     * Created in initData. loginHistoryList is read from it once there, and the insert in
     * refreshLogin does not reload it.
     */
    private LoginHistoryStore accountStore;
    private List<LoginHistoryBean> loginHistoryList;
    /**
     * Counts down by one on each tick of message 101 and goes back to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;// 验证码获取倒计时
    /**
     * Filled from the edit texts in onClick and read again by the refresh methods, so a response
     * uses the values that were entered when the button was clicked.
     */
    private String registerUsername, registerPassword, loginUsername, loginPassword, registerPhone, registerPhonePassword, registerSmsCode;
    /**
     * The register button sets 1 and the get-code button sets 2; refreshIsUserPhoneExist reads it
     * to choose between sending an SMS and registering.
     */
    private int captchaType = 0;// 验证码使用类型 0 无，1 注册，2 获取验证码

    /**
     * Bound to the looper of the thread that constructs the dialog, so the countdown ticks run on
     * that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101://验证码倒计时
                    // Each tick decrements, shows the seconds left and reschedules itself one
                    // second later. For example, the first tick turns 60 into 59 and shows "59s",
                    // and the 60th tick shows "0s".
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        getRegisterCodeButton.setText(countdownSeconds + "s");
                        // Clearing the listener on every tick keeps the button inert for the whole
                        // countdown.
                        getRegisterCodeButton.setOnClickListener(null);
                        handler.sendEmptyMessageDelayed(101, 1000);
                    } else {
                        // Reached on the tick after 0, about 61 seconds after the first one; it
                        // restores the label, the click listener and the 60-second start.
                        countdownSeconds = 60;
                        getRegisterCodeButton.setText("获取验证码");
                        getRegisterCodeButton.setOnClickListener(LoginRegisterDialog.this);
                    }
                    break;
            }
        }
    };

    /**
     * Only stores the context. Views are looked up in onCreate, so no view field can be used
     * before the dialog is created.
     */
    public LoginRegisterDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "Dialog.Common"));
        this.context = context;
    }

    /**
     * 设置各按钮监听事件
     */
    private void setClickListeners() {
        // Every button routes to onClick, which tells them apart by view id. findViews must have
        // run first, or these calls hit null fields.
        loginCommitButton.setOnClickListener(this);
        fastRegisterButton.setOnClickListener(this);
        backLoginButton.setOnClickListener(this);
        registerLoginButton.setOnClickListener(this);
        getRegisterCodeButton.setOnClickListener(this);
        showAllHistoryLayout.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        backToLoginUsernameButton.setOnClickListener(this);
        registerLoginUsernameButton.setOnClickListener(this);
        phoneRegisterButton.setOnClickListener(this);
        accountPwdRegisterButton.setOnClickListener(this);
    }

    /**
     * 显示历史登入账号
     */
    private void showLoginHistory(View view) {
        // A new layout and popup are built on each tap.
        View contentView = View.inflate(context, ResourceUtils.getLayoutId(context, "sdk_login_history_layout"), null);
        ListView historyList = contentView.findViewById(ResourceUtils.getViewId(context, "sdk_list_login_history"));
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        // The popup takes the anchor's width.
        popupWindow.setWidth(view.getWidth());
        // More than three entries cap the height at three anchor heights; for example, a 120 px
        // anchor with five entries gives 360 px. A non-null empty list returns without showing
        // anything, and a null list falls through to WRAP_CONTENT.
        if (loginHistoryList != null && loginHistoryList.size() > 3) {
            popupWindow.setHeight(view.getHeight() * 3);
        } else {
            if (loginHistoryList != null && loginHistoryList.size() == 0) {
                return;
            }
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Screen position of the anchor; the popup is placed with its left edge at the anchor's
        // right edge and its top aligned with the anchor's top.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAsDropDown(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth(), location[1]);
        historyList.setAdapter(new LoginHistoryAdapter(context, loginHistoryList, accountStore, popupWindow));
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list given to the adapter. The chosen entry's
                // username and password fill both login fields, then the popup closes.
                if (loginHistoryList != null && loginHistoryList.size() > 0) {
                    accountEdit.setText(loginHistoryList.get(position).getUsername());
                    passwordEdit.setText(loginHistoryList.get(position).getUserpwd());
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 判断输入新用户名还是旧用户名
     */
    private boolean isNewUsername(String username, List<LoginHistoryBean> list) {
        // Linear scan with exact, case-sensitive equals. Both the username and the list must be
        // non-null, and an empty list makes every name new.
        boolean result = true;
        for (int i = 0; i < list.size(); i++) {
            if (username.equals(list.get(i).getUsername())) {
                result = false;
                break;
            }
        }
        return result;
    }

    private void findViews() {
        // Each id is resolved by name through ResourceUtils. setContentView must run before this,
        // because findViewById searches the dialog's content.
        loginLayout = findViewById(ResourceUtils.getViewId(context, "sdk_login_ll_layout"));
        accountEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_user_account"));
        passwordEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_login_password"));
        loginCommitButton = findViewById(ResourceUtils.getViewId(context, "sdk_tv_login_commit"));
        fastRegisterButton = findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_fast_register"));
        showAllHistoryLayout = findViewById(ResourceUtils.getViewId(context, "sdk_show_all_login_history"));
        forgetPwdButton = findViewById(ResourceUtils.getViewId(context, "sdk_tv_button_forget_pwd"));
        accountLoginLayout = findViewById(ResourceUtils.getViewId(context, "sdk_ll_login_account_layout"));
        registerLayout = findViewById(ResourceUtils.getViewId(context, "sdk_register_ll_layout"));
        registerPhoneEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_register_phone_number"));
        registerPasswordEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_register_password"));
        registerPhoneCodeEdit = findViewById(ResourceUtils.getViewId(context, "sdk_register_phone_code"));
        registerLoginButton = findViewById(ResourceUtils.getViewId(context, "sdv_tvbutton_register_login"));
        backLoginButton = findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_back_login"));
        getRegisterCodeButton = findViewById(ResourceUtils.getViewId(context, "sdc_tvbutton_get_register_code"));
        accountPwdRegisterButton = findViewById(ResourceUtils.getViewId(context, "sdk_account_pwd_register"));
        usernameRegisterLayout = findViewById(ResourceUtils.getViewId(context, "sdk_register_username_layout"));
        registerUsernameEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_register_user_name"));
        registerUsernamePasswordEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_register_username_password"));
        registerUsernamePasswordConfirmEdit = findViewById(ResourceUtils.getViewId(context, "sdk_et_register_username_password_confirm"));
        backToLoginUsernameButton = findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_back_login_username"));
        registerLoginUsernameButton = findViewById(ResourceUtils.getViewId(context, "sdv_tvbutton_register_login_username"));
        phoneRegisterButton = findViewById(ResourceUtils.getViewId(context, "sdk_tvbutton_phone_register"));
    }

    private void initData() {
        // Pre-fills the fields with the last account and password saved in UserPrefs.
        accountEdit.setText(UserPrefs.getUserAccount());
        passwordEdit.setText(UserPrefs.getLoginPassword());
        // The null check keeps a single store for the life of the dialog.
        if (accountStore == null) {
            accountStore = new LoginHistoryStore(context);
        }
        // Snapshot of the saved history, used by the popup and by isNewUsername.
        loginHistoryList = accountStore.queryAll();
    }

    private void refreshAccountOrPhoneExist(SmsCaptchaBean bean) {
        // Code "1" means the username is taken, and the flow stops here. Any other code goes on to
        // register with the name and password captured in onClick, stamped with the current time
        // in milliseconds as a string.
        if ("1".equals(bean.getCode())) {
            ToastUtils.showToastWithContext("该账号已存在", context);
        } else {
            HttpServiceProxy.createService().registByUserName(this, "member/registByUserName/ntoken",
                    UserPrefs.getChannelId(), registerUsername, registerPassword, System.currentTimeMillis() + "", DeviceUtils.getDeviceInfo(), DeviceUtils.getSimOrDeviceId(context), "1");
        }
    }

    private void refreshIsUserPhoneExist(SmsCaptchaBean bean) {
        // Code "1" stops the flow with a toast; otherwise captchaType picks the next request.
        if ("1".equals(bean.getCode())) {
            ToastUtils.showToastWithContext("手机号已绑定", context);
        } else {
            if (captchaType == 2) {
                // While a tick is pending the countdown is running, so repeated taps in that
                // window send nothing.
                if (handler.hasMessages(101)) {
                    return;// 倒计时已开始，验证码已发送
                }
                // The countdown starts before the SMS request is sent, so it runs whatever that
                // request returns.
                handler.sendEmptyMessageDelayed(101, 1000);
                HttpServiceProxy.createService().sentSmsCaptcha(this, "member/sentSmsCaptcha/ntoken", registerPhone, "90");
            } else {
                // Used for captchaType 1 or any value other than 2. It registers with the phone,
                // password and SMS code captured at the register click.
                HttpServiceProxy.createService().regist(this, "member/regist/ntoken", UserPrefs.getChannelId(), registerPhone, registerPhonePassword, registerSmsCode, System.currentTimeMillis() + "", DeviceUtils.getDeviceInfo(), DeviceUtils.getSimOrDeviceId(context), "1");
            }
        }
    }

    private void refreshLogin(LoginBean bean) {
        // On code "1" this saves the token, the typed account and password and the mobile. It adds
        // the name to the history if it is new, turns on automatic login, reports success and then
        // closes the dialog.
        if (TextUtils.equals("1", bean.getCode())) {
            UserPrefs.setSession(bean.getData().getToken());
            UserPrefs.setUserAccount(loginUsername);
            UserPrefs.setLoginPassword(loginPassword);
            UserPrefs.setMobile(bean.getData().getMobile());
            // Checks the user name from the server, not the typed account, against the history
            // loaded in initData.
            if (isNewUsername(bean.getData().getUserName(), loginHistoryList)) {
                accountStore.insert(bean.getData().getUserName(), loginPassword);
            }
            UserPrefs.setRealFlag(bean.getData().getIsProve());
            UserPrefs.setAutomaticLogin(true);
            JFSDKService.isLogin = true;
            JFSDKService.mInitListener.onLoginSuccess(new LogincallBack(bean.getData().getUserId(), bean.getData().getUserName(), bean.getData().getToken()));
            dismiss();
            // Runs after dismiss and reads the mobile just stored, so an empty mobile from the
            // server shows the bind-phone tip when that tip is enabled.
            if (StringUtils.isEmpty(UserPrefs.getMobile()) && UserPrefs.isBindPhoneTipEnabled()) {
                DialogUtils.showBindPhoneTip(context, true, "close", null);
            }
        } else {
            // The failure code goes through Integer.parseInt, so a non-numeric code throws here
            // before the toast.
            JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(Integer.parseInt(bean.getCode()), bean.getMsg()));
            ToastUtils.showToast(bean.getMsg());
        }

    }

    /**
     * This success path saves the phone as both account and mobile. Unlike refreshLogin, it does
     * not touch the history store or set the real-name or automatic-login flags.
     */
    private void refreshRegist(LoginBean bean) {
        if (TextUtils.equals("1", bean.getCode())) {
            UserPrefs.setSession(bean.getData().getToken());
            UserPrefs.setUserAccount(registerPhone);
            UserPrefs.setLoginPassword(registerPhonePassword);
            UserPrefs.setMobile(registerPhone);
            JFSDKService.isLogin = true;
            JFSDKService.mInitListener.onLoginSuccess(new LogincallBack(bean.getData().getUserId(), bean.getData().getUserName(), bean.getData().getToken()));
            dismiss();
        } else {
            // Failure is only reported to the listener; no toast is shown in this branch.
            JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(Integer.parseInt(bean.getCode()), bean.getMsg()));
        }
    }

    /**
     * Saves the user name from the server as the account and stores an empty mobile.
     */
    private void refreshRegistByUserName(LoginBean bean) {
        if (TextUtils.equals("1", bean.getCode())) {
            UserPrefs.setSession(bean.getData().getToken());
            UserPrefs.setUserAccount(bean.getData().getUserName());
            UserPrefs.setLoginPassword(registerPassword);
            UserPrefs.setMobile("");
            JFSDKService.isLogin = true;
            JFSDKService.mInitListener.onLoginSuccess(new LogincallBack(bean.getData().getUserId(), bean.getData().getUserName(), bean.getData().getToken()));
            dismiss();
        } else {
            JFSDKService.mInitListener.onLoginFailed(new LoginErrorMsg(Integer.parseInt(bean.getCode()), bean.getMsg()));

        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        // Only code "1" gives feedback; other codes show nothing here.
        if ("1".equals(bean.getCode())) {
            ToastUtils.showToastWithContext("发送成功", context);
        }
    }

    /**
     * Shows errorMessage as a toast, whatever errorCode is.
     */
    private void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.showToastWithContext(errorMessage, context);
    }

    @Override
    public void onClick(View view) {
        // Each branch matches the clicked view by id. If a validator or a request call throws, the
        // catch below toasts its message and the rest of the branch, including its request, is
        // skipped.
        try {
            if (loginCommitButton != null && view.getId() == loginCommitButton.getId()) {
                loginUsername = accountEdit.getText().toString().trim();
                loginPassword = passwordEdit.getText().toString().trim();
                InputValidator.checkUsername(loginUsername);
                InputValidator.checkNotEmpty(loginPassword, "密码不能为空");
                // On success, refreshLogin saves loginUsername and loginPassword as set just
                // above.
                HttpServiceProxy.createService().login(this, "member/login/ntoken", UserPrefs.getChannelId(), loginUsername, loginPassword, System.currentTimeMillis() + "", DeviceUtils.getDeviceInfo(), DeviceUtils.getSimOrDeviceId(context), "1");
            } else if (registerLoginButton != null && view.getId() == registerLoginButton.getId()) {
                // captchaType 1 makes refreshIsUserPhoneExist go on to register instead of sending
                // an SMS.
                captchaType = 1;
                registerPhone = registerPhoneEdit.getText().toString().trim();
                registerPhonePassword = registerPasswordEdit.getText().toString().trim();
                registerSmsCode = registerPhoneCodeEdit.getText().toString().trim();
                // The phone, the password rules and the SMS code are checked in this order, so if
                // a check throws, the user sees only that first message.
                InputValidator.checkPhoneNumber(registerPhone);
                InputValidator.checkPasswordComplexity(registerPhonePassword);
                InputValidator.checkPasswordNotNumeric(registerPhonePassword);
                InputValidator.checkPasswordLength(registerPhonePassword);
                InputValidator.checkSmsCode(registerSmsCode);
                // Registration starts with the phone-exists check; the register request itself is
                // sent by refreshIsUserPhoneExist.
                HttpServiceProxy.createService().isUserPhoneExist(this, "member/isUserPhoneExist/ntoken", UserPrefs.getChannelId(), registerPhone, System.currentTimeMillis() + "");
            } else if (backLoginButton != null && view.getId() == backLoginButton.getId()) {
                // Back to login: shows the login panel and hides both register panels.
                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
                usernameRegisterLayout.setVisibility(View.GONE);
            } else if (fastRegisterButton != null && view.getId() == fastRegisterButton.getId()) {
                // Shows the phone register panel; phoneRegisterButton below does the same.
                loginLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
                usernameRegisterLayout.setVisibility(View.GONE);
            } else if (accountPwdRegisterButton != null && view.getId() == accountPwdRegisterButton.getId()) {
                // Shows the username register panel and hides the other two.
                loginLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.GONE);
                usernameRegisterLayout.setVisibility(View.VISIBLE);

            } else if (getRegisterCodeButton != null && view.getId() == getRegisterCodeButton.getId()) {
                // captchaType 2 makes the exists check lead to sending an SMS code; only the phone
                // number is validated here.
                captchaType = 2;
                registerPhone = registerPhoneEdit.getText().toString().trim();
                InputValidator.checkPhoneNumber(registerPhone);
                HttpServiceProxy.createService().isUserPhoneExist(this, "member/isUserPhoneExist/ntoken", UserPrefs.getChannelId(), registerPhone, System.currentTimeMillis() + "");
            } else if (showAllHistoryLayout != null && view.getId() == showAllHistoryLayout.getId()) {
                // The popup is anchored on the account row, which sets its width and its row
                // height.
                showLoginHistory(accountLoginLayout);

            } else if (forgetPwdButton != null && view.getId() == forgetPwdButton.getId()) {
                // Opens WebViewActivity with the page address passed as the "URL" extra.
                ActivityStarter.startActivityWithExtra(context, WebViewActivity.class, "URL", "http://api.game-platform.example/view/html/findPwd.html?");

            } else if (backToLoginUsernameButton != null && view.getId() == backToLoginUsernameButton.getId()) {
                // Same panel state as backLoginButton.
                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
                usernameRegisterLayout.setVisibility(View.GONE);
            } else if (phoneRegisterButton != null && view.getId() == phoneRegisterButton.getId()) {
                loginLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
                usernameRegisterLayout.setVisibility(View.GONE);
            } else if (registerLoginUsernameButton != null && view.getId() == registerLoginUsernameButton.getId()) {
                // The confirm value is used only for the match check and is not kept in a field.
                registerUsername = registerUsernameEdit.getText().toString().trim();
                registerPassword = registerUsernamePasswordEdit.getText().toString().trim();
                String passwordConfirm = registerUsernamePasswordConfirmEdit.getText().toString().trim();
                // The pure-number rule on the username runs before the general username check.
                InputValidator.checkNotNumeric(registerUsername, "用户名不能是纯数字");
                InputValidator.checkUsername(registerUsername);
                InputValidator.checkPasswordComplexity(registerPassword);
                InputValidator.checkPasswordNotNumeric(registerPassword);
                InputValidator.checkPasswordLength(registerPassword);
                InputValidator.checkPasswordMatch(registerPassword, passwordConfirm);
                // The timestamp goes out as a long here, while the other requests send it as a
                // string. refreshAccountOrPhoneExist then sends the register request.
                HttpServiceProxy.createService().accountOrPhoneExist(this, "member/accountOrPhoneExist/ntoken", UserPrefs.getChannelId(), registerUsername, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Validation messages and request errors alike end as a toast, and the dialog stays
            // open.
            ToastUtils.showToastWithContext(e.getMessage(), context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before findViews, views are found before listeners are
        // attached, and accountEdit must exist before initData fills it.
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(context, "sdk_dialog_login_layout"));
        // Tapping outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        findViews();
        setClickListeners();
        initData();
    }
}
