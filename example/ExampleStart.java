/*
 * A JUnit test that Robolectric runs. It starts the local web service, builds the privacy activity
 * and clicks agree. It then takes the Intent that click started and builds the Unity player
 * activity from it. The ad cache part follows. After that, signIn and loginPolicy run on the game
 * activity, and then each Example part runs in turn. ExamplePaid comes last because it ends the
 * app. Each part blocks until its own answers arrive, so the order of the calls here is the order
 * of the output.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.single.LoginPolicy;
import com.m3839.sdk.single.ui.ConfigErrorDialogFragment;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;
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
import java.util.concurrent.atomic.AtomicReference;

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

        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        System.out.println("launcher shows: " + privacy.getTitle() + " / privacy notice");
        privacy.findViewById(com.unity3d.privacy.R.id.agreeBtn).performClick();
        // This is the Intent the agree click started. Passing it to buildActivity gives the game
        // activity that same Intent.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        System.out.println("agreed; privacy activity finishing: " + privacy.isFinishing()
                + "; next: " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        System.out.println("Unity player stand-in running: " + game.getClass().getSimpleName());

        // The ad SDK's part: it supplies its cache folder and creates the cache manager.
        SdkContext.init(game);
        CacheManager cache = new CacheManager();
        // Writes 1024 zero bytes into the ad SDK's cache folder and then reports the file to the
        // cache manager. The exists() check shows whether the file is still there afterwards.
        File written = new File(SdkContext.getFileStorage().getCacheDir(), "ad.bin");
        try (FileOutputStream out = new FileOutputStream(written)) {
            out.write(new byte[1024]);
        }
        cache.onFileWritten(written);
        System.out.println("ad cache keeps " + written.getName() + ": " + written.exists());

        // The game's scripts call the SDK's entries, signed in through the sign-in stand-in.
        signIn(game);
        // Runs after signIn, on the same game activity.
        loginPolicy(game);
        ExampleAux.run(game);
        ExampleArchives.run(game);
        ExamplePay.run(game);
        ExampleIm.run(game);
        ExamplePaid.run(game);

        server.stop();
    }

    /** The sign-in module's part: the login policy, then the dialog of a set-up without its config. */
    private static void loginPolicy(Activity activity) {
        // The first show passes a message and a config whose callback prints a line. The second
        // show passes null for both, and the code then expects the fragment tagged
        // ConfigErrorDialogFragment.
        LoginPolicy.PolicyConfig config = new LoginPolicy.PolicyConfig();
        config.callback = () -> System.out.println("login policy: 去认证 ran the verify callback");
        LoginPolicy.show(activity, "根据国家规定，游戏需实名认证", config);
        // Runs the pending main-looper work so the dialog fragment is added before it is looked up
        // by tag.
        ShadowLooper.idleMainLooper();
        FcmLoginPolicyDialogFragment policy = (FcmLoginPolicyDialogFragment) activity.getFragmentManager().findFragmentByTag("FcmLoginPolicyDialogFragment");
        policy.knowButton.performClick();
        // Closed explicitly so that only the error dialog from the next show is on screen.
        policy.dismiss();
        LoginPolicy.show(activity, null, null);
        ShadowLooper.idleMainLooper();
        ConfigErrorDialogFragment error = (ConfigErrorDialogFragment) activity.getFragmentManager().findFragmentByTag("ConfigErrorDialogFragment");
        System.out.println("config error dialog: " + error.titleView.getText() + " / " + error.contentView.getText());
        error.dismiss();
    }

    private static void signIn(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();
        // Uses the game id 36788, the same one the DLC init uses. Its result is printed and
        // cleared before the user listener reuses result.
        HykbLogin.init(activity, "example", 36788, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                result.set("sign-in init: succeeded");
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set("sign-in init: failed " + code + " " + msg);
            }
        });
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.getAndSet(null));
        // Registered before login(), because the login outcome reaches the game only through this
        // listener.
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                result.set("signed in: user " + user.getUserId());
            }

            @Override
            public void onLoginFailed(int code, String error) {
                result.set("sign-in failed: " + code + " " + error);
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                result.set("switched to user " + user.getUserId());
            }
        });
        HykbLogin.login(activity);
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.getAndSet(null));
    }
}
