/*
 * Covers the pay flow: paying before login, the pay screen's account, amount and coin figures, an
 * Alipay failure, paying with platform coins, WeChat through a web page, the H5 pages opened with
 * the session token, and PayResult parsing. payScreen and payNow come from SdkTestBase: payScreen
 * puts a logged-in player01 on PayActivity, and payNow presses pay. server holds balances, and
 * nextStarted returns the next intent the SDK started.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;
import com.zalbetro.sdk.juefengsdk.base.utils.CryptoUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.pay.PayResult;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;
import com.zalbetro.sdk.juefengsdk.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class PayTest extends SdkTestBase {

    @Test
    public void payBeforeLoginAsksToLogIn() throws Exception {
        startSdk();
        agent.OnUserInfoGet(new UserInfo(10, "hero", 77, "zone one", 3));
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        // Paying without login gives only a toast and starts no activity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void theScreenShowsAccountAmountAndBalance() throws Exception {
        View pay = root(payScreen());
        assertEquals("充值账号：player01", text(pay, "sdk_pay_account"));
        assertEquals("6.00元", text(pay, "sdk_pay_how_much_money"));
        // Here 6.00 maps to 60 platform coins, ten per unit, and a new account's balance is 0.
        assertEquals("60平台币", text(pay, "sdk_this_order_how_much"));
        assertEquals("0", text(pay, "sdk_how_many_tailang_money"));
        agent.Pay(new PayRequest("gem", 6.48f, "cp-2"));
        // The float 6.48 reaches PayActivity as the text 6.48 in the money extra.
        assertEquals("6.48", nextStarted().getStringExtra("money"));
    }

    @Test
    public void anUnpaidAlipayOrderShowsTheFailureDialog() throws Exception {
        PayActivity pay = payScreen();
        payNow(pay);
        // The default unpaid answer ends in the failure dialog.
        waitFor(() -> view(latestDialog(), "sdk_pay_faild") != null);
        assertEquals("支付失败", text(root(latestDialog()), "sdk_pay_faild"));
    }

    @Test
    public void coinsNeedTheBalance() throws Exception {
        PayActivity pay = payScreen();
        click(root(pay), "sdk_pay_method_jfpay");
        // With no coins, the method is refused by a toast and the balance row stays hidden.
        assertEquals("平台币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(pay, "sdk_my_tailang_money_layout").getVisibility());

        server.account("player01").coins = 100;
        // Reopened so the screen fetches the new balance.
        pay = openPay();
        click(root(pay), "sdk_pay_method_jfpay");
        assertEquals(View.VISIBLE, view(pay, "sdk_my_tailang_money_layout").getVisibility());
        payNow(pay);
        assertEquals("确认支付6.00元", text(root(latestDialog()), "sdk_how_much"));
        click(root(latestDialog()), "sdk_tvbutton_pay");
        waitFor(() -> view(latestDialog(), "sdk_pay_success_money") != null);
        assertEquals("成功支付6.00元", text(root(latestDialog()), "sdk_pay_success_money"));
        // A balance of 100 minus the 60 coins of a 6.00 order leaves 40.
        assertEquals(40, server.account("player01").coins);
    }

    @Test
    public void weChatNeedsTheAppAndReportsThroughTheWebPage() throws Exception {
        PayActivity pay = payScreen();
        click(root(pay), "sdk_pay_method_wechat");
        payNow(pay);
        // Without the WeChat package installed, the reason dialog shows and nothing starts.
        assertEquals("您的手机尚未安装微信", text(root(latestDialog()), "sdk_tv_reason"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        payNow(pay);
        Intent started = nextStarted();
        Map<String, String> params = new HashMap<>(); // the URL carries its values Base64-encoded
        String sign = null;
        for (String pair : started.getStringExtra("wxUrl").split("\\?")[1].split("&")) {
            // Splitting at the first '=' keeps any Base64 padding in the value; the sign is
            // recomputed over the decoded values and must match.
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("sign")) sign = kv[1]; else params.put(kv[0], CryptoUtils.decodeBase64(kv[1]));
        }
        assertEquals(SignUtils.sign(params), sign); // signed with the platform's key, as every request
        WebViewActivity web = launch(WebViewActivity.class, started);
        web.paySuccess("JF777");
        assertTrue(web.isFinishing());
        // The web page's result is handed back to PayActivity as an activity result, which then
        // shows the order id; payFailed below gives the failure dialog the same way.
        shadowOf(pay).receiveResult(started, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("订单号：JF777", text(root(latestDialog()), "sdk_tv_order_id"));

        web = launch(WebViewActivity.class, started);
        web.payFailed();
        shadowOf(pay).receiveResult(started, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("支付失败", text(root(latestDialog()), "sdk_pay_faild"));
    }

    @Test
    public void theH5PagesOpenWithTheSessionToken() throws Exception {
        PayActivity pay = payScreen();
        click(root(pay), "sdk_pay_method_rgzz");
        payNow(pay);
        // Each H5 page address is followed directly by the current session.
        assertPage("http://api.gamepay.example/view/html/manualTransfer.html?token=");
        click(root(pay), "sdk_charge_rl_explain");
        // The charge record is reached through the popup that the explain row opens.
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), "sdk_charge_record");
        assertPage("http://api.gamepay.example/view/html/costRecord.html?token=");
        click(root(pay), "sdk_forget_pay_pwd");
        assertPage("http://api.gamepay.example/view/html/setPayPwd.html?token=");

        View login = loginDialog();
        click(login, "sdk_tv_button_forget_pwd");
        assertPage("http://api.game-platform.example/view/html/findPwd.html?token=");
        login("player01", "abc123");
        // After login, the bind-phone tip opens its page, and close finishes that activity.
        click(root(latestDialog()), "sdk_tvbutton_immediately_bind");
        WebViewActivity bind = assertPage("http://api.sdkhost.example/view/html/bindPhoneFirst.html?token=");
        bind.close();
        assertTrue(bind.isFinishing());
    }

    private WebViewActivity assertPage(String url) {
        WebViewActivity web = launch(WebViewActivity.class, nextStarted());
        // The WebView is taken as the first child of the content root, and its last loaded URL is
        // compared.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url + UserPrefs.getSession(), shadowOf(view).getLastLoadedUrl());
        return web;
    }

    @Test
    public void payResultReadsStatusAndMemo() {
        PayResult result = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("处理成功", result.getMemo());
        // A null result string gives a null status rather than an exception.
        assertNull(new PayResult(null).getResultStatus());
    }
}
