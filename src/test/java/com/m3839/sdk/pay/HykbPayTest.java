/*
 * Runs HykbPay.pay end to end under Robolectric, with a StubServer started for each test and an
 * activity that has already gone through sign-in init and login. Each test drives the pay dialogs
 * by tapping their views. It then checks what the dialogs show, which requests the server recorded
 * and what reached the listener through the shared outcome field. Before every new payment the
 * test clears outcome and moves the shadow clock on one second, so the double-click guard does not
 * drop the call. The static helpers shown, tap and waitFor idle the main looper, so posted UI work
 * and replies are handled before anything is asserted.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.m3839.sdk.MainLooper;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.listener.HykbV2PayListener;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayLimitDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;
import com.m3839.sdk.pay.ui.PayRetryDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Pay jobs through HykbPay against the web-services stand-in and the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HykbPayTest {

    /**
     * Started in setUp and stopped in tearDown, so routes one test overrides do not carry into the
     * next; last and received read back the requests it has recorded.
     */
    private StubServer server;
    private Activity activity;
    /**
     * Null until the listener fires, then "ok" or "code:message"; tests reset it to null before a
     * new payment because every wait only checks that it is non-null.
     */
    private String outcome;

    private final HykbV2PayListener listener = new HykbV2PayListener() {
        @Override
        public void onSucceed(HykbPayInfo info) {
            outcome = "ok";
        }

        @Override
        public void onFailed(HykbPayInfo info, int code, String message) {
            // For example code 6001 with message 取消支付操作 gives "6001:取消支付操作", and payCode reads the
            // code back by splitting on the colon.
            outcome = code + ":" + message;
        }
    };

    /** The game's first calls: sign-in init (game 36788) and a sign-in. */
    public static Activity signedIn() {
        // the double-click guard keeps its last time across tests, whose clocks start over
        ConditionUtils.isFastDoubleClick();
        // The one-second step after touching the guard puts the first pay call of a test outside
        // the guard's window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Game id 36788 is the value the link URLs and the pay/log report are later checked
        // against.
        HykbLogin.init(activity, "test", 36788, null);
        // No user listener is set, so the login result goes nowhere; the tests only need a user in
        // the store.
        HykbLogin.login(activity);
        return activity;
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        activity = signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachParameterCheckGivesItsCode() {
        // With init marked not done, the init error comes back even though the parameters are
        // valid, so that check runs before any parameter check.
        CommonMananger.getInstance().setInitOk(false);
        assertEquals(CommonRespCodeBean.errorInitNot().getCode(), payCode(info("金币", 6, "c1")));
        CommonMananger.getInstance().setInitOk(true);
        assertEquals(CommonRespCodeBean.errorPayParamGood().getCode(), payCode(info("", 6, "c1")));
        // A 17-character goods name is rejected as too long.
        assertEquals(CommonRespCodeBean.errorPayParamGoodLong().getCode(), payCode(info("一二三四五六七八九十一二三四五六七", 6, "c1")));
        // Money 0 is rejected outright.
        assertEquals(CommonRespCodeBean.errorPayParamMoney().getCode(), payCode(info("金币", 0, "c1")));
        // 50001 is rejected as too large.
        assertEquals(CommonRespCodeBean.errorPayParamMoneyLong().getCode(), payCode(info("金币", 50001, "c1")));
        assertEquals(CommonRespCodeBean.errorPayParamOrderId().getCode(), payCode(info("金币", 6, "")));
        // new char[129] holds 129 '\0' characters, each replaced by 'x', giving a 129-character
        // order id that is rejected as too long.
        assertEquals(CommonRespCodeBean.errorPayParamOrderIdLong().getCode(),
                payCode(info("金币", 6, new String(new char[129]).replace('\0', 'x'))));
        // Logout empties the user store, so the next pay fails on the login check rather than on a
        // parameter.
        HykbLogin.logout(activity);
        // the deprecated overload reports through its single callback
        final int[] code = {0};
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The cast picks the deprecated HykbPayListener overload; the one-element array lets the
        // lambda store the code it receives.
        HykbPay.pay(activity, info("金币", 6, "c1"), (HykbPayListener) (c, msg, i) -> code[0] = c);
        assertEquals(CommonRespCodeBean.errorNotLogin().getCode(), code[0]);
    }

    @Test
    public void alipayPaymentEndsUnpaidAndARetryPollsTheOrder() {
        HykbPay.pay(activity, info("金币", 6, "c-retry"), listener);
        PayDialog dialog = shown(activity, PayDialog.class);
        assertEquals("¥ 6", text(dialog.view, R.id.tv_pay_money));
        // The PayTask class in use answers resultStatus 6001 unless a test changes its static
        // answer, so this payment ends unpaid.
        tap(dialog.findViewById(R.id.tv_pay_btn));

        // the Alipay stand-in answers unpaid: the result dialog shows it and the server is told
        PayResultDialog result = shown(activity, PayResultDialog.class);
        assertEquals("支付失败", text(result.view, R.id.tv_pay_status));
        assertEquals("取消支付操作", text(result.view, R.id.tv_time_or_reason));
        // The notify report goes out asynchronously, so the test waits for it before reading the
        // order id from it.
        waitFor(() -> server.last("pay/notify") != null
                && "取消支付操作".equals(server.last("pay/notify").param("content")));
        String orderId = server.last("pay/notify").param("orderId");
        // The order id on the result dialog is the one the service issued, as seen in the notify
        // request.
        assertEquals(orderId, text(result.view, R.id.tv_order_id));
        // The first failure of this order offers no retry.
        assertEquals(View.GONE, result.findViewById(R.id.tv_retry_btn).getVisibility());
        tap(result.findViewById(R.id.tv_back_btn));
        waitFor(() -> outcome != null);
        // The listener gets status 6001 with the cancel message only once the result dialog is
        // left.
        assertEquals("6001:取消支付操作", outcome);

        // the same game order again: the service lists it for retry, and a retry polls it
        outcome = null;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Reuses the cp order id c-retry from the first payment.
        HykbPay.pay(activity, info("金币", 6, "c-retry"), listener);
        tap(shown(activity, PayDialog.class).findViewById(R.id.tv_pay_btn));
        result = shown(activity, PayResultDialog.class);
        tap(result.findViewById(R.id.tv_retry_btn));
        shown(activity, PayRetryDialog.class);
        // The retry dialog polls pay/search for the order id from the first payment;
        // polledFiveTimes runs the clock until exactly five such requests arrive.
        assertTrue(polledFiveTimes(orderId));
        result = shown(activity, PayResultDialog.class);
        assertEquals("订单未支付", text(result.view, R.id.tv_time_or_reason));
        tap(result.findViewById(R.id.tv_back_btn));
        waitFor(() -> outcome != null);
        // After the polls the payment ends with 2199 and the unpaid message.
        assertEquals("2199:订单未支付", outcome);
    }

    @Test
    public void linkChannelsOpenTheirOrdersUrlAndPollToUnpaid() {
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        // A separately controlled activity, so the loop can pause and resume it.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // the rows follow the service's channels: alipay, wechatH5, alipayH5, applet
        String[] types = {"orderId", "orderId", "mark"};
        for (int row = 1; row <= 3; row++) {
            outcome = null;
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            HykbPay.pay(game.get(), info("金币", 6, "c-link-" + row), listener);
            PayDialog dialog = shown(game.get(), PayDialog.class);
            submitOnRow(dialog, row);
            Intent[] opened = new Intent[1];
            // getNextStartedActivity consumes the intent it returns, so the first non-null one is
            // kept in opened[0] and later checks of the condition do not call it again.
            waitFor(() -> opened[0] != null || (opened[0] = shadowOf(game.get()).getNextStartedActivity()) != null);
            // Row 2 passes the URL as the key_url extra; rows 1 and 3 put it in the intent data.
            String url = row == 2 ? opened[0].getStringExtra("key_url") : opened[0].getDataString();
            String id = Uri.parse(url).getQueryParameter("orderId");
            // For row 1 the expected URL is the server base URL followed by
            // pay/search?gameId=36788&orderId=<id>&type=orderId, where id is read back from the
            // URL itself.
            assertEquals(server.baseUrl() + "pay/search?gameId=36788&orderId=" + id + "&type=" + types[row - 1], url);
            assertEquals("订单已提交，等待处理中", text(dialog.view, R.id.tv_open_desc));

            // back from the link, the order is polled
            game.pause().resume();
            assertTrue(polledFiveTimes(id));
            tap(shown(game.get(), PayResultDialog.class).findViewById(R.id.tv_back_btn));
            waitFor(() -> outcome != null);
            assertEquals("2199:订单未支付", outcome);
        }
    }

    @Test
    public void aLinkNoAppCanOpenEndsInAFailedResult() {
        // Only the WeChat package is installed here.
        install("com.tencent.mm");
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, so opening the link for row 3 fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HykbPay.pay(activity, info("金币", 6, "c-no-app"), listener);
        submitOnRow(shown(activity, PayDialog.class), 3);
        PayResultDialog result = shown(activity, PayResultDialog.class);
        // That failure ends the payment with 4000 and 系统异常.
        assertEquals("系统异常", text(result.view, R.id.tv_time_or_reason));
        tap(result.findViewById(R.id.tv_back_btn));
        waitFor(() -> outcome != null);
        assertEquals("4000:系统异常", outcome);
    }

    @Test
    public void aConfigWithoutRetriesStillPaysAndUnreadableRepliesEndThePayment() {
        // A config reply holding just the alipay channel and nothing else still lets the pay
        // dialog open.
        server.route("pay/config", req -> "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"channels\":[\"alipay\"]}}");
        HykbPay.pay(activity, info("金币", 6, "c-odd"), listener);
        PayDialog dialog = shown(activity, PayDialog.class);
        // Routed after the dialog opens, so only pay/submit answers with a body that is not JSON.
        server.route("pay/submit", req -> "busy");
        tap(dialog.findViewById(R.id.tv_pay_btn));
        waitFor(() -> outcome != null);
        // An unreadable reply ends the payment with code -1 and a message starting with the parse
        // error text "Value busy".
        assertTrue(outcome.startsWith("-1:Value busy"));

        outcome = null;
        // With the config itself unreadable, the payment ends before any dialog appears, so
        // nothing is tapped.
        server.route("pay/config", req -> "busy");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        HykbPay.pay(activity, info("金币", 6, "c-odd"), listener);
        waitFor(() -> outcome != null);
        assertTrue(outcome.startsWith("-1:Value busy"));
    }

    @Test
    public void aPaidAnswerSetByTheTestEndsInSucceed() throws Exception {
        // PayTask.answer is a package-private static, so this test in another package reaches it
        // by reflection.
        Field answer = PayTask.class.getDeclaredField("answer");
        answer.setAccessible(true);
        // 9000 is the status this test expects to be taken as paid.
        answer.set(null, "9000");
        try {
            HykbPay.pay(activity, info("金币", 6, "c-paid"), listener);
            tap(shown(activity, PayDialog.class).findViewById(R.id.tv_pay_btn));
            PayResultDialog result = shown(activity, PayResultDialog.class);
            assertEquals("支付成功", text(result.view, R.id.tv_pay_status));
            waitFor(() -> server.last("pay/notify") != null
                    && "ok".equals(server.last("pay/notify").param("content")));
            tap(result.findViewById(R.id.tv_back_btn));
            waitFor(() -> outcome != null);
            assertEquals("ok", outcome);
        } finally {
            // Restored to 6001 even when an assertion fails, since the field is static and
            // outlives this test.
            answer.set(null, "6001");
        }
    }

    @Test
    public void aLimitedPaymentShowsTheLimitDialog() {
        // 101 is above the 100元 limit that the limit dialog's policy text names.
        HykbPay.pay(activity, info("礼包", 101, "c-limit"), listener);
        tap(shown(activity, PayDialog.class).findViewById(R.id.tv_pay_btn));
        PayLimitDialog limit = shown(activity, PayLimitDialog.class);
        assertTrue(text(limit.view, R.id.tv_public_policy).contains("100元"));
        assertEquals("返回", text(limit.view, com.m3839.sdk.common.R.id.cancel_txt));
        tap(limit.findViewById(com.m3839.sdk.common.R.id.cancel_txt));
        // The close code is already set when the tap returns, with no wait.
        assertEquals(CommonRespCodeBean.errorPayLimitDialogClose().getCode() + ":"
                + CommonRespCodeBean.errorPayLimitDialogClose().getMsg(), outcome);
    }

    @Test
    public void closingTheDialogEndsThePaymentAndAfterReleaseNobodyIsTold() {
        HykbPay.pay(activity, info("金币", 6, "c-close"), listener);
        tap(shown(activity, PayDialog.class).findViewById(R.id.iv_pay_close));
        // The dialog-close code is set during the tap itself.
        assertEquals(CommonRespCodeBean.errorPayDialogClose().getCode() + ":"
                + CommonRespCodeBean.errorPayDialogClose().getMsg(), outcome);

        outcome = null;
        // shown looks dialogs up by tag, so the old PayDialog must be gone first or the next
        // lookup could return it.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("PayDialog") == null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        HykbPay.pay(activity, info("金币", 6, "c-close"), listener);
        PayDialog dialog = shown(activity, PayDialog.class);
        // After releaseSDK, closing the dialog reaches no listener.
        HykbPay.releaseSDK();
        tap(dialog.findViewById(R.id.iv_pay_close));
        // Idling runs anything the close posted before the check that outcome stayed null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(outcome);
    }

    @Test
    public void reportsReachTheServer() {
        HykbPay.reportNotifyGoods("c-report", "6", "金币");
        // The wait also checks cpOrderId, since an earlier pay/log request could already be the
        // last one.
        waitFor(() -> server.last("pay/log") != null && "c-report".equals(server.last("pay/log").param("cpOrderId")));
        assertEquals("36788", server.last("pay/log").param("gameId"));
        HykbPay.unityCallBackReport("c-unity");
        // The unity report becomes the last pay/log request, so its cpOrderId is what the wait
        // looks for.
        waitFor(() -> "c-unity".equals(server.last("pay/log").param("cpOrderId")));
        assertEquals("unity callback", server.last("pay/log").param("pay_callback"));
    }

    private int payCode(HykbPayInfo info) {
        outcome = null;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        HykbPay.pay(activity, info, listener);
        // Reads outcome right after pay with no wait, so this only works for checks that report
        // before pay returns; for example, "6001:取消支付操作" gives 6001.
        return Integer.parseInt(outcome.split(":")[0]);
    }

    /** Runs the clock on until the order has been polled, once a second, five times. */
    private boolean polledFiveTimes(String orderId) {
        return MainLooper.waitFor(() -> {
            // Each step moves the main looper on 100 ms, so the once-a-second polls fire while
            // waiting; only pay/search requests carrying this order id are counted.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return server.received().stream()
                    .filter(r -> r.path.equals("pay/search") && orderId.equals(r.param("orderId"))).count() == 5;
        });
    }

    private void install(String app) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        // A bare PackageInfo holding only the package name is enough for lookups of that name to
        // find it.
        shadowOf(activity.getPackageManager()).installPackage(installed);
    }

    private static HykbPayInfo info(String goodsName, int money, String cpOrderId) {
        // Only these three fields are set; the rest keep their defaults.
        HykbPayInfo info = new HykbPayInfo();
        info.goodsName = goodsName;
        info.money = money;
        info.cpOrderId = cpOrderId;
        return info;
    }

    /** Waits until the dialog of this type is on screen. */
    public static <T extends AbstractBlankDialog> T shown(Activity activity, Class<T> type) {
        waitFor(() -> {
            // Dialogs are added under their class's simple name, for example PayDialog under
            // "PayDialog"; waiting for isVisible, not just for the fragment, means its views are
            // ready.
            Fragment f = activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.isVisible();
        });
        return type.cast(activity.getFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The player picks a channel row and submits. */
    private static void submitOnRow(PayDialog dialog, int row) {
        ListView rows = (ListView) dialog.findViewById(R.id.lv_pay_channels);
        // Clicks the view the adapter builds for that row, not the ListView's item-click path.
        tap(rows.getAdapter().getView(row, null, rows));
        tap(dialog.findViewById(R.id.tv_pay_btn));
    }

    /** A tap by the player: later than the double-click guard's window. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Idling runs the work the click posted, so the dialogs and callbacks it causes are in
        // place when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until {@code done} holds, and fails if it never does. */
    public static void waitFor(BooleanSupplier done) {
        assertTrue(MainLooper.waitFor(done));
    }
}
