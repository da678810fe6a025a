/*
 * Shows LoginPolicy under Robolectric and inspects the dialog fragment it adds. A PolicyConfig
 * gives the dialog tagged FcmLoginPolicyDialogFragment, whose 去认证 button runs the config's
 * callback. A null config gives the dialog tagged ConfigErrorDialogFragment, whose negative button
 * closes it and finishes the activity.
 */
package com.m3839.sdk.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The login-policy dialog and the config-error dialog (S1).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPolicyTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void verifyButtonCallsTheShownPolicysCallback() {
        List<String> calls = new ArrayList<>();
        LoginPolicy.PolicyConfig config = new LoginPolicy.PolicyConfig();
        // Each call is recorded, so "[verify]" proves exactly one.
        config.callback = () -> calls.add("verify");
        LoginPolicy.show(activity, "根据国家规定，游戏需实名认证", config);
        DialogFragment dialog = shown("FcmLoginPolicyDialogFragment");
        assertEquals("根据国家规定，游戏需实名认证", text(dialog, R.id.tv_content));
        assertEquals("去认证", text(dialog, R.id.tv_know));
        // The callback runs within performClick; no looper idle is needed before the check.
        dialog.getView().findViewById(R.id.tv_know).performClick();
        assertEquals("[verify]", calls.toString());
    }

    @Test
    public void configErrorDialogOnlyExitsTheGame() {
        LoginPolicy.show(activity, "根据国家规定，游戏需实名认证", null);
        DialogFragment dialog = shown("ConfigErrorDialogFragment");
        assertEquals("接入提示", text(dialog, R.id.tv_tip_title));
        dialog.getView().findViewById(R.id.dlg_btn_negative).performClick();
        // Idles so the dismissal and finish the click posted are carried out.
        ShadowLooper.idleMainLooper();
        // Accepts the fragment either still being removed or already gone.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        assertTrue(activity.isFinishing());
    }

    private DialogFragment shown(String tag) {
        // Idles first so the show's fragment transaction is committed; there is no further
        // waiting, and an absent tag gives null.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
