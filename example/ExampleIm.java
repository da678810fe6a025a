/*
 * Two identities take turns on one IM session. The sign-in account sends a friend request and logs
 * out. The friend then logs in, reads the pending request and accepts it. Every step writes into
 * one shared AtomicReference, and print waits on it, so each call ends before the next starts. The
 * generic listener turns each typed answer into text through a Function. Values needed later (the
 * signed-in id and the request) are saved from inside callbacks into their own AtomicReferences.
 */
import android.app.Activity;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.im.HykbIM;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendApplicationResult;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMInitListener;
import com.m3839.sdk.im.listener.HykbIMValueListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * The game's part for IM: init together with the sign-in module, sign-in through it, a friend
 * request from that player to another one (who accepts it), and both players' info.
 */
public class ExampleIm {

    public static void run(Activity activity) {
        AtomicReference<String> result = new AtomicReference<>();

        HykbIM.initWithHykb(activity, "10001", 10001, new HykbIMInitListener() {
            @Override
            public void onSuccess() {
                result.set("IM init: succeeded");
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set("IM init: failed " + code + " " + msg);
            }
        });
        print(result);

        // The other player has signed in to IM once before, so the service knows them.
        HykbIM.login("player-friend", listener(result, info -> "IM login: " + info.getUserID()));
        print(result);

        // Set inside the callback before result is set. Once print returns, me already holds the
        // id that getUserInfo uses at the end.
        AtomicReference<String> me = new AtomicReference<>();
        HykbIM.loginWithHykb(activity, listener(result, info -> {
            me.set(info.getUserID());
            return "IM login with the sign-in account: " + info.getUserID();
        }));
        print(result);

        HykbIM.addFriend("player-friend", "let's play together",
                listener(result, (HykbIMFriendOperationResult r) -> "friend request to " + r.getUserID() + ": code " + r.getResultCode()));
        print(result);

        // The sign-in account must log out so the friend can log in and see the incoming request.
        HykbIM.logout(new HykbIMCallback() {
            @Override
            public void onSuccess() {
                result.set("IM logout: succeeded");
            }

            @Override
            public void onError(int code, String msg) {
                result.set("IM logout: failed " + code + " " + msg);
            }
        });
        print(result);

        HykbIM.login("player-friend", listener(result, info -> "IM login: " + info.getUserID()));
        print(result);

        // Filled in by the list callback. It is read only after print has returned, so the request
        // accepted below is the first one in that list.
        AtomicReference<HykbIMFriendApplication> application = new AtomicReference<>();
        HykbIM.getFriendApplicationList(listener(result, (HykbIMFriendApplicationResult r) -> {
            List<HykbIMFriendApplication> list = r.getHykbIMFriendApplicationList();
            application.set(list.get(0));
            return "friend requests: " + list.size() + ", from " + list.get(0).getUserID() + ": " + list.get(0).getAddWording();
        }));
        print(result);

        HykbIM.acceptFriendApplication(application.get(),
                listener(result, (HykbIMFriendOperationResult r) -> "accepted the request of " + r.getUserID() + ": code " + r.getResultCode()));
        print(result);

        // Runs as player-friend, after the accept step, so the list shows whoever that player
        // accepted.
        HykbIM.getFriendList(listener(result, (List<HykbIMFriendInfo> friends) -> "friends: " + friends.get(0).getUserID()));
        print(result);

        HykbIM.getUserInfo(Arrays.asList(me.get(), "player-friend"), listener(result, (List<HykbIMUserInfo> infos) ->
                "user info: " + infos.get(0).getUserID() + ", " + infos.get(1).getUserID()));
        print(result);
    }

    /**
     * One adapter covers every value listener. Success text comes from `describe`, while errors
     * print as "failed code msg" with no step name.
     */
    private static <T> HykbIMValueListener<T> listener(AtomicReference<String> result, Function<T, String> describe) {
        return new HykbIMValueListener<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(describe.apply(value));
            }

            @Override
            public void onError(int code, String msg) {
                result.set("failed " + code + " " + msg);
            }
        };
    }

    private static void print(AtomicReference<String> result) {
        MainLooper.waitFor(() -> result.get() != null);
        System.out.println(result.getAndSet(null));
    }
}
