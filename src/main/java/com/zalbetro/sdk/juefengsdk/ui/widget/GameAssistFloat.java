/*
 * Keeps a small account badge in a window added through the activity's WindowManager over the
 * game, moves it with the finger, snaps it to the nearer side edge and later slides it half out of
 * view, while a tap opens a menu dialog. All placement goes through one LayoutParams object:
 * showFloat reads its x and y from ScreenPosPrefs, onTouch, settleOnEdge and onEvent change them,
 * and updateViewLayout pushes each change. A DelayedCallbackScheduler built with this object as
 * its Listener drives onEvent, the tuck. Each touch down cancels the pending tuck, and each touch
 * up or showFloat starts a new one. The showing flag turns repeated showFloat or removeFloat calls
 * into no-ops.
 */
package com.zalbetro.sdk.juefengsdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbetro.sdk.juefengsdk.JFSDKService;
import com.zalbetro.sdk.juefengsdk.base.constant.Constant;
import com.zalbetro.sdk.juefengsdk.base.utils.ActivityStarter;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;
import com.zalbetro.sdk.juefengsdk.base.utils.ScreenPosPrefs;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.base.utils.ViewUtils;
import com.zalbetro.sdk.juefengsdk.ui.activity.WebViewActivity;

/**
 * 游戏界面上的悬浮球：显示账号，可拖动并停靠在较近的一边，10秒不动就缩进边缘；点击打开菜单
 */
public class GameAssistFloat implements View.OnTouchListener, Listener {
    private final Activity activity;
    private final WindowManager windowManager;
    /**
     * Shared by addView and every updateViewLayout call; with TOP|LEFT gravity, x and y are pixel
     * offsets from the screen's top-left corner, so x 0 is the left edge.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * A handler on the main looper, so the delayed tuck runs on the same thread as touch handling,
     * and both change params.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View floatView;
    private final TextView accountText;
    /**
     * Replaced by each scheduleTuck call; cancelTuck reaches only the scheduler stored here.
     */
    private DelayedCallbackScheduler scheduler;
    private boolean showing = false;
    /**
     * Becomes true once a gesture leaves the touch slop and stays true until the next ACTION_DOWN;
     * on ACTION_UP it tells a drag from a tap.
     */
    private boolean moved;
    /**
     * Finger position in raw screen pixels and window position, both captured at ACTION_DOWN; each
     * move sets the position as an absolute offset from these values, so rounding does not pile up
     * across moves.
     */
    private float downX, downY;
    private int startX, startY;

    public GameAssistFloat(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        floatView = View.inflate(activity, ResourceUtils.getLayoutId(activity, "sdk_float_view"), null);
        accountText = floatView.findViewById(ResourceUtils.getViewId(activity, "sdk_float_account"));
        floatView.setOnTouchListener(this);
        // An application-type window attached through the activity's own WindowManager;
        // FLAG_NOT_FOCUSABLE leaves key input with the game's window.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void showFloat() {
        if (showing) return;
        // The account text is refreshed on every show, and a position that was never saved falls
        // back to 0,0, the top-left corner.
        accountText.setText(UserPrefs.getUserAccount());
        params.x = ScreenPosPrefs.getInstance(activity).getInt("x", 0);
        params.y = ScreenPosPrefs.getInstance(activity).getInt("y", 0);
        windowManager.addView(floatView, params);
        showing = true;
        scheduleTuck();
    }

    public void removeFloat() {
        if (!showing) return;
        // Cancelled before removal so a pending tuck does not fire for a detached view; onEvent
        // also checks showing.
        cancelTuck();
        windowManager.removeView(floatView);
        showing = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the pending tuck so the badge cannot jump half off-screen while it is
                // held.
                cancelTuck();
                moved = false;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                // A move counts only once it passes the slop. For example, with a slop of 8, a
                // 5-pixel wobble still ends as a tap, while at dx 12 the badge goes to startX + 12
                // and follows the finger from where the touch began.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(floatView, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    settleOnEdge();
                } else {
                    showMenu();
                }
                // Both a drag and a tap restart the idle countdown.
                scheduleTuck();
                break;
        }
        return true;
    }

    /**
     * 停靠在较近的左边或右边，并保存位置
     */
    private void settleOnEdge() {
        // Compares the badge's centre with the middle of the screen. For example, with a screen of
        // 1080 and a badge width of 100, x 600 gives a centre of 650, which is at least 540, so x
        // becomes 980; x 400 gives 450 and snaps to 0. Only x snaps: y stays where the badge was
        // dropped, and both are saved for the next showFloat.
        int screenWidth = ViewUtils.getScreenSize(windowManager).x;
        params.x = params.x + floatView.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - floatView.getWidth();
        windowManager.updateViewLayout(floatView, params);
        ScreenPosPrefs.getInstance(activity).saveInt("x", params.x);
        ScreenPosPrefs.getInstance(activity).saveInt("y", params.y);
    }

    /**
     * 10秒没有操作时缩进所在的边缘一半
     */
    @Override
    public void onEvent() {
        if (!showing) return;
        // Any x at or below 0 counts as left and every other x as right; with width 100 and screen
        // 1080 this gives -50 or 1030. A badge already tucked on the left stays at -50 if this
        // runs again.
        params.x = params.x <= 0 ? -floatView.getWidth() / 2 : ViewUtils.getScreenSize(windowManager).x - floatView.getWidth() / 2;
        windowManager.updateViewLayout(floatView, params);
    }

    /**
     * Each call makes a fresh scheduler bound to this Listener and hands it the main-looper
     * handler.
     */
    private void scheduleTuck() {
        scheduler = new DelayedCallbackScheduler(this);
        scheduler.scheduleCallback(handler);
    }

    private void cancelTuck() {
        if (scheduler != null) {
            scheduler.cancel();
        }
    }

    private void showMenu() {
        // A new dialog is built on each tap, so the forum switch below is read again every time
        // the menu opens.
        final Dialog dialog = new Dialog(activity, ResourceUtils.getStyleId(activity, "Dialog.Common"));
        View view = View.inflate(dialog.getContext(), ResourceUtils.getLayoutId(activity, "sdk_float_menu"), null);
        dialog.setContentView(view);
        // Each row pairs a view id name in the menu layout with the page constant passed to
        // WebViewActivity as the URL extra.
        String[][] pages = {{"sdk_float_user_center", Constant.USER_CENTER}, {"sdk_float_gift_center", Constant.GIFT_CENTER},
                {"sdk_float_service_center", Constant.CLIENT_SEVICE_CENTER}, {"sdk_float_forum", Constant.LUN_TAN}};
        for (final String[] page : pages) {
            view.findViewById(ResourceUtils.getViewId(activity, page[0])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityStarter.startActivityWithExtra(activity, WebViewActivity.class, "URL", page[1]);
                }
            });
        }
        // The forum row keeps its click listener but stays hidden unless the forum flag in
        // UserPrefs is on.
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_float_forum")).setVisibility(UserPrefs.isBbsTagEnabled() ? View.VISIBLE : View.GONE);
        view.findViewById(ResourceUtils.getViewId(activity, "sdk_float_logout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The session and login flag are cleared and the badge removed before the game's
                // listener hears of the logout, so the listener sees the logged-out state.
                UserPrefs.clearSession();
                JFSDKService.isLogin = false;
                removeFloat();
                JFSDKService.mInitListener.onLogoutLogin();
            }
        });
        dialog.show();
    }
}
