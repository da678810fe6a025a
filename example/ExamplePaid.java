import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.paid.HykbCheckListener;
import com.m3839.sdk.paid.HykbPaidChecker;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The game's part for the paid-game licence check: it calls checkLicense with the key the
 * platform gave it and prints the answer. Nothing lets it in here: the check page stops at its
 * network step (its service names do not resolve), and the player leaves it with Back, which the
 * SDK answers with a rejection and by ending the app, so call this part last.
 */
public class ExamplePaid {

    public static void run(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();
        HykbPaidChecker.checkLicense(activity, "1234", "platform-public-key", new HykbCheckListener() {
            @Override
            public void onAllowEnter() {
                result.set("licence: allowed to enter");
            }

            @Override
            public void onReject(int code, String msg) {
                result.set("licence: rejected " + code + " " + msg);
            }
        });

        // The system starts the check page the SDK asked for.
        MainLooper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        HykbCheckActivity page = Robolectric.buildActivity(HykbCheckActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> page.checkView.bottomTipText.isSelected());
        System.out.println("check page: " + page.checkView.networkText.getText() + " / "
                + page.checkView.bottomTipText.getText());

        // The player leaves the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.get());
    }
}
