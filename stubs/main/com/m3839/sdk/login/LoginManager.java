/*
 * Stand-in: part of the plain sign-in stand-in for the platform's login module (not the real
 * sign-in service). See HykbLogin. Real-name verification, part of that service, is a plain
 * stand-in too: it marks the signed-in user verified at once.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.security.SecureRandom;

/**
 * Sign-in state: the activity kept from init/login, the user listener and the local sign-in.
 */
public class LoginManager {

    /** Login-limit dialog actions: exit the game, sign in again. */
    private static final int ACTION_EXIT = 20003;
    private static final int ACTION_RELOGIN = 20005;

    private static final LoginManager INSTANCE = new LoginManager();

    private final SecureRandom random = new SecureRandom();

    private Activity activity;

    HykbUserListener userListener;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    void init(Activity activity, String channelId, int gameId, HykbV2InitListener listener) {
        if (activity == null) {
            CommonRespCodeBean error = CommonRespCodeBean.errorParam();
            if (listener != null) {
                listener.onFailed(error.getCode(), error.getMsg());
            }
            return;
        }
        this.activity = activity;
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        CommonMananger.getInstance().setGameId(String.valueOf(gameId));
        CommonMananger.getInstance().setInitOk(true);
        if (listener != null) {
            listener.onSucceed();
        }
    }

    /** Signs in a new local user unless one is signed in already; the result goes to the user listener. */
    void login(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
        if (!CommonMananger.getInstance().isInitOk()) {
            CommonRespCodeBean error = CommonRespCodeBean.errorInitNot();
            if (userListener != null) {
                userListener.onLoginFailed(error.getCode(), error.getMsg());
            }
            return;
        }
        HykbUser user = getUser();
        if (user == null) {
            Context context = CommonMananger.getInstance().getContext();
            String userId = String.valueOf(10000000 + random.nextInt(90000000));
            String token = Long.toHexString(random.nextLong());
            PreferencesUtils.clearCache(context);
            PreferencesUtils.saveFlag(context);
            PreferencesUtils.saveUserNick(context, "玩家" + userId.substring(userId.length() - 4));
            PreferencesUtils.saveUserState(context, EncryptHelper.b64Encode(userId + "|local|" + token));
            user = new HykbUser(userId);
        }
        if (userListener != null) {
            userListener.onLoginSucceed(user);
        }
    }

    void logout() {
        Context context = CommonMananger.getInstance().getContext();
        if (context != null) {
            PreferencesUtils.clearCache(context);
        }
    }

    HykbUser getUser() {
        String userId = SharedDataUtil.getUserId();
        return TextUtils.isEmpty(userId) ? null : new HykbUser(userId);
    }

    /** Verifies the signed-in user's real name at once and reports code 1 (verified). */
    public void doRealName(AntiRealNameListener listener) {
        Context context = CommonMananger.getInstance().getContext();
        if (getUser() == null) {
            CommonRespCodeBean error = CommonRespCodeBean.errorNotLogin();
            if (listener != null) {
                listener.onAntiRealNameListener(error.getCode(), error.getMsg());
            }
            return;
        }
        PreferencesUtils.saveUserIdcardStatus(context, 1);
        if (listener != null) {
            listener.onAntiRealNameListener(1, "实名认证成功");
        }
    }

    /** Shows the blocking two-button dialog on the activity kept from init/login. */
    public void showLoginLimitDialog(String content, String button1Text, final int button1Action,
                                     String button2Text, final int button2Action) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(button1Text, (dialog, which) -> onAction(button1Action))
                .setPositiveButton(button2Text, (dialog, which) -> onAction(button2Action))
                .show();
    }

    private void onAction(int action) {
        if (action == ACTION_RELOGIN) {
            login(activity);
        } else if (action == ACTION_EXIT) {
            AppUtils.killAllProcess(activity);
        }
    }
}
