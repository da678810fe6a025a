/*
 * Drives HykbDLC under Robolectric against a StubServer started before each test, with a signed-in
 * user from HykbPayTest.signedIn. Each of the three listeners writes its result into the shared
 * outcome string. Tests reset outcome to null, then poll it with waitFor or read it at once
 * through code(). init() must run before purchase or query can succeed: it clears outcome, calls
 * HykbDLC.init with KEY and waits for the answer. Purchase is followed through PayDialog and
 * PayResultDialog, and query reads back a count seeded into DlcPaths.GAMES.
 */
package com.m3839.sdk.dlc;

import static com.m3839.sdk.pay.HykbPayTest.shown;
import static com.m3839.sdk.pay.HykbPayTest.tap;
import static com.m3839.sdk.pay.HykbPayTest.text;
import static com.m3839.sdk.pay.HykbPayTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.dlc.bean.HykbDLCInitData;
import com.m3839.sdk.dlc.bean.HykbDLCSkuInfo;
import com.m3839.sdk.dlc.listener.HykbDLCInitListener;
import com.m3839.sdk.dlc.listener.HykbDLCPurchaseListener;
import com.m3839.sdk.dlc.listener.HykbDLCQueryListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.HykbPayTest;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.DlcPaths;
import stubs.server.StubServer;

/** DLC jobs through HykbDLC against the DLC host stand-in (game 36788 and its key). */
@RunWith(RobolectricTestRunner.class)
public class HykbDLCTest {

    /**
     * Key that game 36788 accepts; any other key is refused with code 4002.
     */
    private static final String KEY = "d3b5c1f0a9e84f6c8b2e7a1d4c6f9e03";
    private StubServer server;
    private Activity activity;
    /**
     * Last answer from any listener, one string per call; null means no answer yet, which is what
     * waitFor polls for.
     */
    private String outcome;

    private final HykbDLCInitListener initListener = new HykbDLCInitListener() {
        @Override
        public void onSucceed(HykbDLCInitData data) {
            // Encodes each SKU as id=price/linePrice followed by a semicolon, so SKUs 1 and 2
            // priced 6/12 and 12/18 give 1=6/12;2=12/18;. An empty list gives an empty string,
            // which is still non-null and so still ends a wait.
            StringBuilder props = new StringBuilder();
            for (HykbDLCSkuInfo sku : data.getList()) {
                props.append(sku.getSkuId()).append('=').append(sku.getPrice()).append('/').append(sku.getLinePrice()).append(';');
            }
            outcome = props.toString();
        }

        @Override
        public void onFailed(int code, String error) {
            // The code:error form is what code() parses back, by taking the text before the first
            // colon.
            outcome = code + ":" + error;
        }
    };

    private final HykbDLCPurchaseListener purchaseListener = new HykbDLCPurchaseListener() {
        @Override
        public void onSucceed(HykbPayInfo info) {
            outcome = "ok " + info.cpOrderId;
        }

        @Override
        public void onFailed(HykbPayInfo info, int code, String msg) {
            // A failure can arrive without pay info, so the order id prefix is left out when info
            // is null.
            outcome = (info == null ? "" : info.cpOrderId + " ") + code + ":" + msg;
        }
    };

    private final HykbDLCQueryListener queryListener = new HykbDLCQueryListener() {
        @Override
        public void onSucceed(int count) {
            outcome = "count " + count;
        }

        @Override
        public void onFailed(int code, String msg) {
            outcome = code + ":" + msg;
        }
    };

    @Before
    public void setUp() {
        server = StubServer.start();
        activity = HykbPayTest.signedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initListsThePropsAndAWrongKeyIsRefused() {
        // The wrong key is tried before any valid init, so outcome holds only this refusal.
        HykbDLC.init(activity, "36788", "0123456789abcdef0123456789abcdef", initListener);
        waitFor(() -> outcome != null);
        assertEquals("4002:签名错误", outcome);
        // The second init with KEY replaces the refusal with the SKU list.
        init();
        assertEquals("1=6/12;2=12/18;", outcome);
    }

    @Test
    public void purchaseRunsThroughPay() {
        init();
        // Cleared so the wait below ends only on the purchase answer, not on the SKU list left by
        // init.
        outcome = null;
        HykbDLC.purchase(activity, 2, "第二关", purchaseListener);
        PayDialog dialog = shown(activity, PayDialog.class);
        assertEquals("第二关", text(dialog.view, R.id.tv_goods_name));
        assertEquals("¥ 12", text(dialog.view, R.id.tv_pay_money));
        // The order request carries sku 2's price as listed by init (12), the same amount the
        // dialog shows.
        assertEquals("12", server.last("api/order/getOrderId").param("price"));
        tap(dialog.findViewById(R.id.tv_pay_btn));
        // Backing out of the result dialog ends the flow as cancelled, so the listener fails with
        // 6001, prefixed by the order id that was sent to pay/submit.
        tap(shown(activity, PayResultDialog.class).findViewById(R.id.tv_back_btn));
        waitFor(() -> outcome != null);
        assertEquals(server.last("pay/submit").param("cpOrderId") + " 6001:取消支付操作", outcome);
    }

    @Test
    public void queryDecodesTheSealedCount() {
        // Seeds a count of 3 under the key userId|2 for the signed-in user and sku 2, which query
        // should read back.
        DlcPaths.GAMES.get("36788").bought.put(SharedDataUtil.getUserId() + "|2", 3);
        init();
        outcome = null;
        HykbDLC.query(activity, 2, queryListener);
        waitFor(() -> outcome != null);
        assertEquals("count 3", outcome);
    }

    @Test
    public void eachCheckGivesItsCode() {
        // Clears the init state so that the purchase and query below fail as not initialised.
        HykbDLC.releaseSDK();
        // code() reads outcome without waiting, so each failing check in this test must call its
        // listener before the call returns.
        HykbDLC.purchase(activity, 1, "第一关", purchaseListener);
        assertEquals(CommonRespCodeBean.errorInitNot().getCode(), code());
        HykbDLC.query(activity, 1, queryListener);
        assertEquals(CommonRespCodeBean.errorInitNot().getCode(), code());
        HykbDLC.init(null, "36788", KEY, initListener);
        assertEquals(CommonRespCodeBean.errorParam().getCode(), code());

        init();
        HykbDLC.query(null, 1, queryListener);
        assertEquals(CommonRespCodeBean.errorParam().getCode(), code());
        HykbDLC.purchase(null, 1, "第一关", purchaseListener);
        assertEquals(CommonRespCodeBean.errorParam().getCode(), code());
        HykbDLC.purchase(activity, 1, "", purchaseListener);
        assertEquals(CommonRespCodeBean.errorPayParamGood().getCode(), code());
        // After logout, purchase and query both fail as not logged in, even though init had
        // succeeded.
        HykbLogin.logout(activity);
        HykbDLC.purchase(activity, 1, "第一关", purchaseListener);
        assertEquals(CommonRespCodeBean.errorNotLogin().getCode(), code());
        HykbDLC.query(activity, 1, queryListener);
        assertEquals(CommonRespCodeBean.errorNotLogin().getCode(), code());
    }

    private void init() {
        outcome = null;
        HykbDLC.init(activity, "36788", KEY, initListener);
        waitFor(() -> outcome != null);
    }

    private int code() {
        // Takes the number before the first colon (4002:… gives 4002) and clears outcome for the
        // next check; a success string such as count 3 has no colon and would throw
        // NumberFormatException here.
        int code = Integer.parseInt(outcome.split(":")[0]);
        outcome = null;
        return code;
    }
}
