import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.klevin.SdkContext;
import com.tencent.klevin.cache.CacheManager;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The README's start: Robolectric plays the Android host. It launches the launcher activity as
 * the system does, agrees to the privacy notice, reaches the Unity player stand-in, and then does
 * what the game's scripts do with the SDK's entries, against the web-services stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.out.println("web-services stand-in at " + server.baseUrl());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        System.out.println("launcher shows: " + privacy.getTitle() + " / privacy notice");
        privacy.findViewById(com.unity3d.privacy.R.id.agreeBtn).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        System.out.println("agreed; privacy activity finishing: " + privacy.isFinishing()
                + "; next: " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        System.out.println("Unity player stand-in running: " + game.getClass().getSimpleName());

        // The ad SDK's part: it supplies its cache folder and creates the cache manager.
        SdkContext.init(game);
        CacheManager cache = new CacheManager();
        File written = new File(SdkContext.getFileStorage().getCacheDir(), "ad.bin");
        try (FileOutputStream out = new FileOutputStream(written)) {
            out.write(new byte[1024]);
        }
        cache.onFileWritten(written);
        System.out.println("ad cache keeps " + written.getName() + ": " + written.exists());

        // The game's scripts call the SDK's entries.
        ExampleAux.run(game);
        ExampleArchives.run(game);
        ExamplePay.run(game);
        ExampleIm.run(game);
        ExamplePaid.run(game);

        server.stop();
    }

    /** Runs the main looper until {@code done} holds (or 10 s pass), as the host would. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }
}
