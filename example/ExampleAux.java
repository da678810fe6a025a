/*
 * The calls run in order: init, then a gift code for one player, then an activation code for one
 * device, then the activation status of that same device. Every call writes its outcome into one
 * shared AtomicReference. print waits for that value, prints it and clears it before the next call
 * starts. The status query uses the device id from the activation step, so its answer follows that
 * step.
 */
import android.app.Activity;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The game's part for aux: init, a gift code and an activation code without the SDK's dialogs,
 * then the activation status of the device.
 */
public class ExampleAux {

    public static void run(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();

        HykbAuxSDK.init(activity, "1234", 1, new HykbV2AuxInitListener() {
            @Override
            public void onSucceed() {
                result.set("aux init: succeeded");
            }

            @Override
            public void onFailed(int code, String message) {
                result.set("aux init: failed " + code + " " + message);
            }
        });
        print(result);

        HykbAuxSDK.checkGiftCode("player-0001", "GIFT2024", new HykbV2AuxGiftListener() {
            @Override
            public void onSucceed(String content) {
                result.set("gift code GIFT2024: " + content);
            }

            @Override
            public void onFailed(int code, String message) {
                result.set("gift code GIFT2024: failed " + code + " " + message);
            }
        });
        print(result);

        HykbAuxSDK.checkActivationCode("device-0042", "ACT0004", new HykbV2AuxActivationListener() {
            @Override
            public void onSucceed() {
                result.set("activation code ACT0004: activated");
            }

            @Override
            public void onFailed(int code, String message) {
                result.set("activation code ACT0004: failed " + code + " " + message);
            }
        });
        print(result);

        // The status listener is a lambda with one boolean parameter. It writes the same kind of
        // message into result as the other steps.
        HykbAuxSDK.getActivationStatusByDevice("device-0042",
                activated -> result.set("device-0042 activated: " + activated));
        print(result);
    }

    private static void print(AtomicReference<String> result) {
        // Blocks until a callback has stored text. Clearing the slot afterwards makes the
        // following step wait for its own answer.
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.getAndSet(null));
    }
}
