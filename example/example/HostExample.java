/*
 * The example: plays the host game's part under Robolectric, with nothing else to start. It starts
 * the platform stand-in, creates the host MainActivity and MainAgent, and calls what a game calls,
 * in a game's order; where the SDK waits for the player, it types what a player would. It prints
 * each Accessor callback (the host stand-in does) and each screen or dialog that the SDK opened.
 * Run: mvn -q test -Dtest=HostExample  (the plain mvn test does not run it)
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellalix.MainActivity;
import com.pellalix.channelagent.PayRequest;
import com.pellalix.channelagent.UserInfo;
import com.pellalix.channelagent.s44.MainAgent;
import com.zalbetro.platform.PlatformServer;
import com.zalbetro.sdk.juefengsdk.base.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private int dialogsSeen = 0;
    private int toastsSeen = 0;
    private Activity screen;

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer(0, "jf_demo_appkey");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Robolectric.buildActivity(MainActivity.class).setup();
        MainAgent agent = new MainAgent();

        step("onCreate");
        agent.onCreate(null);
        settle(3000);

        step("Login");
        agent.Login();
        settle(0);
        player("sdk_account_pwd_register", "sdk_et_register_user_name", "player01", "sdk_et_register_username_password", "abc123",
                "sdk_et_register_username_password_confirm", "abc123", "sdv_tvbutton_register_login_username");

        step("OnUserInfoGet + OnBehaviourTrigger");
        agent.OnUserInfoGet(new UserInfo(12, "hero", 1001, "zone one", 1));
        agent.OnBehaviourTrigger("enterServer");
        settle(500);

        step("Pay");
        agent.Pay(new PayRequest("60 gems", 6f, "cp-order-1"));
        settle(0);
        player("sdk_et_user_realname", "张三", "sdk_et_user_cardnumber", "11010519491231002X", "sdk_tvbutton_realname_commit");
        step("Pay");
        agent.Pay(new PayRequest("60 gems", 6f, "cp-order-1"));
        settle(500);
        player("sdk_tvbutton_immediately_recharge");
        player("sdk_tvbutton_exit_game");

        step("onStop, onResume");
        agent.onStop();
        agent.onResume();
        settle(0);

        step("onExitPressed");
        agent.onExitPressed();
        settle(0);
        player("sdk_tvbutton_cancle");

        step("Logout");
        agent.Logout();
        server.stop();
    }

    private static void step(String name) {
        System.out.println("== host calls " + name);
    }

    /** Runs the SDK until it has answered, then prints the screens and dialogs that it opened. */
    private void settle(long millis) throws Exception {
        for (int i = 0; i < 20 + millis / 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("   screen: " + started.getComponent().getShortClassName() + " " + started.getExtras());
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, started).setup().get();
            settle(millis);
        }
        while (dialogsSeen < ShadowDialog.getShownDialogs().size()) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogsSeen++);
            String texts = texts(dialog.getWindow().getDecorView());
            if (!texts.isEmpty()) System.out.println("   dialog: " + dialog.getClass().getSimpleName() + texts);
        }
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts that a view shows (the loading dialogs show none). */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).length() == 0 ? "" : " [" + ((TextView) view).getText() + "]";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The player: each id alone is tapped, each id followed by a value is typed into, in the top window. */
    private void player(String... steps) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        for (int i = 0; i < steps.length; i++) {
            View view = root.findViewById(ResourceUtils.getViewId(RuntimeEnvironment.getApplication(), steps[i]));
            if (i + 1 < steps.length && !steps[i + 1].startsWith("sdk")) {
                ((TextView) view).setText(steps[++i]);
                System.out.println("   player types " + steps[i]);
            } else {
                System.out.println("   player taps " + ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText());
                view.performClick();
            }
        }
        settle(2500);
    }
}
