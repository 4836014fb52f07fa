package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellalix.MainActivity;
import com.pellalix.channelagent.LoginData;
import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;
import com.pellalix.channelagent.s44.MainAgent;
import com.zalbetro.platform.PlatformServer;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ScreenPosPrefs;
import com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the platform stand-in, the host activity and a MainAgent that records the host callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected final List<String> host = new ArrayList<>();
    protected PlatformServer server;
    protected MainActivity game;
    protected MainAgent agent;

    @Before
    public void startHost() throws Exception {
        // statics outlive a test in Robolectric's sandbox; each test is a new process
        setStatic(JFSDK.class, "instance", null);
        setStatic(ScreenPosPrefs.class, "instance", null);
        setStatic(com.alipay.sdk.i.b.class, "instance", null);
        JFSDKService.isLogin = false;
        server = new PlatformServer(0, "jf_demo_appkey");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        agent = new MainAgent() {
            @Override
            public void InitCallBack(String code) {
                host.add("init " + code);
            }

            @Override
            public void LoginCallBack(LoginData loginData) {
                host.add("login " + loginData);
            }

            @Override
            public void LogoutCallBack(String code) {
                host.add("logout " + code);
            }
        };
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds (answers come
     * from the server's thread).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            idleFor(100);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getViewId(app(), id));
    }

    protected static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getViewId(app(), id));
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceUtils.getViewId(app(), id))).getText().toString();
    }

    protected static void type(View root, String id, String text) {
        ((TextView) root.findViewById(ResourceUtils.getViewId(app(), id))).setText(text);
    }

    protected static void click(View root, String id) {
        root.findViewById(ResourceUtils.getViewId(app(), id)).performClick();
    }

    /** The float views that the game's window shows. */
    protected List<View> floatViews() {
        List<View> views = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v.getId() == ResourceUtils.getViewId(app(), "sdk_float_account")) views.add(v);
        }
        return views;
    }

    /** The host's Login, which opens the login dialog. */
    protected View loginDialog() {
        agent.Login();
        return root(latestDialog());
    }

    /** Registers a user name from the login dialog, which logs it in. */
    protected void registerByUserName(String userName, String password) throws Exception {
        View dialog = loginDialog();
        click(dialog, "sdk_account_pwd_register");
        type(dialog, "sdk_et_register_user_name", userName);
        type(dialog, "sdk_et_register_username_password", password);
        type(dialog, "sdk_et_register_username_password_confirm", password);
        click(dialog, "sdv_tvbutton_register_login_username");
        waitFor(() -> JFSDKService.isLogin);
    }

    /** Logs in from the login dialog. */
    protected void login(String account, String password) throws Exception {
        View dialog = loginDialog();
        type(dialog, "sdk_et_user_account", account);
        type(dialog, "sdk_et_login_password", password);
        int before = host.size();
        click(dialog, "sdk_tv_login_commit");
        waitFor(() -> host.size() > before);
    }

    /** A new account, registered by user name and verified by real name, opens the pay screen. */
    protected PayActivity payScreen() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        agent.OnUserInfoGet(new UserInfo(10, "hero", 77, "zone one", 3));
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        View realName = root(latestDialog());
        type(realName, "sdk_et_user_realname", "张三");
        type(realName, "sdk_et_user_cardnumber", "11010519491231002X");
        click(realName, "sdk_tvbutton_realname_commit");
        waitForToast("实名认证成功");
        return openPay();
    }

    /** The host's Pay, then the pay screen that the SDK started, with the coin balance shown. */
    protected PayActivity openPay() throws Exception {
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        PayActivity pay = launch(PayActivity.class, nextStarted());
        waitFor(() -> !text(root(pay), "sdk_how_many_tailang_money").isEmpty());
        return pay;
    }

    /** The pay screen's pay button; the account has no mobile, so the bind-phone tip's "not now" goes on. */
    protected void payNow(PayActivity pay) {
        click(root(pay), "sdk_tvbutton_immediately_recharge");
        click(root(latestDialog()), "sdk_tvbutton_exit_game");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host's onCreate, then the init screen that the SDK started, until the SDK is ready;
     * the host callbacks recorded so far are cleared.
     */
    protected void startSdk() throws Exception {
        agent.onCreate(null);
        InitdataActivity init = launch(InitdataActivity.class, nextStarted());
        waitFor(init::isFinishing);
        host.clear();
    }
}
