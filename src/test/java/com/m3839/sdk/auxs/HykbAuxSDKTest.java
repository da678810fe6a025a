/*
 * Tests of HykbAuxSDK against a StubServer, where the game id chosen selects the server's
 * behaviour in these tests: 1234 turns every feature on, 4321 fails the environment check, 2468
 * offers an optional update, 1357 forces an update, and 5678 turns gifts and activation off. Each
 * listener appends "ok …" or "code message" to results, and next() waits for and removes the
 * oldest entry, so outcomes are read in arrival order. Dialogs are reached through the manager's
 * flow holders or by fragment tag. Opened links are read from the activity's next started Intent.
 */
package com.m3839.sdk.auxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.auxs.ui.BizCommentDialog;
import com.m3839.sdk.auxs.ui.BizPageDialog;
import com.m3839.sdk.auxs.ui.CheckCodeDialog;
import com.m3839.sdk.auxs.ui.UpdateTipDialog;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.pay.HykbPayTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Aux jobs through HykbAuxSDK against the web-services stand-in (game 1234 has every feature on). */
@RunWith(RobolectricTestRunner.class)
public class HykbAuxSDKTest {

    /**
     * The SDK's singleton manager, shared by every test. Some tests reset its initialized flag or
     * its giftInfoMap to force a path.
     */
    private final HykbAuxManager manager = HykbAuxManager.Holder.INSTANCE;
    private final List<String> results = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so every test gets a new server and activity.
     * tearDown stops the server.
     */
    private final StubServer server = StubServer.start();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initReachesSuccessAndFillsTheUiInfo() {
        init("1234");
        // The activation and gift UI info are filled from the init reply.
        assertEquals("请输入激活码", HykbAuxSDK.getActivationUiInfo().getActivationTitle());
        assertEquals("获取激活码", HykbAuxSDK.getActivationUiInfo().getActivationLinkTitle());
        assertEquals("https://www.example.org/gift", HykbAuxSDK.getGiftUiInfo().getGiftLink());
    }

    @Test
    public void initFailsWith3002WhenTheEnvironmentCheckFails() {
        HykbAuxSDK.init(activity, "4321", 1, initListener());
        assertEquals("3002 快爆判断检测弹窗弹出", next());
    }

    @Test
    public void updatePromptOpensItsLinkGoesOnWhenLaterAndExitsWhenForced() {
        HykbAuxSDK.init(activity, "2468", 1, initListener());
        // Game 2468's dialog is optional: its confirm button opens the update link and leaves the
        // dialog up, and its cancel button lets init succeed.
        UpdateTipDialog optional = (UpdateTipDialog) fragment("UpdateTipDialog");
        assertEquals("稍后再说", HykbPayTest.text(optional.view, R.id.cancel_txt));
        optional.view.findViewById(R.id.confirm_txt).performClick();
        assertEquals("https://www.example.org/update", nextUrl());
        optional.view.findViewById(R.id.cancel_txt).performClick();
        assertEquals("init ok", next());

        HykbAuxSDK.init(activity, "1357", 1, initListener());
        // Waits for a new dialog instance, since the optional one may still be found under the
        // same tag.
        await(() -> fragment("UpdateTipDialog") != optional);
        ((UpdateTipDialog) fragment("UpdateTipDialog")).view.findViewById(R.id.cancel_txt).performClick();
        assertTrue(activity.isFinishing());
        // Cancelling a forced update finishes the activity, and init reports nothing.
        assertTrue(results.isEmpty());
    }

    @Test
    public void giftCodeThroughTheDialog() {
        init("1234");
        HykbAuxSDK.checkGiftCode("player-1", giftListener());
        CheckCodeDialog dialog = shown(manager.giftFlow);
        // The gift dialog can be closed by the player. The activation dialog below hides its close
        // view.
        assertEquals(View.VISIBLE, dialog.closeView.getVisibility());

        submit(dialog, "");
        // An empty code is refused locally, so the tip is already set without waiting.
        assertEquals("礼包码不能为空", dialog.tipView.getText().toString());
        submit(dialog, "NOSUCHCODE");
        // An unknown code needs the server's answer, so the tip is awaited.
        await(() -> "礼包码不存在".equals(dialog.tipView.getText().toString()));
        submit(dialog, "VIP888");
        assertEquals("ok VIP礼包", next());
        // Success is reported while the gift dialog stays open. Only closeGiftUI closes it.
        assertTrue(dialog.isShowing());

        HykbAuxSDK.closeGiftUI();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void giftCodeWithoutUiIsUsedUpOnce() {
        init("1234");
        HykbAuxSDK.checkGiftCode("player-1", "GIFT2024", giftListener());
        assertEquals("ok 新手礼包", next());
        HykbAuxSDK.checkGiftCode("player-2", "GIFT2024", giftListener());
        // The code taken by player-1 is refused for player-2 with 117.
        assertEquals("117 礼包码已被使用", next());
    }

    @Test
    public void activationWithoutUiActivatesTheDevice() {
        init("1234");
        assertEquals("activated false", status("device-new"));
        HykbAuxSDK.checkActivationCode("device-new", "ACT0002", activationListener());
        assertEquals("ok", next());
        assertEquals("activated true", status("device-new"));
    }

    @Test
    public void activationThroughTheDialog() {
        init("1234");
        HykbAuxSDK.checkActivationCode("device-a", activationListener());
        CheckCodeDialog dialog = shown(manager.activationTipFlow);
        assertEquals(View.GONE, dialog.closeView.getVisibility());

        submit(dialog, "");
        assertEquals("激活码不能为空", dialog.tipView.getText().toString());
        submit(dialog, "NOSUCHCODE");
        await(() -> "激活码不存在".equals(dialog.tipView.getText().toString()));
        // A wrong code only sets the tip and reports nothing to the listener.
        assertTrue(results.isEmpty());
        submit(dialog, "ACT0001");
        assertEquals("ok", next());
        idle();
        // A successful activation closes the dialog once the main looper runs.
        assertFalse(dialog.isShowing());

        // the device is activated now: no dialog
        HykbAuxSDK.checkActivationCode("device-a", activationListener());
        // device-a is activated now, so the call succeeds without showing the dialog again.
        assertEquals("ok", next());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void usedActivationCodeClosesTheDialogWith117() {
        init("1234");
        HykbAuxSDK.checkActivationCode("device-b", "ACT0003", activationListener());
        assertEquals("ok", next());

        HykbAuxSDK.checkActivationCode("device-c", activationListener());
        CheckCodeDialog dialog = shown(manager.activationTipFlow);
        submit(dialog, "ACT0003");
        // A used activation code reports 117 and closes the dialog, unlike an unknown code, which
        // keeps it open.
        assertEquals("117 激活码已被使用", next());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pageDetailOpensThePageLink() {
        init("1234");
        HykbAuxSDK.openPageDetail(2);
        assertEquals("https://www.example.org/page/2", nextUrl());
    }

    @Test
    public void bizPopupShowsTheConfiguredPage() {
        init("1234");
        // The popups ignore opens that come too soon after the last, so the clock is moved past
        // that window first.
        pastTheClickGuard();
        HykbAuxSDK.openBizDialog(activity, 2);
        BizPageDialog dialog = (BizPageDialog) fragment("BizPageDialog");
        assertEquals("限时活动", dialog.titleView.getText().toString());
        assertEquals("活动进行中", dialog.contentView.getText().toString().trim());
        dialog.view.findViewById(R.id.confirm_txt).performClick();
        assertEquals("https://www.example.org/event", nextUrl());
    }

    @Test
    public void aPopupWithoutAPageShowsWithoutATitle() {
        init("1234");
        pastTheClickGuard();
        // With a null page, the popup still shows but hides its title view.
        BizPageDialog.show(activity, null);
        assertEquals(View.GONE, ((BizPageDialog) fragment("BizPageDialog")).titleView.getVisibility());
    }

    @Test
    public void repliesThatAreNotJsonAreReportedAsFailures() {
        init("1234");
        for (String path : new String[]{"init", "check", "checkCode", "pageTurn"}) {
            // Replaces these replies with plain text, so parsing them fails and the JSON error
            // message ("Value busy …") is reported with code -1.
            server.route("game/forceSdk/" + path, req -> "busy");
        }
        HykbAuxSDK.checkGiftCode("player-1", "GIFT2024", giftListener());
        assertTrue(next().startsWith("-1 Value busy"));
        // An unreadable status reply is reported as not activated.
        assertEquals("activated false", status("device-new"));
        CommonMananger.getInstance().setQqGroupUrl("");
        // Clearing the group URL and the page map makes joinQQGroup fetch again, so its parse
        // error appears as a toast.
        manager.giftInfoMap = null;
        HykbAuxSDK.joinQQGroup();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Value busy"));
        HykbAuxSDK.init(activity, "1234", 1, initListener());
        assertTrue(next().startsWith("-1 Value busy"));
    }

    @Test
    public void commentPopupOpensItsButtonLink() {
        init("1234");
        pastTheClickGuard();
        HykbAuxSDK.openCommentDialog(activity);
        BizCommentDialog dialog = (BizCommentDialog) fragment("BizCommentDialog");
        assertEquals("喜欢这款游戏吗？给个好评吧", dialog.contentView.getText().toString().trim());
        // Tapping the image opens the button link and closes the popup.
        dialog.commentImage.performClick();
        assertEquals("https://www.example.org/comment", nextUrl());
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qqGroupIsJoinedOnceTheGroupLinkIsLoaded() {
        init("1234");
        CommonMananger.getInstance().setQqGroupUrl("");
        manager.giftInfoMap = null;
        // the first call loads the pages and the group link; with pages present it stops there
        HykbAuxSDK.joinQQGroup();
        await(() -> manager.giftInfoMap != null);
        assertEquals("https://www.example.org/group/1234", CommonMananger.getInstance().getQqGroupUrl());
        HykbAuxSDK.joinQQGroup();
        // With the pages and the group link loaded, the second call opens the group link.
        assertEquals("https://www.example.org/group/1234", nextUrl());
    }

    @Test
    public void notInitialisedAndFeaturesOff() {
        // With initialized cleared, both checks refuse with code 2 before any dialog or request.
        manager.initialized = false;
        HykbAuxSDK.checkGiftCode("player-1", giftListener());
        assertEquals("2 Please make sure sdk init success first.", next());
        HykbAuxSDK.checkActivationCode("device-1", activationListener());
        assertEquals("2 Please make sure sdk init success first.", next());

        init("5678");
        HykbAuxSDK.checkGiftCode("player-1", giftListener());
        assertEquals("1002 礼包码功能未开启", next());
        HykbAuxSDK.checkActivationCode("device-1", activationListener());
        // Game 5678 answers init but has both features off: gifts report 1002 and activation 1001.
        assertEquals("1001 激活码功能未开启", next());
    }

    private void init(String gameId) {
        HykbAuxSDK.init(activity, gameId, 1, initListener());
        assertEquals("init ok", next());
    }

    private String status(String device) {
        // Adds "activated true/false" to results, which next() then takes.
        HykbAuxSDK.getActivationStatusByDevice(device, activated -> results.add("activated " + activated));
        return next();
    }

    private HykbV2AuxInitListener initListener() {
        return new HykbV2AuxInitListener() {
            @Override
            public void onSucceed() {
                results.add("init ok");
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    private HykbV2AuxGiftListener giftListener() {
        return new HykbV2AuxGiftListener() {
            @Override
            public void onSucceed(String content) {
                results.add("ok " + content);
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    private HykbV2AuxActivationListener activationListener() {
        return new HykbV2AuxActivationListener() {
            @Override
            public void onSucceed() {
                results.add("ok");
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    private CheckCodeDialog shown(CodeDialogHolder holder) {
        // Waits until the flow holder has a dialog and that dialog is showing.
        await(() -> holder.checkCodeDialog != null && holder.checkCodeDialog.isShowing());
        return holder.checkCodeDialog;
    }

    private android.app.Fragment fragment(String tag) {
        // Waits until a fragment with the tag exists and is visible, then returns it.
        await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && activity.getFragmentManager().findFragmentByTag(tag).isVisible());
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void submit(CheckCodeDialog dialog, String code) {
        dialog.codeEdit.setText(code);
        dialog.submitView.performClick();
    }

    private String next() {
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    private String nextUrl() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the first one found is stored
        // and the first test stops it from being polled away.
        await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getDataString();
    }

    /** The popups ignore an open within 800 ms of the last; the emulated clock restarts each test. */
    private static void pastTheClickGuard() {
        // Records the current time as the last click. Moving the clock 1 s forward then clears the
        // 800 ms window (1000 > 800).
        ConditionUtils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asserts, so a 30 s timeout fails the test at the wait rather than at a later check.
     */
    private static void await(BooleanSupplier done) {
        assertTrue(MainLooper.waitFor(done));
    }
}
