/*
 * Runs the purchase-verification screen as stages tracked in checkState: 0 at start, 1 once the
 * network is up, 2 once a compatible hykb app is found and its login page is launched, and 3 once
 * a purchase check is sent. onCreate fetches the bad-network texts, registers a receiver and pings
 * the server. A good ping calls startCheck; login results arrive in onActivityResult, which calls
 * requestPurchaseCheck; the presenter then answers through handleCheckResult or
 * handleCheckFailure. A verified purchase calls onAllowEnter and starts PaidAntiManager. Closing
 * the screen early, the download and purchase buttons, and non-network failures call onReject with
 * a code.
 */
package com.m3839.sdk.paid.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.paid.CheckActivityBinder;
import com.m3839.sdk.paid.CheckPageView;
import com.m3839.sdk.paid.CheckResult;
import com.m3839.sdk.paid.CheckSession;
import com.m3839.sdk.paid.CheckViewHolder;
import com.m3839.sdk.paid.NetworkChecker;
import com.m3839.sdk.paid.PaidAntiManager;
import com.m3839.sdk.paid.PaidPresenter;
import com.m3839.sdk.paid.R;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * 校验支付结果（快爆方校验的）
 */
public class HykbCheckActivity extends Activity implements View.OnClickListener, CheckPageView {

    /**
     * Stage marker read by the network receiver. Only state 3 makes a connectivity change resend
     * the purchase check.
     */
    public int checkState = 0;
    public PaidPresenter presenter;
    /**
     * Filled from the login result. handleCheckResult compares userId with the server's user, and
     * the receiver reuses id, type, token and timestamp to retry.
     */
    public String userId;
    public String userType;
    public String userToken;
    public String userNick;
    public String timeStamp;
    public NetworkAndHomeChangedReceiver homeReceiver;
    public CheckViewHolder checkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session's check state is used as the requested orientation; the same value is sent
        // to the login page as app_orientation.
        setRequestedOrientation(CheckSession.getCheckState());
        setContentView(R.layout.paid_activity_check);
        checkView = new CheckViewHolder(this);

        checkView.downloadButton.setOnClickListener(this);
        checkView.loginButton.setOnClickListener(this);
        checkView.purchaseButton.setOnClickListener(this);

        // The presenter must exist before the bad-network fetch and before any login or purchase
        // result can arrive.
        presenter = new PaidPresenter(this);
        presenter.model.fetchBadNetworkConfig();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeReceiver = new NetworkAndHomeChangedReceiver();
        // Connectivity changes drive the purchase-check retry. Close-system-dialogs, which Android
        // sends for example on the home key, ends the check as an illegal close.
        registerReceiver(homeReceiver, intentFilter);

        // startCheck runs only after the ping reports a reachable host.
        NetworkChecker.checkNetwork(new CheckActivityBinder(this));
    }

    /**
     * Forces font scale to 1.0 so the layout ignores the system font size. For example, with a
     * scale of 1.3 the config is reset to 1.0 and scaledDensity becomes density times 1.0, so sp
     * sizes render like dp.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(configuration);
                resources = configurationContext.getResources();
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, metrics);
            }
        }
        return resources;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the login request from launchLoginActivity. Result 100 carries the user fields,
        // and result 2002 carries a failure message.
        if (requestCode == 1001) {
            if (resultCode == 100
                    && data != null) {
                userId = data.getStringExtra("user_info_sdk_id");
                userToken = data.getStringExtra("user_info_sdk_token");
                userType = data.getStringExtra("user_info_sdk_type");
                timeStamp = data.getStringExtra("time_stamp");
                userNick = data.getStringExtra("user_info_sdk_nick");
                // If any credential is missing, login is marked failed and the method returns
                // before anything is stored or sent.
                if (TextUtils.isEmpty(userId)
                        || TextUtils.isEmpty(userType)
                        || TextUtils.isEmpty(userToken)
                        || TextUtils.isEmpty(timeStamp)) {
                    checkView.updateLoginStatus(2);
                    return;
                } else {
                    // Clears the cache, then saves the flag, the nickname and a Base64 of
                    // "id|type|token".
                    PreferencesUtils.clearCache(getApplicationContext());
                    PreferencesUtils.saveFlag(getApplicationContext());
                    PreferencesUtils.saveUserNick(getApplicationContext(), userNick);
                    PreferencesUtils.saveUserState(getApplicationContext(), EncryptHelper
                            .b64Encode(userId + "|" + userType + "|" + userToken));
                }
                Log.i("paid_check", "nick = " + userNick);
                checkView.updateLoginStatus(1);
                requestPurchaseCheck(userId, userType, userToken, timeStamp);
            } else if (resultCode == 2002) {
                String failedMsg = data.getStringExtra("user_info_sdk_failmsg");
                checkView.updateLoginStatus(2);
                checkView.setBottomTip(failedMsg);
            }
        } else if (requestCode == 1002) {
            if (resultCode == 2002) {
                String failedMsg = data.getStringExtra("user_info_sdk_failmsg");
                checkView.updatePurchaseStatus(2);
                checkView.setBottomTip(failedMsg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Download button: opens the hykb download, rejects with 20002 and closes the screen.
        if (id == R.id.btn_check_download) {
            AppUtils.openDownloadHykbApp(this);
            CheckSession.listener
                    .onReject(20002, "not install hykb app");
            finish();
        } else if (id == R.id.btn_check_login) {
            launchLoginActivity(true);
        } else if (id == R.id.btn_check_purchase) {
            // The hykb splash page is opened only when its version check passes. The screen then
            // finishes and rejects with 20003 in either case.
            if (AppUtils.checkHykbVersionCode(this)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        "com.xmcy.hykb",
                        "com.xmcy.hykb.app.ui.splash.SplashActivity"));
                intent.putExtra("packagename_paysdk", getApplication().getPackageName());
                intent.putExtra("gamedetail_sdk_quest", "gamedetail_from_paysdk");
                startActivityForResult(intent, 1002);
            }
            finish();
            CheckSession.listener
                    .onReject(20003, "not purchase this game");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home, menu and back all count as an illegal close. The screen finishes,
        // AppUtils.killAllProcess is called on the session activity, and 20001 is reported.
        // Returning true consumes the key.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                finish();
                AppUtils.killAllProcess(CheckSession.getActivity());
                CheckSession.listener
                        .onReject(20001, "illegal close check");
                return true;
        }
        return false;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(receiver,
                filter,
                Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * @param receiver       The BroadcastReceiver to handle the broadcast.
     * @param filter         Selects the Intent broadcasts to be received.
     * @param broadcastFlags Flags describing whether this receiver is visible to
     *                       other applications: {@link #RECEIVER_VISIBLE_TO_INSTANT_APPS}, {@link
     *                       #RECEIVER_EXPORTED} or {@link #RECEIVER_NOT_EXPORTED}.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int broadcastFlags) {
        boolean isInternalReceiver = (broadcastFlags & Context.RECEIVER_NOT_EXPORTED) != 0;
        boolean isExportedReceiver = (broadcastFlags & Context.RECEIVER_EXPORTED) != 0;
        Intent intent = null;
        try {
            if (isInternalReceiver || isExportedReceiver) {
                intent = super.registerReceiver(receiver, filter, broadcastFlags);
            } else {
                broadcastFlags = broadcastFlags | Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED;
                intent = super.registerReceiver(receiver, filter, broadcastFlags);
            }
        } catch (Throwable t) {
            // ignore
        }
        return intent;
    }

    /**
     * Static entry used by the receiver to resend the purchase check with the stored credentials.
     */
    public static void verifyPurchase(HykbCheckActivity activity, String userId, String userType, String token, String timeStamp) {
        activity.requestPurchaseCheck(userId, userType, token, timeStamp);
    }

    public class NetworkAndHomeChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // State 0 means startCheck has not yet passed the network step, so the change is
                // ignored. States 1 and 2 also do nothing; only state 3 resends the check.
                if (getCheckState(HykbCheckActivity.this) == 0) {
                    return;
                }
                if (getCheckState(HykbCheckActivity.this) == 3) {
                    verifyPurchase(HykbCheckActivity.this, getUserId(HykbCheckActivity.this),
                            getUserType(HykbCheckActivity.this), getUserToken(HykbCheckActivity.this),
                            getTimeStamp(HykbCheckActivity.this));
                }
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // Same illegal-close path as the key handler, reporting 20001 through
                // onIllegalClose.
                AppUtils.killAllProcess(CheckSession.getActivity());
                finish();
                onIllegalClose(HykbCheckActivity.this);
            }

        }

    }

    public static void onIllegalClose(HykbCheckActivity activity) {
        CheckSession.listener
                .onReject(20001, "illegal close check");
    }

    /**
     * These static getters let the inner receiver read this activity's fields.
     */
    public static int getCheckState(HykbCheckActivity activity) {
        return activity.checkState;
    }


    public static String getUserId(HykbCheckActivity activity) {
        return activity.userId;
    }


    public static String getUserType(HykbCheckActivity activity) {
        return activity.userType;
    }


    public static String getUserToken(HykbCheckActivity activity) {
        return activity.userToken;
    }


    public static String getTimeStamp(HykbCheckActivity activity) {
        return activity.timeStamp;
    }


    /**
     * 开始检测
     */
    public static void startCheck(HykbCheckActivity activity) {
        // Resets to 0 so a rerun starts from the network step. Each step that passes raises the
        // state.
        activity.checkState = 0;
        boolean isNetworkAvailable = NetworkUtils.isConnected(activity);
        if (isNetworkAvailable) {
            activity.checkView.updateNetworkStatus(1);
            activity.checkState = 1;
            String hykbVersionName = AppUtils.getHykbVersionName(activity);
            if (TextUtils.isEmpty(hykbVersionName)) {
                activity.checkView.updateAppStatus(2);
            } else {
                // Paid type 1 needs the popcorn version check; any other type needs the normal
                // one. Both failures show the same too-old tip and leave the state at 1.
                if (PreferencesUtils.getPaidType(activity) == 1) {
                    if (AppUtils.checkHykbPopcornVersionCode(activity)) {
                        activity.checkView.updateAppStatus(1);
                        activity.checkState = 2;
                        activity.launchLoginActivity(false);
                    } else {
                        activity.checkView.updateAppStatus(2);
                        activity.checkView.setBottomTip("当前快爆版本过低，请安装最新版");
                    }
                } else {
                    if (AppUtils.checkHykbVersionCode(activity)) {
                        activity.checkView.updateAppStatus(1);
                        activity.checkState = 2;
                        activity.launchLoginActivity(false);
                    } else {
                        activity.checkView.updateAppStatus(2);
                        activity.checkView.setBottomTip("当前快爆版本过低，请安装最新版");
                    }
                }
            }
        } else {
            activity.checkView.updateNetworkStatus(2);
        }
    }

    /**
     * Returns without any change to the view when the installed hykb version fails the check.
     */
    public void launchLoginActivity(boolean isRequestUser) {
        if (!AppUtils.checkHykbVersionCode(this)) {
            return;
        }
        try {
            Intent i = new Intent();
            i.setComponent(new ComponentName(
                    "com.xmcy.hykb",
                    "com.xmcy.hykb.app.ui.mine.PaySdkVerifyActivity"));
            i.putExtra("app_id", CheckSession.getAppId());
            LogUtils.i("m3839", "appid = " + CheckSession.getAppId());
            i.putExtra("app_orientation", CheckSession.getCheckState());
            String sha1Value = AppUtils.getSignInfo(this);
            LogUtils.i("m3839", "sha1 = " + sha1Value);
            // sign_info is the MD5 of a fixed prefix followed by this app's signing SHA-1.
            i.putExtra("sign_info", EncryptHelper.md5(EncryptHelper.b64Decode("anJLek1HRkpEMjdt") + sha1Value));
            i.putExtra("user_info_sdk_quest", "login_from_paysdk");
            // True when called from the login button, false when called from startCheck.
            i.putExtra("need_auto_intent_login", isRequestUser);
            startActivityForResult(i, 1001);
        } catch (Exception e) {
            checkView.setBottomTip("无法访问到快爆app");
        }
    }

    public void requestPurchaseCheck(String userId, String userType, String userToken,
                                     String timeStamp) {
        // State 3 is set before the network test, so if the device is offline now, the
        // connectivity receiver retries once the network returns.
        checkState = 3;
        boolean isNetworkAvailable = NetworkUtils.isConnected(this);
        if (!isNetworkAvailable) {
            checkView.setBottomTip("请检测网络");
            return;
        } else {
            checkView.setBottomTip("");
        }
        try {
            String sha1Value = AppUtils.getSignInfo(this);
            presenter.checkPurchase(CheckSession.getAppId(), userId
                    , userType, userToken, sha1Value, timeStamp);
        } catch (Exception e) {
            // Crypto and JSON errors get a generic restart tip; any other exception shows its own
            // message.
            if (e instanceof NoSuchAlgorithmException
                    || e instanceof InvalidKeySpecException
                    || e instanceof NoSuchPaddingException
                    || e instanceof InvalidKeyException
                    || e instanceof JSONException) {
                checkView.setBottomTip("未知异常，请退出重新进入");
            } else {
                checkView.setBottomTip(e.getMessage());
            }
        }
    }

    public void handleCheckResult(CheckResult result) {
        String code = result.code;
        // Code 100 is success, but entry is allowed only when the returned user equals the
        // logged-in userId. A mismatch or an empty userId marks the purchase failed.
        if ("100".equals(code)) {
            String status = result.getStatus();
            if (!TextUtils.isEmpty(userId) && userId.equals(result.userId)) {
                checkView.updatePurchaseStatus(1);

                final String gameId = result.gameId;
                //  success callback
                CheckSession.getListener().onAllowEnter();
                finish();

                CommonMananger.getInstance().setHykbGameId(gameId);
                PaidAntiManager antiManager = PaidAntiManager.getInstance();
                antiManager.startAnti(CheckSession.getActivity(), gameId);
                if ("0".equals(status)) {
                    antiManager.startUserSession();
                }
            } else {
                checkView.updatePurchaseStatus(2);
            }
        } else if ("103".equals(code)) {
            checkView.updatePurchaseStatus(2);
        } else if ("1001".equals(code)) {
            handleCheckFailure(Integer.parseInt("1001"), "时间戳过期");
        } else if ("2002".equals(code)) {
            handleCheckFailure(Integer.parseInt("2002"), "签名错误");
        } else if ("5001".equals(code)) {
            checkView.updatePurchaseStatus(0);
            checkView.setBottomTip("登录过期，请到快爆重新登录");
        }
    }


    /**
     * 处理校验失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void handleCheckFailure(int code, String msg) {
        LogUtils.i("HykbCheckActivity", "onCheckPurchaseFailure code = "
                + code + ",msg = " + msg);
        // -4000 and -4001 are treated as network failures that keep the screen open with a tip.
        // Any other code rejects through the session listener.
        if (code == -4001
                || code == -4000) {
            checkView.setBottomTip("网络异常，请检查网络权限是否开启");
            checkView.updatePurchaseStatus(2);
        } else {
            CheckSession.listener.onReject(code, msg);
        }
    }

    @Override
    public void showNetworkBadDialog(final ErrorBean errorBean) {
    }

}
