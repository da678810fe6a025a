/*
 * Launches PrivacyActivity under Robolectric. On a first start it shows the privacy text and
 * starts nothing until the player answers. Agreeing starts UnityPlayerActivity, finishes the
 * activity and stores isFirstStart false in the "base" preferences, after which a new launch goes
 * straight to Unity. Rejecting kills the process, starts nothing and stores nothing.
 */
package com.unity3d.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void agreeStartsUnityAndIsRemembered() {
        PrivacyActivity first = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView text = first.findViewById(R.id.texPrivacy);
        assertTrue(text.getText().toString().contains("《隐私政策》"));
        // Nothing starts before the player answers.
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.agreeBtn).performClick();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Read with default true, so false can only come from a stored value.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("isFirstStart", true));

        PrivacyActivity second = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The stored flag is read on start, so the second launch starts Unity with no tap.
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void rejectEndsTheProcessAndStoresNothing() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.rejectBtn).performClick();
        // ShadowProcess records the pid passed to Process.killProcess.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still the default true, so no false was written.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("isFirstStart", true));
    }
}
