/*
 * Covers start-up: agent.onCreate starts InitdataActivity, which asks PlatformServer for its
 * settings, stores them in UserPrefs and reports init to the host. Other tests cover the
 * overlay-permission dialogs, an unknown app key and a stopped server (neither of which reports
 * anything), the server's sign check on a raw POST, and login and pay without a network, which
 * only toast. The host list holds each callback the game received, as a string.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.android.internal.app.IAppOpsService;
import com.zalbetro.platform.PlatformServer;
import com.zalbetro.sdk.juefengsdk.base.utils.SignUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.ui.activity.InitdataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

public class InitTest extends SdkTestBase {

    @Test
    public void onCreateInitialisesAndReportsToTheHost() throws Exception {
        agent.onCreate(null);
        InitdataActivity init = launch(InitdataActivity.class, nextStarted());
        // Waits for the settings to arrive, then idles so the activity can finish before the
        // checks.
        waitFor(() -> !UserPrefs.getAliPartner().isEmpty());
        idleFor(2000);
        assertTrue(init.isFinishing());
        assertEquals(Arrays.asList("init 0"), host);
        assertTrue(UserPrefs.getAliRsaPrivate().length() > 100);
        assertTrue(UserPrefs.isBbsTagEnabled());
    }

    @Test
    public void withoutOverlayPermissionThePlayButtonFinishesInit() throws Exception {
        agent.onCreate(null);
        InitdataActivity init;
        synchronized (server) { // the server answers once the permission is refused
            init = launch(InitdataActivity.class, nextStarted());
            // the overlay permission is refused: the app-ops service answers MODE_IGNORED
            Object appOps = init.getSystemService(Context.APP_OPS_SERVICE);
            Field service = AppOpsManager.class.getDeclaredField("mService");
            service.setAccessible(true);
            // Every method on the proxy returns MODE_IGNORED, so each op checked through this
            // manager reads as refused.
            service.set(appOps, Proxy.newProxyInstance(IAppOpsService.class.getClassLoader(), new Class<?>[]{IAppOpsService.class},
                    (proxy, method, args) -> AppOpsManager.MODE_IGNORED));
        }
        waitFor(() -> view(latestDialog(), "sdk_tvbutton_play_game") != null);
        idleFor(2000);
        // Nothing is reported while the permission dialog is up.
        assertEquals(Collections.emptyList(), host);
        view(latestDialog(), "sdk_tvbutton_to_open_jurisdiction").performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // back without the permission: the second dialog asks again
        shadowOf(init).receiveResult(settings, Activity.RESULT_CANCELED, null);
        view(latestDialog(), "sdk_tvbutton_play_game").performClick();
        assertEquals(Arrays.asList("init 0"), host);
        assertTrue(init.isFinishing());
    }

    @Test
    public void anUnknownAppKeyFailsInit() throws Exception {
        // A server on the same port with a different app key: the SDK still reaches it, but its
        // key is unknown there, so init fails with a toast.
        server.stop();
        server = new PlatformServer(server.getPort(), "another_app");
        agent.onCreate(null);
        launch(InitdataActivity.class, nextStarted());
        waitFor(() -> "初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(2000);
        assertEquals(Collections.emptyList(), host);
    }

    @Test
    public void anUnreachableServerReachesShowErrorMessage() throws Exception {
        // With no server at all the connection fails, and the network error toast shows instead.
        server.stop();
        agent.onCreate(null);
        launch(InitdataActivity.class, nextStarted());
        waitFor(() -> "网络连接错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), host);
    }

    @Test
    public void theServerRefusesAWrongSign() throws Exception {
        String appInfo = "MV8xXzE=\n";
        String good = SignUtils.sign(Collections.singletonMap("appInfo", appInfo));
        // The form repeats the signed value URL-encoded, with '=' as %3D and the newline as %0A,
        // so the server checks the same string. A sign with characters swapped gets 403, and the
        // real one gets 200.
        assertEquals(403, post("appInfo=MV8xXzE%3D%0A&sign=" + good.replace('a', 'b').replace('0', '1')));
        assertEquals(200, post("appInfo=MV8xXzE%3D%0A&sign=" + good));
    }

    /**
     * Posts a raw form straight to the init endpoint, outside the SDK, and returns only the HTTP
     * status.
     */
    private int post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/member/init/ntoken").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return connection.getResponseCode();
    }

    @Test
    public void withoutNetworkLoginAndPayOnlyToast() throws Exception {
        startSdk();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the SDK sees no connection; login and pay each give one
        // toast, with no new dialog and no started activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = latestDialog();
        JFSDK.getInstance().doLogin(game);
        assertEquals("网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast());
        JFSDK.getInstance().showPay(game, "gem", "buy gem", "6.0", "1", "2", "3", "4");
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(before, latestDialog());
        assertNull(nextStarted());
    }
}
