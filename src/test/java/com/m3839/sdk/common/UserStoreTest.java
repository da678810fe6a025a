package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.junit.Before;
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
    private HykbUser signedIn;

    @Before
    public void setUp() {
        CommonMananger.getInstance().setContext(null);
        CommonMananger.getInstance().setInitOk(false);
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                signedIn = user;
                events.append("login ");
            }

            @Override
            public void onLoginFailed(int code, String error) {
                events.append("failed:").append(code).append(' ');
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                events.append("switch ");
            }
        });
    }

    private void init() {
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
    }

    @Test
    public void loginFillsTheStoreAndLogoutEmptiesIt() {
        assertNull(HykbLogin.getUser());
        HykbLogin.login(activity);
        assertEquals("failed:" + CommonRespCodeBean.errorInitNot().getCode() + " ", events.toString());

        init();
        assertTrue(CommonMananger.getInstance().isInitOk());
        assertEquals("4321", CommonMananger.getInstance().getGameId());
        HykbLogin.login(activity);
        String[] state = SharedDataUtil.getUserState().split("\\|");
        assertEquals(3, state.length);
        assertEquals(signedIn.getUserId(), state[0]);
        assertEquals(state[0], SharedDataUtil.getUserId());
        assertEquals(state[1], SharedDataUtil.getType());
        assertTrue(!SharedDataUtil.getUserNick().isEmpty());
        assertEquals(signedIn.getUserId(), HykbLogin.getUser().getUserId());

        HykbLogin.logout(activity);
        assertNull(HykbLogin.getUser());
        assertEquals("", SharedDataUtil.getUserState());
        assertEquals("", SharedDataUtil.getUserId());
        assertEquals("", SharedDataUtil.getUserNick());
    }

    @Test
    public void aStateSavedAsBase64ReadsBackPlain() {
        init();
        PreferencesUtils.saveUserState(activity, EncryptHelper.b64Encode("77|2|tok"));
        PreferencesUtils.saveUserNick(activity, "nick");
        assertEquals("77|2|tok", SharedDataUtil.getUserState());
        assertEquals("77", HykbLogin.getUser().getUserId());
        assertEquals(-1, PreferencesUtils.getPaidType(activity));
        PreferencesUtils.savePaidType(activity, 1);
        PreferencesUtils.clearCache(activity);
        assertEquals(1, PreferencesUtils.getPaidType(activity));
        assertNull(HykbLogin.getUser());
    }
}
