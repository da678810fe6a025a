/*
 * Starts the account-alive check through UserManager with a saved user state and a StubServer
 * whose PaidPaths.PLAYERS map holds the device each player is signed in on. The first check
 * records device-a for player u2. The test then moves u2 to device-b and runs the clock a minute,
 * after which the check reports a status error, shows a TipDialog and stops the heartbeat.
 * Confirming that dialog reports the exit and finishes the activity.
 */
package com.m3839.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.anti.AliveHeartbeatManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.user.listener.UserListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PaidPaths;
import stubs.server.StubServer;

/**
 * The account-alive check (L4), as a licence pass with status "0" starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * A new server per test instance, started at construction; tearDown stops it.
     */
    private final StubServer server = StubServer.start();

    @After
    public void tearDown() {
        // UserManager is reached through getInstance, so it is released after each test, before
        // the server stops.
        UserManager.getInstance().release();
        server.stop();
    }

    @Test
    public void signInOnAnotherDeviceStopsTheChecksAndOffersOnlyTheExit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().setContext(activity);
        // The stored state is base64 of pipe-separated fields, here u2, 1 and device-a, in the
        // same shape LoginManager saves as userId|local|token.
        PreferencesUtils.saveUserState(activity, EncryptHelper.b64Encode("u2|1|device-a"));
        // With u2 removed first, the record the wait then sees can only come from this start.
        PaidPaths.PLAYERS.remove("u2");
        List<String> calls = new ArrayList<>();
        UserManager.getInstance().start(activity, new UserListener() {
            @Override
            public void onUserStatusError() {
                calls.add("status error");
            }

            @Override
            public void onGameExit() {
                calls.add("exit");
            }
        });
        assertTrue(MainLooper.waitFor(() -> "device-a".equals(signedIn())));
        assertTrue(calls.isEmpty());

        // Marks u2 as signed in on another device, as a sign-in elsewhere would.
        PaidPaths.PLAYERS.get("u2").signedIn = "device-b";
        // A minute of main-looper time lets the next scheduled check run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(MainLooper.waitFor(() -> !calls.isEmpty()));
        // The dialog is looked up by tag only after the looper is idled, so its transaction has
        // been committed.
        ShadowLooper.idleMainLooper();
        TipDialog dialog = (TipDialog) activity.getFragmentManager().findFragmentByTag("TipDialog");
        assertEquals("账号已在新设备登录，点击确定退出游戏",
                ((TextView) dialog.view.findViewById(R.id.content_txt)).getText().toString());
        assertFalse(AliveHeartbeatManager.getInstance().running);

        dialog.view.findViewById(R.id.confirm_txt).performClick();
        // The status error comes first; the exit is reported only once confirm is tapped.
        assertEquals("[status error, exit]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    private static String signedIn() {
        PaidPaths.Player player = PaidPaths.PLAYERS.get("u2");
        // Null until the server holds a record for u2.
        return player == null ? null : player.signedIn;
    }
}
