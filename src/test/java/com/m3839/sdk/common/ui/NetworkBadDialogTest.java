/*
 * Checks which text AbstractManager's network dialog shows for a status code, using an empty
 * anonymous subclass bound to a Robolectric activity. shownPolicy idles the main looper after
 * showing and again after dismissing, so each call leaves no dialog behind for the next one.
 */
package com.m3839.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.ErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkBadDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the policy text shown for an ErrorBean of the given status, after asserting the
     * dialog offers only the exit button.
     */
    private String shownPolicy(int statusCode) {
        AbstractManager manager = new AbstractManager() {
        };
        manager.activity = activity;
        manager.showNetworkBadDialog(ErrorBean.get(statusCode));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.networkBadDialog.isShowing());
        TextView policy = manager.networkBadDialog.findViewById(R.id.tv_public_policy);
        TextView confirm = manager.networkBadDialog.findViewById(R.id.confirm_txt);
        assertEquals(activity.getString(R.string.hykb_common_exit), confirm.getText().toString());
        assertEquals(View.GONE, manager.networkBadDialog.findViewById(R.id.cancel_txt).getVisibility());
        String text = policy.getText().toString();
        manager.networkBadDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void serverErrorTextFrom500AndNetworkTextBelow() {
        CommonMananger.getInstance().setContext(activity);
        String server = CommonMananger.getInstance().getServerErrorContent();
        String network = CommonMananger.getInstance().getNetworkBadContent();
        // The two texts must differ, or the assertions below could not tell the cases apart.
        assertTrue(!server.equals(network));

        // Status 500 gets the server-error text and 499 the network text, so the boundary lies
        // between them.
        assertEquals(server, shownPolicy(500));
        assertEquals(network, shownPolicy(499));
    }
}
