/*
 * Shows TipDialog in a Robolectric activity and checks its texts, button visibility and click
 * listeners. Each test idles the main looper after show() before it reads any view. A listener can
 * be set either before or after show() and still reaches its button, and the dialog only closes on
 * dismiss().
 */
package com.m3839.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the text of the dialog's TextView with the given id.
     */
    private static String text(TipDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleContentAndButtonsAndEachButtonRunsItsListener() {
        final StringBuilder clicks = new StringBuilder();
        TipDialog dialog = new TipDialog();
        // The setters chain, and show takes the activity that hosts the dialog.
        dialog.setTitle("网络提示").setContent("当前网络不可用").setConfirm("确定").setCancel("取消")
                .setOnCancelClickListener(v -> clicks.append("cancel;"))
                .setOnConfirmClickListener(v -> clicks.append("confirm;"))
                .show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("网络提示", text(dialog, R.id.title_txt));
        assertEquals("当前网络不可用", text(dialog, R.id.content_txt));
        assertEquals("确定", text(dialog, R.id.confirm_txt));
        assertEquals("取消", text(dialog, R.id.cancel_txt));
        // Setting a cancel text makes the cancel button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_txt).getVisibility());

        dialog.findViewById(R.id.cancel_txt).performClick();
        dialog.findViewById(R.id.confirm_txt).performClick();
        // Each click runs only its own button's listener, in the order the clicks were made.
        assertEquals("cancel;confirm;", clicks.toString());
        // a click only runs the listener: the dialog stays up
        assertTrue(dialog.isShowing());
    }

    @Test
    public void confirmOnlyHidesCancelAndTakesAListenerSetAfterShow() {
        final int[] confirmed = {0};
        TipDialog dialog = new TipDialog();
        // as the callers do: show() returns before the views exist, the listener comes after it
        dialog.setTitle("提示").setContent("账号已在新设备登录").setConfirm("退出游戏").show(activity)
                .setOnConfirmClickListener(v -> confirmed[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        // Without setCancel, both the cancel button and the divider view are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_txt).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.divider_view).getVisibility());
        assertEquals("退出游戏", text(dialog, R.id.confirm_txt));
        dialog.findViewById(R.id.confirm_txt).performClick();
        // One click gives one call, so the listener set after show() is attached to the button.
        assertEquals(1, confirmed[0]);

        // The dismissal is checked only after the looper has run its pending work.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
