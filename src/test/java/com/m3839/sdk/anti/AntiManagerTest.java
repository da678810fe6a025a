/*
 * Robolectric tests that drive the anti-addiction session which PaidAntiManager starts, against a
 * StubServer whose PaidPaths.PLAYERS map decides the record for user u1. setUp stores the encoded
 * user state and clears u1's record. Tests then click dialog views and advance the emulated clock
 * with ShadowLooper, and assert both the texts shown and the parameters the server received.
 * Server replies are handled on the main looper, so the tests poll through MainLooper.waitFor,
 * which idles that looper while it waits. tearDown stops the session before stopping the server.
 */
package com.m3839.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.paid.PaidAntiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import stubs.server.PaidPaths;
import stubs.server.StubServer;

/**
 * An anti-addiction session as a licence pass starts it (L3), against what the stand-in holds for
 * the signed-in user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiManagerTest {

    private StubServer server;
    private Activity activity;
    private AntiManager anti;

    @Before
    public void setUp() {
        server = StubServer.start();
        // This is the same manager that startAnti drives, so the tests can read its dialogs and
        // fields directly.
        anti = PaidAntiManager.getInstance().antiManager;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().setContext(activity);
        // The network-failure test raises this status to 1 on the CommonMananger singleton, so
        // each test resets it to 0.
        CommonMananger.getInstance().setAntiStatus(0);
        // The state is the Base64 form of "u1|1|t1". The real-name test later sees "u1" in the
        // page URL and posts the same triple URL-encoded, with %7C standing for "|".
        PreferencesUtils.saveUserState(activity, EncryptHelper.b64Encode("u1|1|t1"));
        // With no record for u1, the server's default applies: the guest test expects 60 minutes
        // of guest time left.
        PaidPaths.PLAYERS.remove("u1");
    }

    @After
    public void tearDown() {
        // Stops the session first, then drains the main looper so the tasks it posted run before
        // the server goes away.
        PaidAntiManager.getInstance().stopAnti();
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void guestGetsAClosableDialogThatTurnsIntoAFloat() {
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != null && anti.antiDialog.isShowing()));
        assertEquals("1234", server.last("hykb/anti").param("gameId"));
        // The same 1012 is passed explicitly as the third argument when the finishing-activity
        // test calls AntiManager.start directly.
        assertEquals("1012", server.last("hykb/anti").param("ptid"));
        assertEquals("你尚未实名认证，游客体验剩余60分钟", text(anti.antiDialog.view, R.id.tv_public_policy));
        assertEquals("实名认证", text(anti.antiDialog.view, R.id.confirm_txt));

        // For a guest, the left button only closes the dialog. The same message then stays on
        // screen as the float tip.
        anti.antiDialog.view.findViewById(R.id.cancel_txt).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(anti.antiDialog.isAdded());
        assertEquals("你尚未实名认证，游客体验剩余60分钟", floatTip());
    }

    @Test
    public void minorIsWarnedByFloatsEachBeatThenBannedWithACountdown() {
        PaidPaths.Player minor = new PaidPaths.Player();
        minor.realName = true;
        // The amount left is in seconds: 120 shows as 2 minutes, and 60 s of emulated time later
        // as 1 minute.
        minor.left = 120;
        PaidPaths.PLAYERS.put("u1", minor);
        // a manager that was released hears none of the beats
        new AntiManager().release();
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        assertTrue(MainLooper.waitFor(() -> "今日游戏时间剩余2分钟".equals(floatTip())));

        // Each 60 s of emulated time runs one heartbeat, which refreshes the float tip.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("今日游戏时间剩余1分钟", floatTip());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // The second beat ends the beats asked for: the check reports the 120 s played.
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != null && anti.antiDialog.isShowing()
                && server.received().stream().filter(r -> r.path.equals("hykb/heartbeat")).count() == 2));
        // The check that follows the second beat reports 120 as status, the seconds played across
        // the two beats.
        assertEquals("120", server.last("hykb/anti").param("status"));
        assertEquals("今日游戏时间已用完，请合理安排游戏时间", text(anti.antiDialog.view, R.id.tv_public_policy));
        assertEquals("退出游戏", text(anti.antiDialog.view, R.id.cancel_txt));

        // Two seconds into the ban, the text reads 58 s, so the countdown starts at 60 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("58秒后重新检测", text(anti.antiDialog.view, R.id.tv_warm_tip));
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        // At the end the check starts a new session; still banned, the countdown starts again.
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog.countDownText.getVisibility() == View.GONE));
        // The check made when the countdown ends sends status 0, unlike the 120 sent after the
        // beats.
        assertEquals("0", server.last("hykb/anti").param("status"));

        // The ban's left button ends the game.
        anti.antiDialog.view.findViewById(R.id.cancel_txt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameFromTheBanDialogLetsAnAdultPlay() throws Exception {
        PaidPaths.Player guest = new PaidPaths.Player();
        // A guest with 0 left is banned at once, and the ban dialog's right button leads to
        // real-name verification.
        guest.left = 0;
        PaidPaths.PLAYERS.put("u1", guest);
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != null && anti.antiDialog.isShowing()));
        assertEquals("游客体验时间已用完，请完成实名认证后继续游戏", text(anti.antiDialog.view, R.id.tv_public_policy));

        anti.antiDialog.view.findViewById(R.id.confirm_txt).performClick();
        assertTrue(MainLooper.waitFor(() -> anti.realNameDialog.isShowing()));
        assertTrue(anti.realNameDialog.getUrl().startsWith(server.baseUrl() + "hykb/realname?user=u1"));
        // The page's part: it sends the form, then reports the answer through the JS bridge.
        assertEquals("{\"code\":100,\"msg\":\"实名认证成功\"}", post(server.baseUrl() + "hykb/realname",
                "user=u1%7C1%7Ct1&name=%E5%BC%A0%E4%B8%89&idcard=11010519900307123X"));
        // Calls the JS bridge callback directly with the code that the POST above returned, as the
        // page would.
        anti.realNameDialog.onRealNameCallback(100, "实名认证成功");

        assertTrue(MainLooper.waitFor(() -> !anti.antiDialog.isAdded() && !anti.realNameDialog.isAdded()));
        assertEquals(1, SharedDataUtil.getUserIdcardStatus());
        // After a successful verification, the next anti check carries HeartbeatManager's
        // antiToken as its status.
        assertEquals(String.valueOf(HeartbeatManager.getInstance().antiToken),
                server.last("hykb/anti").param("status"));
    }

    @Test
    public void aBanForAFinishingActivityCountsDownWithoutADialogThenChecksAgain() {
        PaidPaths.Player guest = new PaidPaths.Player();
        guest.left = 0;
        PaidPaths.PLAYERS.put("u1", guest);
        // Finishing the activity first means the manager may not add a dialog, so it must run the
        // ban countdown on its own.
        activity.finish();
        AntiManager manager = new AntiManager();
        manager.start(activity, "1234", 1012, null);
        assertTrue(MainLooper.waitFor(() -> {
            // Each poll advances one second of emulated time until the countdown ends and a second
            // anti check arrives.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return antiChecks() == 2;
        }));
        // still banned: the countdown starts again
        assertTrue(MainLooper.waitFor(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()));
        assertNull(manager.antiDialog);
        manager.release();
    }

    @Test
    public void realNameErrorsReachTheListenerOfTheLatestCall() {
        PaidPaths.Player guest = new PaidPaths.Player();
        guest.left = 0;
        PaidPaths.PLAYERS.put("u1", guest);
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != null && anti.antiDialog.isShowing()));
        anti.antiDialog.view.findViewById(R.id.confirm_txt).performClick();
        assertTrue(MainLooper.waitFor(() -> anti.realNameDialog.isShowing()));
        // each error checks again: still banned, a new ban dialog comes
        AntiDialog first = anti.antiDialog;
        anti.realNameDialog.onRealNameClose(-1, "closed");
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != first && anti.antiDialog.isShowing()));

        String[] heard = new String[1];
        // This listener is the latest one given, so the 201 error below reaches it rather than an
        // earlier caller.
        anti.doRealName((code, msg) -> heard[0] = code + " " + msg);
        assertTrue(MainLooper.waitFor(() -> anti.realNameDialog.isShowing()));
        AntiDialog second = anti.antiDialog;
        anti.realNameDialog.onRealNameCallback(201, "身份信息不符");
        assertEquals("201 身份信息不符", heard[0]);
        assertTrue(MainLooper.waitFor(() -> anti.antiDialog != second && anti.antiDialog.isShowing()));
    }

    private long antiChecks() {
        return server.received().stream().filter(r -> r.path.equals("hykb/anti")).count();
    }

    @Test
    public void networkFailureWithAntiStatus1ShowsTheNetworkBadDialog() {
        // Anti status 1 together with a stopped server makes the check fail, and the failure shows
        // the network-bad dialog.
        CommonMananger.getInstance().setAntiStatus(1);
        server.stop();
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        assertTrue(MainLooper.waitFor(() -> anti.networkBadDialog != null && anti.networkBadDialog.isShowing()));
        assertEquals(CommonMananger.getInstance().getNetworkBadContent(),
                text(anti.networkBadDialog.view, R.id.tv_public_policy));
    }

    private String floatTip() {
        // findViewById returns null until a float tip has been added to the activity.
        View tip = activity.findViewById(R.id.tv_tip);
        return tip == null ? null : ((TextView) tip).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sends a form-encoded POST as the real-name page would and returns the reply body decoded as
     * UTF-8.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
