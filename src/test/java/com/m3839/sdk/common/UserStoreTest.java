/*
 * Runs HykbLogin through init, login and logout and checks what SharedDataUtil holds after each
 * step. Init leaves CommonMananger ready with the game id, login fills the store with a
 * "|"-separated state of three fields whose first is the user id, and logout empties both the
 * store and HykbLogin.getUser(). The events builder records callbacks in order; since it is read
 * right after login without waiting, "init login" shows both callbacks ran before login returned.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user store (SharedDataUtil / PreferencesUtils) as the sign-in stand-in fills and empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder events = new StringBuilder();
    /**
     * The user given to onLoginSucceed, compared with the stored id and with HykbLogin.getUser().
     */
    private HykbUser signedIn;

    @Test
    public void loginFillsTheStoreAndLogoutEmptiesIt() {
        HykbLogin.init(activity, "channel", 4321, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                events.append("init ");
            }

            @Override
            public void onFailed(int code, String msg) {
                events.append("init-failed ");
            }
        });
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                signedIn = user;
                events.append("login");
            }

            @Override
            public void onLoginFailed(int code, String error) {
                events.append("failed:").append(code);
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                events.append("switch");
            }
        });
        // Init leaves CommonMananger initialised, with the numeric game id kept as a string.
        assertTrue(CommonMananger.getInstance().isInitOk());
        assertEquals("4321", CommonMananger.getInstance().getGameId());
        assertNull(HykbLogin.getUser());

        HykbLogin.login(activity);
        assertEquals("init login", events.toString());
        // split takes a regex, so the bar is escaped; an empty state would split into one element
        // and fail the length check.
        String[] state = SharedDataUtil.getUserState().split("\\|");
        assertEquals(3, state.length);
        assertEquals(signedIn.getUserId(), state[0]);
        assertEquals(state[0], SharedDataUtil.getUserId());
        // The second field must match getType(); the third field is not checked here.
        assertEquals(state[1], SharedDataUtil.getType());
        assertFalse(SharedDataUtil.getUserNick().isEmpty());
        assertEquals(signedIn.getUserId(), HykbLogin.getUser().getUserId());

        // Logout must reset the state and the nickname to empty strings, not to null.
        HykbLogin.logout(activity);
        assertNull(HykbLogin.getUser());
        assertEquals("", SharedDataUtil.getUserState());
        assertEquals("", SharedDataUtil.getUserNick());
    }
}
