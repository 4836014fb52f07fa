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
import com.pellalix.channelagent.s44.MainAgent;
import com.zalbetro.platform.PlatformServer;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ScreenPosPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        setStatic(JFSDK.class, "instance", null);
        setStatic(ScreenPosPrefs.class, "instance", null);
        setStatic(com.alipay.sdk.i.b.class, "c_2", null);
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

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    protected static void type(View root, String id, String text) {
        ((TextView) root.findViewById(ResourceUtils.getViewId(app(), id))).setText(text);
    }

    protected static void click(View root, String id) {
        root.findViewById(ResourceUtils.getViewId(app(), id)).performClick();
    }

    /** J1: the host's onCreate, then the init screen that the SDK started, until the SDK is ready. */
    protected void startSdk() throws Exception {
        agent.onCreate(null);
        launch(com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity.class, nextStarted());
        waitFor(() -> !com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs.getAliPartner().isEmpty());
        idleFor(2000);
    }
}
