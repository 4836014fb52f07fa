/*
 * Runs the payment screen for one purchase, whose amount, remark, game role and area, product
 * fields and game-side order number arrive as intent extras. The user picks a payment method,
 * which sets PAY_METHOD, and then presses the recharge button. For the "9" and "10" methods, pay()
 * opens WebViewActivity directly. For the others, it sends a server create-order request, and
 * refreshCreateOrder then either starts the Alipay SDK or completes the order against the in-app
 * coin balance. Results come back through mHandler (Alipay), onActivityResult (the web view on
 * request 200) or refreshCompleteOrderPtb (coin balance). Success and failure are reported to
 * JFSDKService.mInitListener where that listener is called and are shown in dialogs.
 */
package com.zalbetro.sdk.juefengsdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.utils.ActivityStarter;
import com.zalbetro.sdk.juefengsdk.base.utils.CryptoUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DeviceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.DialogUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.HttpServiceProxy;
import com.zalbetro.sdk.juefengsdk.base.utils.InputValidator;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ToastUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.LoginBean;
import com.zalbetro.sdk.juefengsdk.services.bean.OrderInfoBean;
import com.zalbetro.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.PaySuccessInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.SmsCaptchaBean;
import com.zalbetro.sdk.juefengsdk.services.pay.AlipayOrder;
import com.zalbetro.sdk.juefengsdk.services.pay.PayResult;
import com.zalbetro.sdk.juefengsdk.ui.base.BaseActivity;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what codes handled by mHandler; SDK_PAY_FLAG carries the Alipay result string in
     * msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * These two codes are public and are the ones that continue the flow after a dialog; mHandler
     * is handed to DialogUtils for that purpose.
     */
    public static final int SDK_TO_PAY_FLAG = 4;
    public static final int SDK_TO_PAY_PTB_CONFIRM = 5;

    /**
     * Server "payway" codes; PAY_METHOD holds one of them and is sent as-is in the create-order
     * request.
     */
    private final static String JF_PAY = "1";
    private final static String ALI_PAY = "3";
    private final static String WX_PAY = "9";//微信
    private final static String RGZZ_PAY = "10";

    /**
     * Current method choice; it starts as Alipay and changes only through the method buttons in
     * onClick.
     */
    private String PAY_METHOD = ALI_PAY;

    private View mChargeMenu;

    private EditText mSdkJfpayPassword;

    private RelativeLayout mSdkChargeRlExplain;

    private RelativeLayout mSdkClosePayActivity;

    private TextView mSdkPayAccount;

    private TextView mSdkPayHowMuchMoney;

    private TextView mSdkChargeRecord;

    private RelativeLayout mSdkJfpayLayout;

    private TextView mSdkTvbuttonImmediatelyRecharge;

    private ImageView mSdkPayMethodJfpay;
    private ImageView mSdkPayMethodAlipay;
    private ImageView mSdkPayMethodWechat;
    private ImageView mSdkPayMethodRgzz;

    private ImageView mSdkRechargeIconSelectedJfpay;
    private ImageView mSdkRechargeIconSelectedAlipay;
    private ImageView mSdkRechargeIconSelectedWxpay;
    private ImageView mSdkRechargeIconSelectedRgzz;

    private RelativeLayout mSdkRechargeMethodLayout;

    private LinearLayout mSdkMyTailangMoneylayout;

    private TextView mSdkHowManyTailangMoney;

    private TextView mSdkThisOrderHowMuch;

    private TextView mSdkTvbuttonJfpayDopay;

    private TextView mSdkForgetPayPwd;

    /**
     * Server order id taken from the create-order response; it is reported in the success
     * callbacks and dialogs.
     */
    private String mOrderId;

    /**
     * Set only in refreshCreateOrder; the coin-balance "do pay" button reads it, so an order must
     * already exist before that button is used.
     */
    private OrderInfoBean mOrderInfoBean;

    /**
     * Builds a query string in which every value is Base64-encoded as "key=value&", followed by
     * "sign=" computed over the raw, unencoded map. For example, {money=6} gives
     * "money=<base64>&sign=<sig>". Key order follows HashMap iteration and so is unspecified.
     */
    private String getWxParameter(Map<String, String> params) {
        String wxUrl = "";
        for (String key : params.keySet()) {
            wxUrl = wxUrl + key + "=" + CryptoUtils.encodeBase64(params.get(key)) + "&";
        }
        wxUrl = wxUrl + "sign=" + SignUtils.sign(params);
        return wxUrl;
    }

    /**
     * Dispatches on PAY_METHOD. WeChat needs the app to be installed and opens a signed
     * create-order URL in a web view for result. The "10" method opens a static page. All other
     * methods, which are Alipay and the coin balance, post a create-order request whose response
     * is handled by refreshCreateOrder.
     */
    private void pay() {
        if (WX_PAY.equals(PAY_METHOD)) {
            if (InputValidator.isWeChatInstalled(PayActivity.this)) {
                Map<String, String> params = new HashMap<>();
                params.put("token", UserPrefs.getSession());
                params.put("money", getIntent().getStringExtra("money"));
                params.put("payway", PAY_METHOD);
                params.put("from", "1");
                params.put("remark", getIntent().getStringExtra("remark"));
                params.put("appInfo", UserPrefs.getChannelId());
                params.put("imei", DeviceUtils.getSimOrDeviceId(PayActivity.this));
                params.put("device", DeviceUtils.getDeviceInfo());
                params.put("gameRole", getIntent().getStringExtra("gameRole"));
                params.put("gameArea", getIntent().getStringExtra("gameArea"));
                params.put("productName", getIntent().getStringExtra("productName"));
                params.put("productDesc", getIntent().getStringExtra("productDesc"));
                params.put("cpOrderNo", getIntent().getStringExtra("cpOrderNo"));
                // Request code 200 matches the check in onActivityResult, which reads result codes
                // 300 and 400 for this web view.
                String wxUrl = "http://api.gamepay.example/api/finance/wx/createOrder?" + getWxParameter(params);
                ActivityStarter.startActivityForResultWithExtra(PayActivity.this, WebViewActivity.class, "wxUrl", wxUrl, 200);
            } else {
                DialogUtils.showPayFailedDialog(PayActivity.this, "调起支付失败", "您的手机尚未安装微信");
            }
        } else if (RGZZ_PAY.equals(PAY_METHOD)) {
            // Opened without a request code, so no result comes back to this activity for this
            // method.
            ActivityStarter.startActivityWithExtra(PayActivity.this, WebViewActivity.class, "URL", "http://api.gamepay.example/view/html/manualTransfer.html?");
        } else {
            // The positional arguments mirror the WeChat map: token, money, payway, from "1",
            // remark, channel, device id, device info, then the game and product extras.
            HttpServiceProxy.createService().createOrder(PayActivity.this, "finance/createOrder", UserPrefs.getSession(),
                    getIntent().getStringExtra("money"),
                    PAY_METHOD,
                    "1",
                    getIntent().getStringExtra("remark"),
                    UserPrefs.getChannelId(),
                    DeviceUtils.getSimOrDeviceId(PayActivity.this),
                    DeviceUtils.getDeviceInfo(),
                    getIntent().getStringExtra("gameRole"),
                    getIntent().getStringExtra("gameArea"),
                    getIntent().getStringExtra("productName"),
                    getIntent().getStringExtra("productDesc"),
                    getIntent().getStringExtra("cpOrderNo")
            );
        }
    }

    /**
     * Takes the coin-balance completion response; code "1" means success, and any other code is
     * reported to the listener with the server message and also toasted.
     */
    private void refreshCompleteOrderPtb(SmsCaptchaBean responseBean) {
        if (TextUtils.equals("1", responseBean.getCode())) {
            JFSDKService.mInitListener.onPaySuccessCallback(new PaySuccessInfo(mOrderId,
                    getIntent().getStringExtra("gameRole"),
                    getIntent().getStringExtra("gameArea"),
                    getIntent().getStringExtra("productName"),
                    getIntent().getStringExtra("productDesc"),
                    getIntent().getStringExtra("remark")));
            DialogUtils.showPaySuccessDialog(PayActivity.this, getIntent().getStringExtra("money"), mOrderId);
        } else {
            JFSDKService.mInitListener.onPayFaildCallback(new PayFaildInfo(responseBean.getCode(), responseBean.getMsg()));
            DialogUtils.showPayFailedDialog(PayActivity.this, "支付失败", "支付未成功，请返回游戏重新下单");
            ToastUtils.showToast(responseBean.getMsg());
        }
    }

    /**
     * Takes the member info response requested by asyncRetrive. On code "1" it stores the
     * remaining balance and the pay-password flag. The balance check in onClick parses the stored
     * remaining value as an int.
     */
    private void refreshInfo(LoginBean loginBean) {
        if (TextUtils.equals("1", loginBean.getCode())) {
            UserPrefs.setRemain(loginBean.getData().getRemain());
            UserPrefs.setHasPayPwd(loginBean.getData().getHasPayPwd());
            mSdkHowManyTailangMoney.setText(UserPrefs.getRemain());
        }
    }

    /**
     * Stores the created order and notifies the listener before any payment attempt, so
     * onCreatedOrder fires even if the payment later fails. Only ALI_PAY and JF_PAY have cases;
     * any other PAY_METHOD does nothing further.
     */
    private void refreshCreateOrder(OrderInfoBean orderinfobean) {
        mOrderId = orderinfobean.getData().getOrderId();
        mOrderInfoBean = orderinfobean;
        JFSDKService.mInitListener.onCreatedOrder(new CreatOrderInfo(mOrderId,
                getIntent().getStringExtra("gameRole"),
                getIntent().getStringExtra("gameArea"),
                getIntent().getStringExtra("productName"),
                getIntent().getStringExtra("productDesc"),
                getIntent().getStringExtra("remark")));
        switch (PAY_METHOD) {
            case ALI_PAY:
                /** 支付宝付款SDK */
                AlipayOrder alipayOrder = new AlipayOrder(this, mHandler,
                        UserPrefs.getAliPartner(), UserPrefs.getAliSeller(),
                        UserPrefs.getAliRsaPrivate());
                alipayOrder.pay(
                        orderinfobean.getData().getOrderId(),
                        orderinfobean.getData().getRemark(),
                        orderinfobean.getData().getAmount());
                break;
            case JF_PAY:
                /** 平台币付款SDK */
                mSdkRechargeMethodLayout.setVisibility(View.VISIBLE);
                mSdkJfpayLayout.setVisibility(View.GONE);
                // Coins are money times 10, truncated by the int cast; an amount of "1.25" gives
                // 12.5, which becomes "12". This call passes no password, unlike the button path
                // in onClick.
                String ptbAmount = String.valueOf((int) (Float.parseFloat(mOrderInfoBean.getData().getAmount()) * 10));
                HttpServiceProxy.createService().completeOrderPtb(PayActivity.this, "finance/completeOrderPtb", UserPrefs.getSession(),
                        mOrderInfoBean.getData().getOrderId(),
                        mOrderInfoBean.getData().getAmount(),
                        ptbAmount
                );
                break;
        }
    }

    /**
     * Runs on the main looper, so the dialog and toast calls inside are made on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String status = payResult.getResultStatus();
                    // Only "9000" counts as success, and "8000" only shows a pending toast with no
                    // callback. Every other status is passed to onPayFaildCallback as the code,
                    // with the memo as the message.
                    if (TextUtils.equals(status, "9000")) {

                        JFSDKService.mInitListener.onPaySuccessCallback(new PaySuccessInfo(mOrderId,
                                getIntent().getStringExtra("gameRole"),
                                getIntent().getStringExtra("gameArea"),
                                getIntent().getStringExtra("productName"),
                                getIntent().getStringExtra("productDesc"),
                                getIntent().getStringExtra("remark")));
                        DialogUtils.showPaySuccessDialog(PayActivity.this, getIntent().getStringExtra("money"), mOrderId);

                    } else if (TextUtils.equals(status, "8000")) {
                        ToastUtils.showToastWithContext("支付结果确认中", PayActivity.this);
                    } else {
                        JFSDKService.mInitListener.onPayFaildCallback(new PayFaildInfo(status, payResult.getMemo()));
                        DialogUtils.showPayFailedDialog(PayActivity.this, "支付失败", "支付未成功，请返回游戏重新下单");
                    }
                    break;
                case SDK_CHECK_FLAG:
                    Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Goes straight to pay() even when JF_PAY is selected, unlike SDK_TO_PAY_FLAG,
                // which first shows the confirmation dialog for JF_PAY.
                case SDK_TO_PAY_PTB_CONFIRM:
                    pay();
                    break;
                // Same branching as the recharge button in onClick once the phone check has
                // passed: JF_PAY asks for confirmation first, and the other methods pay at once.
                case SDK_TO_PAY_FLAG:
                    if (JF_PAY.equals(PAY_METHOD)) {
                        DialogUtils.showPayConfirmDialog(PayActivity.this, getIntent().getStringExtra("money"), UserPrefs.getUserAccount(), mHandler);
                    } else {
                        pay();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches member info with the current time as an extra argument; the response feeds
     * refreshInfo and the coin balance shown on screen.
     */
    @Override
    protected void asyncRetrive() {
        HttpServiceProxy.createService().info(PayActivity.this, "member/info", UserPrefs.getSession(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showErrorMessage(Integer code, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before the content view is set, so it comes before
        // onCreateView, which loads the layout by name.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreateView(ResourceUtils.getLayoutId(PayActivity.this, "sdk_activity_pay_layout"));
    }

    @Override
    protected void findWidgets() {
        // View ids are looked up by resource name at runtime through ResourceUtils instead of
        // through generated R constants.
        mSdkTvbuttonImmediatelyRecharge = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_tvbutton_immediately_recharge"));
        mSdkChargeRlExplain = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_charge_rl_explain"));
        mSdkClosePayActivity = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_close_pay_activity"));
        mSdkPayAccount = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_account"));
        mSdkPayHowMuchMoney = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_how_much_money"));

        mSdkPayMethodJfpay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_method_jfpay"));
        mSdkPayMethodAlipay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_method_alipay"));
        mSdkPayMethodWechat = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_method_wechat"));
        mSdkPayMethodRgzz = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_pay_method_rgzz"));

        mSdkRechargeIconSelectedJfpay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_recharge_icon_selected_jfpay"));
        mSdkRechargeIconSelectedAlipay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_recharge_icon_selected_alipay"));
        mSdkRechargeIconSelectedWxpay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_recharge_icon_selected_wxpay"));
        mSdkRechargeIconSelectedRgzz = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_recharge_icon_selected_rgzz"));

        mSdkRechargeMethodLayout = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_recharge_method_layout"));
        mSdkJfpayLayout = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_jfpay_layout"));

        mSdkMyTailangMoneylayout = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_my_tailang_money_layout"));
        mSdkHowManyTailangMoney = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_how_many_tailang_money"));
        mSdkThisOrderHowMuch = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_this_order_how_much"));

        mSdkTvbuttonJfpayDopay = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_tvbutton_jfpay_dopay"));

        mSdkForgetPayPwd = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_forget_pay_pwd"));

        mSdkJfpayPassword = findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_jfpay_password"));
    }

    /**
     * Fills the header from the "money" extra. Float.parseFloat throws if that extra is missing or
     * not numeric, which would stop the screen from starting.
     */
    @Override
    protected void initComponent() {
        mSdkPayAccount.setText("充值账号：" + UserPrefs.getUserAccount());
        mSdkPayHowMuchMoney.setText(getIntent().getStringExtra("money") + "元");
        // The same ×10 truncation as the payment paths, so the coin figure shown here matches the
        // amount later sent; "6" shows as 60.
        mSdkThisOrderHowMuch.setText((int) (Float.parseFloat(getIntent().getStringExtra("money")) * 10) + "平台币");
    }

    @Override
    protected void initListener() {
        mSdkTvbuttonImmediatelyRecharge.setOnClickListener(this);
        mSdkChargeRlExplain.setOnClickListener(this);
        mSdkPayMethodJfpay.setOnClickListener(this);
        mSdkPayMethodAlipay.setOnClickListener(this);
        mSdkPayMethodWechat.setOnClickListener(this);
        mSdkPayMethodRgzz.setOnClickListener(this);
        mSdkClosePayActivity.setOnClickListener(this);
        mSdkTvbuttonJfpayDopay.setOnClickListener(this);
        mSdkForgetPayPwd.setOnClickListener(this);
    }

    /**
     * Only dialogs are shown on this path: success uses the orderId returned in the result intent,
     * not mOrderId, and the listener callbacks are not invoked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 300) {//微信支付成功
            DialogUtils.showPaySuccessDialog(PayActivity.this, getIntent().getStringExtra("money"), data.getStringExtra("orderId"));
        } else if (requestCode == 200 && resultCode == 400) {//微信支付失败
            DialogUtils.showPayFailedDialog(PayActivity.this, "支付失败", "支付未成功，请返回游戏重新下单");
        }
    }

    /**
     * Matches the clicked view by id against each field in turn. The null checks matter for
     * mSdkChargeRecord, which stays null until the explain popup has been opened once.
     */
    @Override
    public void onClick(View view) {
        if (mSdkTvbuttonImmediatelyRecharge != null && view.getId() == mSdkTvbuttonImmediatelyRecharge.getId()) {
            // Payment needs a bound phone number; without one, only the bind-phone tip is shown
            // and no payment starts.
            if (StringUtils.isEmpty(UserPrefs.getMobile())){
                DialogUtils.showBindPhoneTip(PayActivity.this, false, "close", mHandler);
            }else {
                if (JF_PAY.equals(PAY_METHOD)) {
                    DialogUtils.showPayConfirmDialog(PayActivity.this, getIntent().getStringExtra("money"), UserPrefs.getUserAccount(), mHandler);
                } else {
                    pay();
                }
            }

        } else if (mSdkChargeRlExplain != null && view.getId() == mSdkChargeRlExplain.getId()) {
            // The menu is inflated again on every click, so mSdkChargeRecord always points at the
            // latest popup's record item, and that item's clicks return to this same onClick.
            mChargeMenu = View.inflate(PayActivity.this, ResourceUtils.getLayoutId(PayActivity.this, "sdk_charge_menu"), null);
            mSdkChargeRecord = mChargeMenu.findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_charge_record"));

            mChargeMenu.findViewById(ResourceUtils.getViewId(PayActivity.this, "sdk_charge_record")).setOnClickListener(this);

            PopupWindow popupWindow = new PopupWindow(PayActivity.this);
            popupWindow.setContentView(mChargeMenu);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The negative x offset of the anchor's width shifts the popup left, so it ends where
            // the anchor starts.
            popupWindow.showAsDropDown(view, -view.getWidth(), 0);
        } else if (mSdkChargeRecord != null && view.getId() == mSdkChargeRecord.getId()) {
            ActivityStarter.startActivityWithExtra(PayActivity.this, WebViewActivity.class, "URL", "http://api.gamepay.example/view/html/costRecord.html?");
        } else if (mSdkPayMethodJfpay != null && view.getId() == mSdkPayMethodJfpay.getId()) {
            // Selecting the coin balance is refused when the order's coin cost exceeds the stored
            // balance. With money "6" the cost is 60, so a balance of 50 leaves PAY_METHOD
            // unchanged and shows the shortfall toast.
            int ptbAmount = (int) (Float.parseFloat(getIntent().getStringExtra("money")) * 10);
            if (ptbAmount > Integer.parseInt(UserPrefs.getRemain())) {
                ToastUtils.showToast("平台币余额不足");
            } else {
                PAY_METHOD = JF_PAY;
                mSdkRechargeIconSelectedJfpay.setVisibility(View.VISIBLE);
                mSdkRechargeIconSelectedAlipay.setVisibility(View.GONE);
                mSdkRechargeIconSelectedWxpay.setVisibility(View.GONE);
                mSdkRechargeIconSelectedRgzz.setVisibility(View.GONE);
                mSdkMyTailangMoneylayout.setVisibility(View.VISIBLE);
            }
        } else if (mSdkPayMethodAlipay != null && view.getId() == mSdkPayMethodAlipay.getId()) {
            // Each method button sets PAY_METHOD and shows only its own tick; only the
            // coin-balance option shows the balance layout.
            PAY_METHOD = ALI_PAY;
            mSdkRechargeIconSelectedJfpay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedAlipay.setVisibility(View.VISIBLE);
            mSdkRechargeIconSelectedWxpay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedRgzz.setVisibility(View.GONE);
            mSdkMyTailangMoneylayout.setVisibility(View.GONE);
        } else if (mSdkPayMethodWechat != null && view.getId() == mSdkPayMethodWechat.getId()) {
            PAY_METHOD = WX_PAY;
            mSdkRechargeIconSelectedJfpay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedAlipay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedRgzz.setVisibility(View.GONE);
            mSdkRechargeIconSelectedWxpay.setVisibility(View.VISIBLE);
            mSdkMyTailangMoneylayout.setVisibility(View.GONE);
        } else if (mSdkPayMethodRgzz != null && view.getId() == mSdkPayMethodRgzz.getId()) {
            PAY_METHOD = RGZZ_PAY;
            mSdkRechargeIconSelectedJfpay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedAlipay.setVisibility(View.GONE);
            mSdkRechargeIconSelectedRgzz.setVisibility(View.VISIBLE);
            mSdkRechargeIconSelectedWxpay.setVisibility(View.GONE);
            mSdkMyTailangMoneylayout.setVisibility(View.GONE);
        } else if (mSdkClosePayActivity != null && view.getId() == mSdkClosePayActivity.getId()) {
            this.finish();
        } else if (mSdkTvbuttonJfpayDopay != null && view.getId() == mSdkTvbuttonJfpayDopay.getId()) {
            try {
                String password = mSdkJfpayPassword.getText().toString().trim();

                InputValidator.checkNotEmpty(password, "密码不能为空");

                // Same ×10 truncation as in refreshCreateOrder, but this time the trimmed password
                // is sent as a fifth argument.
                String ptbAmount = String.valueOf((int) (Float.parseFloat(mOrderInfoBean.getData().getAmount()) * 10));
                HttpServiceProxy.createService().completeOrderPtb(PayActivity.this, "finance/completeOrderPtb", UserPrefs.getSession(),
                        mOrderInfoBean.getData().getOrderId(),
                        mOrderInfoBean.getData().getAmount(),
                        ptbAmount,
                        password
                );
            } catch (Exception e) {
                ToastUtils.showToast(e.getMessage());
            }
        } else if (mSdkForgetPayPwd != null && view.getId() == mSdkForgetPayPwd.getId()) {
            ActivityStarter.startActivityWithExtra(PayActivity.this, WebViewActivity.class, "URL", "http://api.gamepay.example/view/html/setPayPwd.html?");
        }
    }
}
