/*
 * Checks HykbPaidChecker's licence flow, its release and its debug-log switch under Robolectric
 * against a StubServer. checkLicense validates its arguments, fetches the paid type and starts
 * HykbCheckActivity, whose rows the tests read through checkView. openPage instead starts a
 * CheckSession directly and builds the page, so a test can run startCheck on it. The listener
 * appends allow or code plus message to results, which stays empty while the page is still
 * checking. The last test starts the anti and user sessions and shows release stopping the
 * heartbeat and closing the dialog.
 */
package com.m3839.sdk.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.util.Log;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.anti.AliveHeartbeatManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;
import com.m3839.sdk.user.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PaidPaths;
import stubs.server.StubServer;

/**
 * The licence check (L1) and release / debug log (L2). The key is whatever the platform gave
 * the game; the licence stand-in refuses every request.
 */
@RunWith(RobolectricTestRunner.class)
public class HykbPaidCheckerTest {

    /**
     * Only passed through; no test depends on its content.
     */
    private static final String KEY = "platform-public-key";

    private StubServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final HykbCheckListener listener = new HykbCheckListener() {
        @Override
        public void onAllowEnter() {
            results.add("allow");
        }

        @Override
        public void onReject(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void badArgumentsThrowBeforeAnythingStarts() {
        // Each row holds context marker, app id, key and expected message. A null first cell means
        // a null context, and a message naming Listener means a null listener; each row has
        // exactly one bad argument.
        String[][] calls = {{null, "1234", KEY, "The context cannot be null"},
                {"a", "", KEY, "The AppId cannot be empty"},
                {"a", "1234", "", "The publicKey cannot be empty"},
                {"a", "1234", KEY, "The hykbcheckListener cannot be null"}};
        for (String[] call : calls) {
            try {
                HykbPaidChecker.checkLicense(call[0] == null ? null : activity, call[1], call[2],
                        call[3].contains("Listener") ? null : listener);
                // Reached only if the row threw no CheckException.
                fail(call[3]);
            } catch (CheckException e) {
                assertEquals(call[3], e.getMessage());
            }
        }
        // None of the failed calls started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingConfigOnlyShowsTheToast() {
        // NoAssetsActivity returns null assets, so the config file cannot be read.
        Activity noConfig = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        HykbPaidChecker.checkLicense(noConfig, "1234", KEY, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noConfig).getNextStartedActivity());
        // The missing config shows only the toast; the listener is never called.
        assertTrue(results.isEmpty());
    }

    @Test
    public void checkLicenseFetchesThePaidTypeAndTheCheckPageStopsAtTheNetworkRow() {
        HykbPaidChecker.checkLicense(activity, "5678", KEY, listener);
        ShadowActivity shadow = shadowOf(activity);
        // The page is started only after the paid-type request, so the test waits for it.
        assertTrue(MainLooper.waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(HykbCheckActivity.class.getName(), started.getComponent().getClassName());
        // The paid type from the response is saved and reads back as 1.
        assertEquals(1, PreferencesUtils.getPaidType(activity));
        // The CDN request for app 5678 carries the SDK version in a sdkVersion header.
        assertEquals("1.1.1.1", server.last("cdn/android/game-sdk-1546-id-5678.htm").header("sdkVersion"));

        // Built from the started intent, so the page gets the same extras.
        HykbCheckActivity page = Robolectric.buildActivity(HykbCheckActivity.class, started).setup().get();
        CheckViewHolder rows = page.checkView;
        assertEquals("正在为你进行安全检测", rows.headerText.getText().toString());
        assertEquals("快爆账号是否已兑换过该游戏", rows.purchaseText.getText().toString());
        assertEquals("前往兑换", rows.purchaseButton.getText().toString());
        // The service names of the network step do not resolve here, so the page stops there.
        assertTrue(MainLooper.waitFor(() -> "请检测网络".equals(rows.bottomTipText.getText().toString())));
        assertEquals("是否已连接网络", rows.networkText.getText().toString());
        assertEquals("是否安装好游快爆", rows.appText.getText().toString());
        // The page also fetched the fcm config.
        assertNotNull(server.last("cdn/android/game-fcm-1546.htm"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void withoutTheClientAppTheDownloadButtonRejects20002() {
        HykbCheckActivity page = openPage();
        HykbCheckActivity.startCheck(page);
        assertEquals("未检测到好游快爆", page.checkView.appText.getText().toString());
        page.checkView.downloadButton.performClick();
        // Without the client app, the download button rejects with 20002, finishes the page and
        // opens a VIEW intent.
        assertEquals("[20002 not install hykb app]", results.toString());
        assertTrue(page.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theLicenceServersRefusalReachesTheGame() throws Exception {
        PackageInfo client = new PackageInfo();
        client.packageName = "com.xmcy.hykb";
        client.versionName = "1.5.7";
        client.setLongVersionCode(300);
        // With com.xmcy.hykb installed, the page finds the client and moves on to asking it for
        // the account.
        shadowOf(activity.getPackageManager()).installPackage(client);
        HykbCheckActivity page = openPage();
        HykbCheckActivity.startCheck(page);
        assertEquals("已安装好游快爆", page.checkView.appText.getText().toString());

        // The client's verify screen is started for result with request code 1001 and the app id.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1001, login.requestCode);
        assertEquals("com.xmcy.hykb.app.ui.mine.PaySdkVerifyActivity", login.intent.getComponent().getClassName());
        assertEquals("1234", login.intent.getStringExtra("app_id"));
        Intent user = new Intent().putExtra("user_info_sdk_id", "u100").putExtra("user_info_sdk_token", "tok")
                .putExtra("user_info_sdk_type", "1").putExtra("time_stamp", "1700000000")
                .putExtra("user_info_sdk_nick", "玩家");
        // Handing back the result code and user extras the page reads counts as a signed-in
        // account, and the page goes on to the licence request.
        shadowOf(page).receiveResult(login.intent, 100, user);
        assertEquals("已登录快爆账号", page.checkView.userText.getText().toString());

        assertTrue(MainLooper.waitFor(() -> !results.isEmpty()));
        // The licence server refuses every request, so its HTTP 403 reaches the listener as code
        // 403 with the status text.
        assertEquals("[403 HTTP 403 Forbidden]", results.toString());
        // The licence request body is JSON, with c set to authgame and the app id.
        JSONObject body = new JSONObject(server.last("kuaibao/android/devsdk.php").bodyText());
        assertEquals("authgame", body.getString("c"));
        assertEquals("1234", body.getString("app_id"));
    }

    @Test
    public void releaseStopsTheSessionsAndDebugLogSwitchesTheLog() {
        CommonMananger.getInstance().setContext(activity);
        // Stores an encoded user state for u-paid and removes any player record for it; the wait
        // below then needs both a heartbeat request and the anti dialog shown on this activity.
        PreferencesUtils.saveUserState(activity, EncryptHelper.b64Encode("u-paid|1|t1"));
        PaidPaths.PLAYERS.remove("u-paid");
        PaidAntiManager.getInstance().startAnti(activity, "1234");
        UserManager.getInstance().start(activity);
        assertTrue(MainLooper.waitFor(() -> server.last("hykb/alive") != null
                && PaidAntiManager.getInstance().antiManager.antiDialog != null
                && PaidAntiManager.getInstance().antiManager.antiDialog.activity == activity));

        HykbPaidChecker.release();
        // Idling three minutes of main looper time lets any pending heartbeat work run before the
        // stopped and running flags are read.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(AliveHeartbeatManager.getInstance().stopped);
        assertFalse(AliveHeartbeatManager.getInstance().running);
        assertFalse(PaidAntiManager.getInstance().antiManager.antiDialog.isAdded());

        HykbPaidChecker.setDebugLog(true);
        LogUtils.i("paid-test", "on");
        HykbPaidChecker.setDebugLog(false);
        LogUtils.i("paid-test", "off");
        // Only the line logged while the debug log was on is recorded, at INFO level.
        assertEquals(1, ShadowLog.getLogsForTag("paid-test").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("paid-test").get(0).type);
    }

    private HykbCheckActivity openPage() {
        // Starts a session directly, with no argument checks or CDN fetch, and builds the page
        // without an intent; the page still uses this session's app id 1234.
        CheckSession.start(activity, "1234", KEY, listener);
        return Robolectric.buildActivity(HykbCheckActivity.class).setup().get();
    }

    /** A host app without the SDK's asset config. */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Null assets make the host look as if it has no SDK config file.
            return null;
        }
    }
}
