/*
 * Exercises login and registration through the login dialog against PlatformServer, then
 * auto-login after a simulated restart, the login history popup, the real-name check before the
 * first pay, and the toasts of the input rules. host collects the game's callbacks as strings,
 * server keeps accounts and SMS codes, and UserPrefs and LoginHistoryStore show what the SDK
 * stored. The helpers type into and click views found by resource name.
 */
package com.zalbetro.sdk.juefengsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;
import com.zalbetro.sdk.juefengsdk.base.utils.UserPrefs;
import com.zalbetro.sdk.juefengsdk.services.storage.LoginHistoryStore;
import com.zalbetro.sdk.juefengsdk.ui.activity.PayActivity;
import com.zalbetro.sdk.juefengsdk.ui.widget.LoginRegisterDialog;
import com.zalbetro.sdk.juefengsdk.ui.widget.RealNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginWithPasswordReportsTheServersAccount() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        // Cleared so that only this login's report is checked.
        host.clear();
        login("player01", "abc123");
        String userId = server.account("player01").userId;
        // The time stamp varies and is cut off; the rest of the report must carry the server's
        // user id, the stored session as token, and the user name.
        assertEquals("login accountId=" + userId + " token=" + UserPrefs.getSession() + " userName=player01",
                host.get(0).replaceAll(" timeStamp=.*", ""));
        assertEquals("player01", UserPrefs.getUserAccount());
        assertEquals("player01", new LoginHistoryStore(app()).queryAll().get(0).getUsername());
        assertEquals(1, floatViews().size());
        // the account has no mobile: the bind-phone tip
        assertNotNull(view(latestDialog(), "sdk_tvbutton_immediately_bind"));
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessage() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        host.clear();
        View dialog = loginDialog();
        type(dialog, "sdk_et_user_account", "player01");
        type(dialog, "sdk_et_login_password", "wrong1");
        click(dialog, "sdk_tv_login_commit");
        waitForToast("账号或密码错误");
        // A failed login reports nothing to the host.
        assertTrue(host.isEmpty());
    }

    @Test
    public void autoLoginAfterARestart() throws Exception {
        startSdk();
        // One successful login leaves stored data for automatic login after the restart.
        login(registered(), "abc123");
        restart();
        Thread gameThread = new Thread(agent::Login); // the game calls Login from its own thread
        gameThread.start();
        gameThread.join();
        // Login hands its UI work to the main looper, and idling the looper shows the auto-login
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shows the account joined to the logging-in text.
        assertEquals("player01,登录中...", text(root(latestDialog()), "sdk_automatic_user_account"));
        waitFor(() -> !host.isEmpty());
        assertTrue(host.get(0).contains("userName=player01"));
        assertTrue(JFSDKService.isLogin);
    }

    @Test
    public void cancellingAutoLoginOpensTheLoginDialog() throws Exception {
        startSdk();
        login(registered(), "abc123");
        restart();
        agent.Login();
        // Cancelling turns automatic login off and opens the login dialog; the idle afterwards
        // confirms that no delayed login reaches the host.
        click(root(latestDialog()), "sdk_rl_cancle_automatic_login");
        assertTrue(latestDialog() instanceof LoginRegisterDialog);
        assertFalse(UserPrefs.isAutomaticLogin());
        idleFor(3000);
        assertTrue(host.isEmpty());
    }

    @Test
    public void anUnreachableServerEndsAutoLoginInTheLoginDialog() throws Exception {
        startSdk();
        login(registered(), "abc123");
        restart();
        // The server is stopped after the restart, so the automatic login request fails: the
        // loading dialog closes and the login dialog follows, with nothing reported.
        server.stop();
        agent.Login();
        Dialog loading = latestDialog();
        waitFor(() -> !loading.isShowing());
        assertTrue(latestDialog() instanceof LoginRegisterDialog);
        assertTrue(host.isEmpty());
    }

    private String registered() throws Exception {
        registerByUserName("player01", "abc123");
        return "player01";
    }

    /** A new process: the SDK's login flag is gone, the host creates the agent again. */
    private void restart() throws Exception {
        JFSDKService.isLogin = false;
        host.clear();
        startSdk();
        // Starting again must, on its own, send the host nothing.
        assertTrue(host.isEmpty());
    }

    @Test
    public void phoneRegistrationWithTheSmsCode() throws Exception {
        startSdk();
        View dialog = loginDialog();
        click(dialog, "sdk_tvbutton_fast_register");
        type(dialog, "sdk_et_register_phone_number", "13800138000");
        click(dialog, "sdc_tvbutton_get_register_code");
        // The server records the code for that number, and the button then counts down as 5, one
        // more digit and s, for example 58s.
        waitFor(() -> server.smsCode("13800138000") != null);
        waitFor(() -> text(dialog, "sdc_tvbutton_get_register_code").matches("5\\ds"));
        type(dialog, "sdk_register_phone_code", server.smsCode("13800138000"));
        type(dialog, "sdk_et_register_password", "abc123");
        click(dialog, "sdv_tvbutton_register_login");
        // Registration also logs in, with the phone number as user name, and stores the number as
        // the mobile.
        waitFor(() -> !host.isEmpty());
        assertTrue(host.get(0).contains("userName=13800138000"));
        assertEquals("13800138000", UserPrefs.getMobile());

        View again = loginDialog();
        click(again, "sdk_tvbutton_fast_register");
        type(again, "sdk_et_register_phone_number", "13800138000");
        click(again, "sdc_tvbutton_get_register_code");
        // Asking for a code for a number already registered is refused with a toast.
        waitForToast("手机号已绑定");
    }

    @Test
    public void userNameRegistrationLogsInAndATakenNameIsRefused() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        assertTrue(host.get(0).contains("userName=player01"));
        View dialog = loginDialog();
        click(dialog, "sdk_account_pwd_register");
        type(dialog, "sdk_et_register_user_name", "player01");
        type(dialog, "sdk_et_register_username_password", "xyz789");
        type(dialog, "sdk_et_register_username_password_confirm", "xyz789");
        click(dialog, "sdv_tvbutton_register_login_username");
        // The taken name is refused, and the host still has only the first login.
        waitForToast("该账号已存在");
        assertEquals(1, host.size());
    }

    @Test
    public void loginHistoryFillsTheFieldsAndDeletes() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        registerByUserName("player02", "xyz789");
        login("player01", "abc123");
        login("player02", "xyz789");
        View dialog = loginDialog();
        click(dialog, "sdk_show_all_login_history");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Both logins are listed; item 0 is player01, and choosing it fills in the name and stored
        // password and closes the popup.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("player01", text(dialog, "sdk_et_user_account"));
        assertEquals("abc123", text(dialog, "sdk_et_login_password"));
        assertFalse(popup.isShowing());

        click(dialog, "sdk_show_all_login_history");
        popup = shadowOf(app()).getLatestPopupWindow();
        list = (ListView) popup.getContentView();
        // Each getView call builds row 0 afresh. Deleting one of two entries keeps the popup open,
        // and deleting the last one closes it.
        click(list.getAdapter().getView(0, null, list), "sdk_delete_this_history");
        assertEquals(1, new LoginHistoryStore(app()).queryAll().size());
        assertTrue(popup.isShowing());
        click(list.getAdapter().getView(0, null, list), "sdk_delete_this_history");
        assertTrue(new LoginHistoryStore(app()).queryAll().isEmpty());
        assertFalse(popup.isShowing());
    }

    @Test
    public void realNameCheckBeforeTheFirstPay() throws Exception {
        startSdk();
        registerByUserName("player01", "abc123");
        agent.OnUserInfoGet(new UserInfo(10, "hero", 77, "zone one", 3));
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        // Before real-name verification, Pay opens the real-name dialog and starts no pay screen.
        assertTrue(latestDialog() instanceof RealNameDialog);
        assertEquals(null, nextStarted());
        View dialog = root(latestDialog());
        type(dialog, "sdk_et_user_realname", "张三");
        type(dialog, "sdk_et_user_cardnumber", "11010519491231002X");
        click(dialog, "sdk_tvbutton_realname_commit");
        waitForToast("实名认证成功");
        // The ID number reaches the server, after which Pay starts PayActivity.
        assertEquals("11010519491231002X", server.account("player01").idCard);
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void inputRulesAreShownAsToasts() throws Exception {
        startSdk();
        View dialog = loginDialog();
        // Fields keep their earlier values, so each step fixes the previous failure: after 'ab'
        // fails as too short, a valid name leaves the empty password as the next rule to fail.
        expectToast(dialog, "sdk_tv_login_commit", "用户名由4~18数字和字母组成", "sdk_et_user_account", "ab");
        expectToast(dialog, "sdk_tv_login_commit", "密码不能为空", "sdk_et_user_account", "player01");

        expectToast(dialog, "sdv_tvbutton_register_login_username", "用户名不能是纯数字", "sdk_et_register_user_name", "123456");
        // A valid name and a confirm value of abc124 make the password the only field under test;
        // the last password, abc123, passes its own rules but differs from the confirm value.
        type(dialog, "sdk_et_register_user_name", "player01");
        type(dialog, "sdk_et_register_username_password_confirm", "abc124");
        String pwd = "sdk_et_register_username_password";
        expectToast(dialog, "sdv_tvbutton_register_login_username", "密码不能为空", pwd, "");
        expectToast(dialog, "sdv_tvbutton_register_login_username", "密码过于简单,字符不能完全相同", pwd, "aaaaaa");
        expectToast(dialog, "sdv_tvbutton_register_login_username", "密码过于简单,字符不能完全相同", pwd, "......");
        expectToast(dialog, "sdv_tvbutton_register_login_username", "密码不能是纯数字", pwd, "123456");
        expectToast(dialog, "sdv_tvbutton_register_login_username", "密码位数一般为6~20位非中文字符", pwd, "ab1");
        expectToast(dialog, "sdv_tvbutton_register_login_username", "两次输入的密码不相同，请核对后再次输入", pwd, "abc123");

        // A number starting with 2 is rejected before any code is requested.
        expectToast(dialog, "sdc_tvbutton_get_register_code", "请输入正确的手机号", "sdk_et_register_phone_number", "2380013800");
        type(dialog, "sdk_et_register_phone_number", "13800138000");
        type(dialog, "sdk_et_register_password", "abc123");
        expectToast(dialog, "sdv_tvbutton_register_login", "短信验证码不能为空", "sdk_register_phone_code", "");
        // With the phone and password valid, only the SMS code rule fails: first empty, then three
        // of the six characters.
        expectToast(dialog, "sdv_tvbutton_register_login", "短信验证码长度为6位", "sdk_register_phone_code", "123");

        registerByUserName("player01", "abc123");
        agent.OnUserInfoGet(new UserInfo(10, "hero", 77, "zone one", 3));
        agent.Pay(new PayRequest("gem", 6, "cp-1"));
        View realName = root(latestDialog());
        expectToast(realName, "sdk_tvbutton_realname_commit", "姓名不能为空", "sdk_et_user_realname", "");
        type(realName, "sdk_et_user_realname", "张三");
        // A 16-character number fails the ID format check.
        expectToast(realName, "sdk_tvbutton_realname_commit", "请输入正确的身份证号", "sdk_et_user_cardnumber", "1101051949123100");
    }

    /**
     * Only the latest toast is read, so a click that shows no toast would be judged by an earlier
     * one.
     */
    private void expectToast(View root, String button, String toast, String field, String value) {
        type(root, field, value);
        click(root, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
