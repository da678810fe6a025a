/*
 * Drives CheckManager.startCheck against a StubServer and a Robolectric activity whose package
 * manager each test fills, then checks what reaches the CheckListener and the LimitDialog that is
 * shown. The listener appends each outcome to results, and next() waits on MainLooper and takes
 * the oldest one, so results works as a queue between the callback and the assertions. setUp must
 * run before any check because CommonMananger supplies the context and game id the check reads.
 * The server is stopped after each test.
 */
package com.m3839.sdk.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.check.ui.LimitDialog;
import com.m3839.sdk.common.CommonMananger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The environment check against the stand-in's config for game 4321: it requires
 * com.example.channel and blacklists com.example.speedhack and com.example.memoryedit.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckManagerTest {

    /**
     * Outcomes as "code msg" strings or "ok", added by the listener and consumed in arrival order
     * by next().
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Started in a field initializer, so each test instance has its own running server before
     * setUp.
     */
    private final StubServer server = StubServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        CommonMananger.getInstance().setContext(activity);
        CommonMananger.getInstance().setGameId("4321");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void missingRequiredAppFailsWith102AndOffersTheWebsite() {
        // No package is installed here, so the required app is absent when the check runs.
        LimitDialog dialog = check("102 未安装关联App");
        assertEquals("请先安装渠道助手后再进入游戏", text(dialog, R.id.content_txt));
        assertEquals("退出游戏", text(dialog, R.id.cancel_txt));
        assertEquals("前往官网下载", text(dialog, R.id.confirm_txt));
        // Clicking confirm must launch an activity whose data is the download address; shadowOf
        // reads the intent that was started without opening anything.
        dialog.view.findViewById(R.id.confirm_txt).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example.org/download", intent.getDataString());
    }

    @Test
    public void blacklistedAppsFailWith103AndAreNamed() {
        // The required package is installed as well, so the remaining failure can only come from
        // the blacklisted packages.
        install("com.example.channel");
        install("com.example.speedhack");
        install("com.example.memoryedit");
        LimitDialog dialog = check("103 存在恶意应用");
        assertEquals("检测到变速齿轮、内存修改器，请卸载后再进入游戏", text(dialog, R.id.content_txt));
        // For this failure the cancel button is hidden, unlike the missing-app case, which shows
        // an exit text there.
        assertEquals(View.GONE, dialog.view.findViewById(R.id.cancel_txt).getVisibility());
    }

    @Test
    public void requiredAppAndNoBlacklistedAppPass() {
        install("com.example.channel");
        CheckManager.getInstance().startCheck(activity, listener());
        assertEquals("ok", next());
    }

    @Test
    public void aServiceRefusalReachesTheListener() {
        // A game id the server refuses makes the service's own code and message reach
        // onCheckFailureListener.
        CommonMananger.getInstance().setGameId("9999");
        CheckManager.getInstance().startCheck(activity, listener());
        assertEquals("2001 游戏不存在", next());
    }

    /**
     * Asserts the listener outcome first, then waits until the LimitDialog fragment is both added
     * and visible, because the dialog may come up after the callback; casting earlier could return
     * null or a dialog without its views.
     */
    private LimitDialog check(String expected) {
        CheckManager.getInstance().startCheck(activity, listener());
        assertEquals(expected, next());
        await(() -> activity.getFragmentManager().findFragmentByTag("LimitDialog") != null
                && activity.getFragmentManager().findFragmentByTag("LimitDialog").isVisible());
        return (LimitDialog) activity.getFragmentManager().findFragmentByTag("LimitDialog");
    }

    private CheckListener listener() {
        return new CheckListener() {
            @Override
            public void onCheckFailureListener(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onCheckSuccessListener() {
                results.add("ok");
            }
        };
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static String text(LimitDialog dialog, int id) {
        return ((TextView) dialog.view.findViewById(id)).getText().toString();
    }

    /**
     * Waits until at least one outcome is recorded, then removes the oldest, so two calls read two
     * outcomes in order.
     */
    private String next() {
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * waitFor reports whether the condition came to hold; assertTrue turns a false result into a
     * test failure.
     */
    private static void await(BooleanSupplier done) {
        assertTrue(MainLooper.waitFor(done));
    }
}
