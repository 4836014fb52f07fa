/*
 * Runs the SDK under Robolectric against a local PlatformServer, using the game's agent, the host
 * callback log and the dialog and view helpers from SdkTestBase. The tests follow the
 * GameAssistFloat badge through login, resume and stop, dragging, edge snapping and tucking, its
 * menu and logout, and also cover the exit dialog and role upload. touch() feeds single
 * MotionEvents straight into dispatchTouchEvent, and drag() sends one DOWN, MOVE and UP, so a
 * single MOVE carries the whole offset.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pellalix.channelagent.UserInfo;
import com.zalbetro.platform.PlatformServer;
import com.zalbetro.sdk.juefengsdk.base.utils.ScreenPosPrefs;
import com.zalbetro.sdk.juefengsdk.base.utils.ViewUtils;
import com.zalbetro.sdk.juefengsdk.ui.activity.WebViewActivity;
import com.zalbetro.sdk.juefengsdk.ui.widget.LoginRegisterDialog;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class FloatTest extends SdkTestBase {

    @Test
    public void roleDataReachesThePlatform() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        // The constructor order differs from the platform's fields: 10 is level, 77 is roleId,
        // 'zone one' is serverName and 3 is serverId, as the list below checks. The upload is
        // asynchronous, hence the waitFor.
        agent.OnUserInfoGet(new UserInfo(10, "hero", 77, "zone one", 3));
        agent.OnBehaviourTrigger("levelUp");
        PlatformServer.Account account = server.account("player01");
        waitFor(() -> account.role != null);
        Map<String, String> role = account.role;
        assertEquals(Arrays.asList("10", "hero", "77", "3", "zone one"),
                Arrays.asList(role.get("level"), role.get("roleName"), role.get("roleId"), role.get("serverId"), role.get("serverName")));
    }

    @Test
    public void theFloatFollowsLoginResumeAndStop() throws Exception {
        startSdk();
        agent.onResume();
        // No badge appears before login, even after onResume.
        assertEquals(0, floatViews().size());
        registerByUserName("player01", "abc123");
        assertEquals(1, floatViews().size());
        assertEquals("player01", ((android.widget.TextView) floatViews().get(0)).getText().toString());
        agent.onStop();
        assertEquals(0, floatViews().size());
        agent.onResume();
        // Two resumes in a row must still leave a single badge.
        agent.onResume();
        assertEquals(1, floatViews().size());
    }

    @Test
    public void exitFinishesTheGameAndCancelDoesNot() throws Exception {
        startSdk();
        // The back press is taken by the SDK's exit dialog; cancel only dismisses the dialog,
        // while exit finishes the game activity.
        assertTrue(agent.onExitPressed());
        click(root(latestDialog()), "sdk_tvbutton_cancle");
        assertFalse(latestDialog().isShowing());
        assertFalse(game.isFinishing());
        agent.onExitPressed();
        click(root(latestDialog()), "sdk_tvbutton_exit_game");
        assertTrue(game.isFinishing());
    }

    @Test
    public void logoutFromTheHostAndFromTheFloat() throws Exception {
        startSdk();
        agent.Logout();
        // The host receives a logout report even before any login.
        assertEquals(Arrays.asList("logout 0"), host);
        registerByUserName("player01", "abc123");
        // With the flag cleared and the SDK restarted, Login logs in again from stored data, and
        // the badge appears asynchronously.
        JFSDKService.isLogin = false;
        startSdk();
        agent.Login();
        waitFor(() -> !floatViews().isEmpty());
        host.clear();
        View floatView = floatViews().get(0);
        // DOWN and UP at the same point never pass the slop, so the UP opens the menu.
        touch(floatView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView, MotionEvent.ACTION_UP, 5, 5);
        click(root(latestDialog()), "sdk_float_logout");
        assertEquals(Arrays.asList("logout 0"), host);
        assertFalse(JFSDKService.isLogin);
        assertTrue(floatViews().isEmpty());
        // The session was cleared, so Login now shows the login dialog instead of logging in by
        // itself.
        agent.Login();
        assertTrue(latestDialog() instanceof LoginRegisterDialog);
    }

    @Test
    public void theFloatSettlesOnTheNearerEdge() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        View floatView = floatViews().get(0);
        int screenWidth = ViewUtils.getScreenSize(game.getWindowManager()).x;
        // Starting from 0,0, a move of 60% of the width puts the badge's centre past the middle.
        // For example, with a width of 1000, x 600 snaps to 1000 minus the badge width; y keeps
        // 300, and x is saved.
        drag(floatView, screenWidth * 6 / 10, 300);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getLayoutParams();
        assertEquals(screenWidth - floatView.getWidth(), params.x);
        assertEquals(300, params.y);
        assertEquals(params.x, ScreenPosPrefs.getInstance(game).getInt("x", -1));
        // Moving back by 70% leaves x at 30% of the width minus the badge width, whose centre is
        // left of the middle, so x snaps to 0.
        drag(floatView, -screenWidth * 7 / 10, 0);
        assertEquals(0, params.x);
        // left alone for 10 s, it tucks half into that edge
        assertTrue(floatView.getWidth() > 0);
        waitFor(() -> params.x == -floatView.getWidth() / 2);
    }

    @Test
    public void theMenuOpensItsPagesAndShowsTheForumOnlyWhenSwitchedOn() throws Exception {
        server.forumSwitch = "0";
        startSdk();
        registerByUserName("player01", "abc123");
        View floatView = floatViews().get(0);
        touch(floatView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView, MotionEvent.ACTION_UP, 5, 5);
        // With the switch at 0 the forum row is hidden, and the gift row opens WebViewActivity
        // with a URL that has nothing after its query mark.
        assertEquals(View.GONE, view(latestDialog(), "sdk_float_forum").getVisibility());
        click(root(latestDialog()), "sdk_float_gift_center");
        assertEquals("http://api.sdkhost.example/view/html/giftCenter.html?",
                launch(WebViewActivity.class, nextStarted()).getIntent().getStringExtra("URL"));

        server.forumSwitch = "1";
        // The same badge is tapped again; the menu is rebuilt on every tap, so it follows the new
        // switch.
        startSdk();
        touch(floatView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(floatView, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, view(latestDialog(), "sdk_float_forum").getVisibility());
    }

    private static void drag(View view, int dx, int dy) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event reaches onTouch through
        // dispatchTouchEvent and is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
