/*
 * Two purchase flows each open the SDK's pay dialogs. playerPays works through those dialogs
 * between each purchase call and its print. tap waits until the dialog fragment with the given tag
 * is visible, moves the clock on by a second, prints the button's own text and clicks it. print
 * waits for the shared result, prints it, clears it and advances the clock, so the next call
 * starts a second later. The DLC query runs after the DLC purchase and reads the count for that
 * same item id.
 */
import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.dlc.HykbDLC;
import com.m3839.sdk.dlc.bean.HykbDLCInitData;
import com.m3839.sdk.dlc.bean.HykbDLCSkuInfo;
import com.m3839.sdk.dlc.listener.HykbDLCInitListener;
import com.m3839.sdk.dlc.listener.HykbDLCPurchaseListener;
import com.m3839.sdk.dlc.listener.HykbDLCQueryListener;
import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The game's part for pay and DLC: a payment, then a DLC
 * init, a purchase and a query (game 36788). The SDK's pay dialogs wait for the player: the two
 * taps the player makes (pay, then back on the result) are done here too. The Alipay stand-in
 * answers unpaid, so both payments end as not paid.
 */
public class ExamplePay {

    /**
     * Passed to HykbDLC.init together with game id 36788.
     */
    private static final String DLC_KEY = "d3b5c1f0a9e84f6c8b2e7a1d4c6f9e03";

    public static void run(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();

        HykbPayInfo payInfo = new HykbPayInfo();
        payInfo.goodsName = "60金币";
        payInfo.money = 6;
        payInfo.server = 1;
        payInfo.cpOrderId = "game-order-0001";
        HykbPay.pay(activity, payInfo, new HykbV2PayListener() {
            @Override
            public void onSucceed(HykbPayInfo info) {
                result.set("payment " + info.cpOrderId + ": paid");
            }

            @Override
            public void onFailed(HykbPayInfo info, int code, String message) {
                result.set("payment " + info.cpOrderId + ": not paid, " + code + " " + message);
            }
        });
        // Must come between pay and print. Until the dialogs are tapped, the pay listener does not
        // answer, and print would find nothing to print.
        playerPays(activity);
        print(result);

        HykbDLC.init(activity, "36788", DLC_KEY, new HykbDLCInitListener() {
            @Override
            public void onSucceed(HykbDLCInitData data) {
                StringBuilder props = new StringBuilder("DLC init: props");
                // Each SKU adds one bracketed entry with its id, price and line price. An empty
                // list leaves only the prefix.
                for (HykbDLCSkuInfo sku : data.getList()) {
                    props.append(" [level ").append(sku.getSkuId()).append(", ").append(sku.getPrice())
                            .append(" yuan, was ").append(sku.getLinePrice()).append(']');
                }
                result.set(props.toString());
            }

            @Override
            public void onFailed(int code, String error) {
                result.set("DLC init: failed " + code + " " + error);
            }
        });
        print(result);

        // Item id 1 is the same id that the query below asks about.
        HykbDLC.purchase(activity, 1, "第一关", new HykbDLCPurchaseListener() {
            @Override
            public void onSucceed(HykbPayInfo info) {
                result.set("DLC purchase of level 1 (order " + info.cpOrderId + "): paid");
            }

            @Override
            public void onFailed(HykbPayInfo info, int code, String msg) {
                // The failure callback may pass a null info. In that case the order part is left
                // out of the message.
                result.set("DLC purchase of level 1" + (info == null ? "" : " (order " + info.cpOrderId + ")")
                        + ": not paid, " + code + " " + msg);
            }
        });
        playerPays(activity);
        print(result);

        HykbDLC.query(activity, 1, new HykbDLCQueryListener() {
            @Override
            public void onSucceed(int count) {
                result.set("DLC query of level 1: bought " + count + " time(s)");
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set("DLC query of level 1: failed " + code + " " + msg);
            }
        });
        print(result);
    }

    /** The player's part: tap "pay" in the channel dialog, then "back" on the result dialog. */
    private static void playerPays(Activity activity) {
        tap(activity, "PayDialog", R.id.tv_pay_btn);
        tap(activity, "PayResultDialog", R.id.tv_back_btn);
    }

    /**
     * The dialog is found by its fragment tag twice: once in the wait, to see that it is visible,
     * and again to get its view for the click.
     */
    private static void tap(Activity activity, String dialog, int button) {
        MainLooper.waitFor(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag(dialog);
            return f != null && f.isVisible();
        });
        View view = activity.getFragmentManager().findFragmentByTag(dialog).getView();
        // Moves the clock on a second before the click, as print does between steps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The printed label comes from the button itself, so it shows whatever text the dialog's
        // layout gives it.
        System.out.println("player taps \"" + ((android.widget.TextView) view.findViewById(button)).getText()
                + "\" in " + dialog);
        view.findViewById(button).performClick();
    }

    private static void print(AtomicReference<String> result) {
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.getAndSet(null));
        // a moment passes before the game's next step (the SDK ignores calls in a double-click window)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
