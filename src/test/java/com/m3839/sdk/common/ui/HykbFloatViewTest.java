/*
 * Shows HykbFloatView in a Robolectric activity and finds its views in the activity's content
 * frame, where the float is attached. The first test moves the main looper's clock forward to
 * check that the float stays for its duration and is removed after it; the second clicks a button
 * whose listener cancels the float. View ids are resolved by resource name through ResourcesUtils,
 * the same way the float's layout is chosen.
 */
package com.m3839.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.common.view.floatview.HykbFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HykbFloatViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Resolves a view id from its resource name in the activity's package.
     */
    private int id(String name) {
        return ResourcesUtils.getId(activity, name);
    }

    @Test
    public void showsItsTextsAtTheGivenPlaceAndHidesAfterTheDuration() {
        // built as the anti-addiction float builds it
        new HykbFloatView(activity)
                .setDuration(5000)
                .setView(ResourcesUtils.getLayoutId(activity, "hykb_anti_float_pop"))
                .setGravity(Gravity.START | Gravity.TOP)
                .setYOffset(24)
                .setText(id("tv_tip"), "今日游戏时间还剩10分钟")
                .setText(id("tv_detail"), "查看详情")
                .show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView tip = content.findViewById(id("tv_tip"));
        assertNotNull(tip);
        assertEquals("今日游戏时间还剩10分钟", tip.getText().toString());
        assertEquals("查看详情", ((TextView) content.findViewById(id("tv_detail"))).getText().toString());
        // The float's root is the last child added to content, and its top margin must equal the Y
        // offset of 24.
        View root = content.getChildAt(content.getChildCount() - 1);
        assertEquals(24, ((FrameLayout.LayoutParams) root.getLayoutParams()).topMargin);

        // At 4900 ms of the 5000 ms duration the tip is still attached; 200 ms later, at 5100 ms,
        // it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNotNull(content.findViewById(id("tv_tip")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(content.findViewById(id("tv_tip")));
    }

    @Test
    public void aClickGoesToTheListenerWhichCancelsTheFloat() {
        final View[] clicked = new View[1];
        new HykbFloatView(activity)
                .setView(ResourcesUtils.getLayoutId(activity, "hykb_anti_float_pop"))
                .setOnClickListener(id("iv_close"), (floatView, view) -> {
                    clicked[0] = view;
                    floatView.cancel();
                })
                .show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View close = content.findViewById(id("iv_close"));
        close.performClick();
        assertEquals(close, clicked[0]);
        // After cancel, no view from the float's layout remains in content.
        assertNull(content.findViewById(id("tv_tip")));
    }
}
