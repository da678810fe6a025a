package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.relationship.FriendApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the IM service library (com.tencent.imsdk.v2), whose published client needs
 * native libraries that cannot load here: a small working replacement, written from the SDK's
 * calls, that keeps the IM service in memory in this process. This class is the entry point and
 * this device's session: initSDK with a registered app id, login with a user signature, logout,
 * user profiles and status. The users' friends, applications and invitations live in
 * {@link V2TIMFriendshipManager} and {@link V2TIMSignalingManager}.
 * <p>
 * A user signature is "issued.valid.mac": the issue time and the validity in seconds, and the
 * hex HMAC-SHA256, under the app's key, of "appId\nuserId\nissued\nvalid". The SDK's config
 * server (stubs/server ImPaths, config/user/init) issues it with the same key. A user's account
 * is made at their first sign-in. Events for a user who is not signed in on this device wait and
 * are handed over at their next sign-in. Error codes are this stand-in's own.
 */
public class V2TIMManager {
    static final int ERR_NOT_INITIALIZED = 9001;
    static final int ERR_INVALID_USER_SIG = 9002;
    static final int ERR_USER_SIG_EXPIRED = 9003;
    static final int ERR_NOT_LOGGED_IN = 9004;
    static final int ERR_USER_NOT_FOUND = 9005;
    static final int ERR_NOT_FOUND = 9006;

    static final int LOG_INFO = 4;
    static final int LOG_ERROR = 6;

    /** Registered IM apps and their signing keys (the config server signs with the same). */
    private static final Map<Integer, String> APP_KEYS = Collections.singletonMap(1400000001, "im-app-key-1400000001");

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();
    private static final V2TIMSignalingManager SIGNALING = new V2TIMSignalingManager();

    /** One account of the service. */
    static final class User {
        final V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        int status = 3;
        String customStatus;
        final Set<String> friends = new LinkedHashSet<>();
        /** Pending applications to this user, by applicant. */
        final Map<String, FriendApplication> applications = new LinkedHashMap<>();
        /** Events that wait for this user's next sign-in. */
        final List<Runnable> waiting = new ArrayList<>();
    }

    final Map<String, User> users = new HashMap<>();
    private final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();
    private final Runnable sigExpiry = this::expire;
    private Handler handler;
    private int sdkAppID;
    private V2TIMSDKConfig config;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.config = config;
        boolean known = APP_KEYS.containsKey(sdkAppID);
        this.sdkAppID = known ? sdkAppID : 0;
        log(known ? LOG_INFO : LOG_ERROR, "initSDK " + sdkAppID + (known ? "" : ": no such app"));
        return known;
    }

    public void unInitSDK() {
        signOut();
        sdkAppID = 0;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /** 1 signed in, 3 signed out. */
    public int getLoginStatus() {
        return loginUser == null ? 3 : 1;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        long expiresAt = sdkAppID == 0 ? 0 : expiresAt(userID, userSig);
        int code = sdkAppID == 0 ? ERR_NOT_INITIALIZED : expiresAt < 0 ? ERR_INVALID_USER_SIG
                : expiresAt <= System.currentTimeMillis() ? ERR_USER_SIG_EXPIRED : 0;
        if (code != 0) {
            log(LOG_ERROR, "login " + userID + " failed: " + message(code));
            callback.onError(code, message(code));
            return;
        }
        signOut();
        User user = users.get(userID);
        if (user == null) {
            user = new User();
            user.profile.setUserID(userID);
            users.put(userID, user);
        }
        user.status = 1;
        loginUser = userID;
        handler().postDelayed(sigExpiry, expiresAt - System.currentTimeMillis());
        log(LOG_INFO, "login " + userID);
        callback.onSuccess();
        List<Runnable> events = new ArrayList<>(user.waiting);
        user.waiting.clear();
        for (Runnable event : events) {
            event.run();
        }
    }

    public void logout(V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, message(ERR_NOT_LOGGED_IN));
            return;
        }
        log(LOG_INFO, "logout " + loginUser);
        signOut();
        callback.onSuccess();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        int code = refusal(userIDList);
        if (code != 0) {
            callback.onError(code, message(code));
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String id : userIDList) {
            infos.add(users.get(id).profile);
        }
        callback.onSuccess(infos);
    }

    /** A user is online while signed in on this device, an Android one. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        int code = refusal(userIDList);
        if (code != 0) {
            callback.onError(code, message(code));
            return;
        }
        List<V2TIMUserStatus> statuses = new ArrayList<>();
        for (String id : userIDList) {
            User user = users.get(id);
            List<String> devices = user.status == 1 ? Collections.singletonList("Android") : Collections.emptyList();
            statuses.add(new V2TIMUserStatus(id, user.status, user.customStatus, devices));
        }
        callback.onSuccess(statuses);
    }

    public void setSelfStatus(V2TIMUserStatus status, V2TIMCallback callback) {
        int code = refusal(Collections.emptyList());
        if (code != 0) {
            callback.onError(code, message(code));
            return;
        }
        users.get(loginUser).customStatus = status.getCustomStatus();
        callback.onSuccess();
    }

    /** The signed-in user's account, or null. */
    User self() {
        return loginUser == null ? null : users.get(loginUser);
    }

    /** The code that stops the signed-in user's call on these users, or 0. */
    int refusal(Collection<String> userIDs) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        for (String id : userIDs) {
            if (!users.containsKey(id)) {
                return ERR_USER_NOT_FOUND;
            }
        }
        return 0;
    }

    static String message(int code) {
        switch (code) {
            case ERR_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_INVALID_USER_SIG:
                return "invalid user signature";
            case ERR_USER_SIG_EXPIRED:
                return "user signature expired";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_USER_NOT_FOUND:
                return "no such user";
            default:
                return "not found";
        }
    }

    /** Runs an event for a user now if they are signed in here, else at their next sign-in. */
    void post(String userID, Runnable event) {
        if (userID.equals(loginUser)) {
            event.run();
        } else {
            users.get(userID).waiting.add(event);
        }
    }

    /** One handler, so that a timer posted with it can be taken back. */
    Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** When the signature runs out (ms), or -1 if it is not one this app issued for this user. */
    private long expiresAt(String userID, String userSig) {
        String[] parts = userSig == null ? new String[0] : userSig.split("\\.");
        if (parts.length != 3) {
            return -1;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_KEYS.get(sdkAppID).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal((sdkAppID + "\n" + userID + "\n" + parts[0] + "\n" + parts[1]).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : expected) {
                hex.append(String.format("%02x", b));
            }
            boolean valid = MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                    parts[2].getBytes(StandardCharsets.UTF_8));
            return valid ? (Long.parseLong(parts[0]) + Long.parseLong(parts[1])) * 1000 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private void expire() {
        log(LOG_INFO, "user signature of " + loginUser + " expired");
        signOut();
        for (V2TIMSDKListener listener : new ArrayList<>(sdkListeners)) {
            listener.onUserSigExpired();
        }
    }

    private void signOut() {
        if (loginUser != null) {
            users.get(loginUser).status = 3;
            loginUser = null;
            handler().removeCallbacks(sigExpiry);
        }
    }

    private void log(int level, String text) {
        if (config != null && config.logListener != null && level >= config.logLevel) {
            config.logListener.onLog(level, text);
        }
    }
}
