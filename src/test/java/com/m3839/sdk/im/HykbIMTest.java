/*
 * Exercises HykbIM and its Unity facade HykbUnityIM under Robolectric against a StubServer. Before
 * each test, HykbIM is initialised for game 10001, and one Events object is registered as the SDK,
 * signaling and friendship listener. Calls report through Rec, which queues one string per answer;
 * await pumps the main looper until a string arrives and takes the oldest. Pushed events land in
 * the shared events list in arrival order, so tests clear the list before an action and compare it
 * whole afterwards. Tests switch users by logging in again, and the events sent to a user are
 * asserted after that user logs in. tearDown logs out before stopping the server.
 */
package com.m3839.sdk.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.im.bean.HykbIMFriendApplication;
import com.m3839.sdk.im.bean.HykbIMFriendApplicationResult;
import com.m3839.sdk.im.bean.HykbIMFriendInfo;
import com.m3839.sdk.im.bean.HykbIMFriendOperationResult;
import com.m3839.sdk.im.bean.HykbIMUserInfo;
import com.m3839.sdk.im.bean.HykbIMUserStatus;
import com.m3839.sdk.im.listener.HykbIMCallback;
import com.m3839.sdk.im.listener.HykbIMFriendShipListener;
import com.m3839.sdk.im.listener.HykbIMInitListener;
import com.m3839.sdk.im.listener.HykbIMSDKListener;
import com.m3839.sdk.im.listener.HykbIMSignalingListener;
import com.m3839.sdk.im.listener.HykbIMValueListener;
import com.m3839.sdk.im.unity.HykbUnityIM;
import com.m3839.sdk.im.unity.listener.UnityIMFriendApplicationResultListener;
import com.m3839.sdk.im.unity.listener.UnityIMFriendListListener;
import com.m3839.sdk.im.unity.listener.UnityIMFriendOperationResultListener;
import com.m3839.sdk.im.unity.listener.UnityIMUserListListener;
import com.m3839.sdk.im.unity.listener.UnityIMUserListener;
import com.m3839.sdk.login.HykbLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/** IM jobs through HykbIM and HykbUnityIM, against the config stand-in (game 10001) and the IM service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HykbIMTest {

    private static final String GAME = "10001";
    private StubServer server;
    private Activity activity;
    /**
     * Shared by every Events callback and compared whole, so tests clear it right before the step
     * under test.
     */
    private final List<String> events = new ArrayList<>();

    /** Records each result as "ok" or "code:msg", and keeps the last value. */
    static final class Rec<T> implements HykbIMValueListener<T>, HykbIMCallback, HykbIMInitListener {
        final List<String> got = new ArrayList<>();
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            got.add("ok");
        }

        @Override
        public void onSuccess() {
            got.add("ok");
        }

        @Override
        public void onError(int code, String msg) {
            got.add(code + ":" + msg);
        }

        @Override
        public void onFailed(int code, String msg) {
            got.add(code + ":" + msg);
        }

        String await() {
            // Pumps the main looper until some answer is queued, then removes and returns the
            // oldest. If the wait ends with nothing queued it returns no answer, which makes the
            // caller's assertEquals fail with a readable message.
            MainLooper.waitFor(() -> !got.isEmpty());
            return got.isEmpty() ? "no answer" : got.remove(0);
        }
    }

    /** Hears the SDK, signaling and friendship events, each as one line. */
    private final class Events implements HykbIMSDKListener, HykbIMSignalingListener, HykbIMFriendShipListener {
        @Override
        public void onKickedOffline() {
            events.add("kicked");
        }

        @Override
        public void onUserSigExpired() {
            events.add("sig expired");
        }

        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
            // Gives lines such as invited <id> by <inviter> [im-inv-b] play?, which the invitation
            // test matches exactly.
            events.add("invited " + inviteID + " by " + inviter + " " + inviteeList + " " + data);
        }

        @Override
        public void onInvitationCancelled(String inviteID, String inviter, String data) {
            events.add("cancelled " + inviteID + " by " + inviter + " " + data);
        }

        @Override
        public void onInviteeAccepted(String inviteID, String invitee, String data) {
            events.add("accepted " + inviteID + " by " + invitee + " " + data);
        }

        @Override
        public void onInviteeRejected(String inviteID, String invitee, String data) {
            events.add("rejected " + inviteID + " by " + invitee + " " + data);
        }

        @Override
        public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
            events.add("timeout " + inviteID + " " + inviteeList);
        }

        @Override
        public void onFriendApplicationListAdded(List<HykbIMFriendApplication> applicationList) {
            events.add("applied " + applicationList.size());
        }

        @Override
        public void onFriendApplicationListDeleted(List<String> userIDList) {
            events.add("application deleted " + userIDList);
        }

        @Override
        public void onFriendListAdded(List<HykbIMFriendInfo> users) {
            // Only the first entry of the added list is named.
            events.add("friend added " + users.get(0).getUserID());
        }

        @Override
        public void onFriendListDeleted(List<String> userIDList) {
            events.add("friend deleted " + userIDList);
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rec<Void> init = new Rec<>();
        // Every test needs this init to answer ok; the release test shows that after release,
        // calls answer 9001.
        HykbIM.initWithHykb(activity, GAME, 10001, init);
        assertEquals("ok", init.await());
        // One Events instance serves all three listener kinds, so events of every kind share one
        // list in arrival order.
        Events listener = new Events();
        HykbIM.addHykbIMSDKListener(listener);
        HykbIM.addHykbIMSignalingListener(listener);
        HykbIM.addHykbIMFriendShipListener(listener);
    }

    @After
    public void tearDown() {
        // Passes no callback, since the cleanup logout's answer is not checked.
        HykbIM.logout(null);
        server.stop();
    }

    private HykbIMUserInfo login(String userId) {
        // Logs in as the given id, which makes it the session user for later calls, and fails the
        // test unless the answer is ok.
        Rec<HykbIMUserInfo> rec = new Rec<>();
        HykbIM.login(userId, rec);
        assertEquals("ok", rec.await());
        return rec.value;
    }

    /** Signs in with the sign-in stand-in's account and gives its id. */
    private String loginWithHykb() {
        Rec<HykbIMUserInfo> rec = new Rec<>();
        HykbIM.loginWithHykb(activity, rec);
        assertEquals("ok", rec.await());
        return rec.value.getUserID();
    }

    @Test
    public void initAsksTheServerForTheAppAndReleaseEndsTheSdk() {
        Rec<HykbIMUserInfo> rec = new Rec<>();
        // An unknown game fails init with 2001 after its id is sent to config/game/init; a login
        // right after gets the same 2001 answer.
        HykbIM.init(activity, "99999", rec);
        assertEquals("2001:unknown game", rec.await());
        assertEquals("99999", server.last("config/game/init").param("gameId"));
        HykbIM.login("im-init", rec);
        assertEquals("2001:unknown game", rec.await());

        HykbIM.init(activity, GAME, rec);
        assertEquals("ok", rec.await());
        // After release, login answers 9001 even though init had succeeded.
        HykbIM.release();
        HykbIM.login("im-init", rec);
        assertEquals("9001:sdk not initialized", rec.await());
    }

    @Test
    public void loginIsLoginAndLogoutAlsoWithTheHykbAccount() {
        assertFalse(HykbIM.isLogin());
        assertEquals("im-login", login("im-login").getUserID());
        // The config/user/init request carries both the user id and GAME.
        assertEquals("im-login", server.last("config/user/init").param("userId"));
        assertEquals(GAME, server.last("config/user/init").param("gameId"));
        assertTrue(HykbIM.isLogin());
        Rec<Void> rec = new Rec<>();
        HykbIM.logout(rec);
        assertEquals("ok", rec.await());
        assertFalse(HykbIM.isLogin());
        // A second logout while already logged out answers 9004.
        HykbIM.logout(rec);
        assertEquals("9004:not logged in", rec.await());

        String account = loginWithHykb();
        // The IM user id is the HykbLogin account's id.
        assertEquals(HykbLogin.getUser().getUserId(), account);
        assertTrue(HykbIM.isLogin());
        HykbIM.logoutWithHykb(activity, rec);
        assertEquals("ok", rec.await());
        // logoutWithHykb also clears the HykbLogin user.
        assertNull(HykbLogin.getUser());
        assertFalse(HykbIM.isLogin());
    }

    @Test
    public void invitationsReachTheOtherUserWithTheirEvents() {
        // im-inv-b logs in first so it exists as a user, then the Hykb account takes over the
        // session.
        login("im-inv-b");
        String a = loginWithHykb();
        Rec<Void> rec = new Rec<>();
        // Inviting oneself returns an empty invite id and answers 600003.
        assertEquals("", HykbIM.invite(a, "x", rec));
        assertEquals("600003:you cannot invite yourself", rec.await());
        // invite returns the id at once, while its answer arrives later through rec.
        String first = HykbIM.invite("im-inv-b", "play?", rec);
        assertEquals("ok", rec.await());
        HykbIM.cancel(first, "later", rec);
        assertEquals("ok", rec.await());
        String second = HykbIM.invite("im-inv-b", "duel?", rec);
        String third = HykbIM.invite("im-inv-b", "race?", rec);
        // Two invites sent without awaiting queue two answers in rec.got; they are checked
        // together and then cleared so later awaits start empty.
        assertEquals(Arrays.asList("ok", "ok"), rec.got);
        rec.got.clear();

        events.clear();
        // Logging in as im-inv-b delivers the three invitations and the cancel in the order they
        // were sent.
        login("im-inv-b");
        assertEquals(Arrays.asList("invited " + first + " by " + a + " [im-inv-b] play?", "cancelled " + first + " by " + a + " later",
                "invited " + second + " by " + a + " [im-inv-b] duel?", "invited " + third + " by " + a + " [im-inv-b] race?"), events);
        HykbIM.accept(second, "yes", rec);
        assertEquals("ok", rec.await());
        HykbIM.reject(third, "busy", rec);
        assertEquals("ok", rec.await());
        // A rejected invitation is closed, so accepting it afterwards answers 9006.
        HykbIM.accept(third, "yes", rec);
        assertEquals("9006:no such open invitation", rec.await());

        events.clear();
        // Back as the Hykb account, the accept and reject replies arrive as events.
        loginWithHykb();
        assertEquals(Arrays.asList("accepted " + second + " by im-inv-b yes", "rejected " + third + " by im-inv-b busy"), events);
        events.clear();
        String fourth = HykbIM.invite("im-inv-b", "again?", rec);
        // Advancing the main looper clock by 61 seconds, with no reply sent, times out the fourth
        // invite, which is reported with its invitee list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Collections.singletonList("timeout " + fourth + " [im-inv-b]"), events);
    }

    @Test
    public void userInfoAndStatusForOneAndForAList() {
        login("im-info-b");
        login("im-info-a");
        Rec<Void> done = new Rec<>();
        HykbIM.setUserStatus(new HykbIMUserStatus("im-info-a", 0, "in a match", null), done);
        assertEquals("ok", done.await());
        Rec<HykbIMUserStatus> status = new Rec<>();
        HykbIM.getUserStatus("im-info-a", status);
        assertEquals("ok", status.await());
        // The read-back status is online, and the custom text set above comes back too.
        assertEquals(HykbIMUserStatus.V2TIM_USER_STATUS_ONLINE, status.value.getStatusType());
        assertEquals("in a match", status.value.getCustomStatus());
        Rec<List<HykbIMUserStatus>> statuses = new Rec<>();
        HykbIM.getUserStatus(Arrays.asList("im-info-a", "im-info-b"), statuses);
        assertEquals("ok", statuses.await());
        // im-info-b, second in the list, logged in earlier but is no longer the session user, and
        // it is reported as not logged in.
        assertEquals(HykbIMUserStatus.V2TIM_USER_STATUS_UNLOGINED, statuses.value.get(1).getStatusType());
        // One unknown id fails the whole list call with 9005 instead of giving a partial result.
        HykbIM.getUserStatus(Arrays.asList("im-info-a", "im-nobody"), statuses);
        assertEquals("9005:no such user", statuses.await());

        Rec<HykbIMUserInfo> info = new Rec<>();
        HykbIM.getUserInfo("im-info-b", info);
        assertEquals("ok", info.await());
        assertEquals("im-info-b", info.value.getUserID());
        HykbIM.getUserInfo("im-nobody", info);
        assertEquals("9005:no such user", info.await());
        Rec<List<HykbIMUserInfo>> infos = new Rec<>();
        HykbIM.getUserInfo(Arrays.asList("im-info-b", "im-info-a"), infos);
        assertEquals("ok", infos.await());
        // The list answer keeps the requested order: im-info-a was asked for second and comes back
        // second.
        assertEquals("im-info-a", infos.value.get(1).getUserID());
    }

    @Test
    public void friendRequestsAcceptedRefusedAndDeletedWithTheirEvents() {
        login("im-fr-b");
        Rec<HykbIMFriendOperationResult> result = new Rec<>();
        // Each login switches the session user. c and d send requests to b here, and the Hykb
        // account adds a third below.
        login("im-fr-c");
        HykbIM.addFriend("im-fr-b", "from c", result);
        assertEquals("ok", result.await());
        login("im-fr-d");
        HykbIM.addFriend("im-fr-b", "from d", result);
        assertEquals("ok", result.await());
        String a = loginWithHykb();
        // Adding oneself answers 600002.
        HykbIM.addFriend(a, "me", result);
        assertEquals("600002:you cannot add yourself", result.await());
        // A 31-character add word answers 600001, while the 30-character one below is accepted.
        HykbIM.addFriend("im-fr-b", "0123456789012345678901234567890", result);
        assertEquals("600001:addWord Text cannot exceed 30 words ", result.await());
        HykbIM.addFriend("im-fr-b", "012345678901234567890123456789", result);
        assertEquals("ok", result.await());
        assertEquals("im-fr-b", result.value.getUserID());
        // A result code of 0 marks success for that user.
        assertEquals(0, result.value.getResultCode());

        events.clear();
        login("im-fr-b");
        // Logging in as b delivers one applied event per pending request, three in all.
        assertEquals(Arrays.asList("applied 1", "applied 1", "applied 1"), events);
        Rec<HykbIMFriendApplicationResult> pending = new Rec<>();
        HykbIM.getFriendApplicationList(pending);
        assertEquals("ok", pending.await());
        List<HykbIMFriendApplication> applications = pending.value.getHykbIMFriendApplicationList();
        // A's application is found by id. The refuse and delete below assume index 0 is c's
        // request and index 1 is d's, as the event list confirms.
        HykbIMFriendApplication fromA = applications.stream().filter(x -> x.getUserID().equals(a)).findFirst().get();
        assertEquals("012345678901234567890123456789", fromA.getAddWording());
        events.clear();
        // Accepting removes the application and adds A as a friend, so it gives two events.
        HykbIM.acceptFriendApplication(fromA, result);
        assertEquals("ok", result.await());
        assertEquals(a, result.value.getUserID());
        HykbIM.refuseFriendApplication(applications.get(0), result);
        assertEquals("ok", result.await());
        assertEquals("im-fr-c", result.value.getUserID());
        Rec<Void> done = new Rec<>();
        HykbIM.deleteFriendApplication(applications.get(1), done);
        assertEquals("ok", done.await());
        // Accepting an application that was already refused answers 9006.
        HykbIM.acceptFriendApplication(applications.get(0), result);
        assertEquals("9006:no such friend application", result.await());
        assertEquals(Arrays.asList("application deleted [" + a + "]", "friend added " + a,
                "application deleted [im-fr-c]", "application deleted [im-fr-d]"), events);

        Rec<List<HykbIMFriendInfo>> friends = new Rec<>();
        HykbIM.getFriendList(friends);
        assertEquals("ok", friends.await());
        assertEquals(a, friends.value.get(0).getUserID());
        // Searches with A's id minus its first two characters, which matches only A.
        HykbIM.searchFriends(a.substring(2), friends);
        assertEquals("ok", friends.await());
        assertEquals(1, friends.value.size());
        events.clear();
        Rec<List<HykbIMFriendOperationResult>> deleted = new Rec<>();
        // Deletes one friend and one non-friend: the results come back one per id in the same
        // order, 0 for A and non-zero for c, and only A gives a friend deleted event.
        HykbIM.deleteFromFriendList(Arrays.asList(a, "im-fr-c"), deleted);
        assertEquals("ok", deleted.await());
        assertEquals(0, deleted.value.get(0).getResultCode());
        assertTrue(deleted.value.get(1).getResultCode() != 0);
        assertEquals(Collections.singletonList("friend deleted [" + a + "]"), events);
        HykbIM.getFriendList(friends);
        assertEquals("ok", friends.await());
        assertTrue(friends.value.isEmpty());
    }

    @Test
    public void signatureExpiryReachesTheSdkListenerAfterTheCachedUserIsDropped() {
        login("im-exp");
        events.clear();
        // Idling seven days lets the login signature expire. The SDK listener hears sig expired,
        // the session is dropped, and later calls answer 9004.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(7));
        assertEquals(Collections.singletonList("sig expired"), events);
        assertFalse(HykbIM.isLogin());
        Rec<HykbIMUserInfo> info = new Rec<>();
        HykbIM.getUserInfo("im-exp", info);
        assertEquals("9004:not logged in", info.await());
    }

    @Test
    public void unityFacadeForwardsThroughItsListenerTypes() {
        // One Rec<Object> receives every Unity callback, so each value is cast to the type that
        // call delivers.
        Rec<Object> rec = new Rec<>();
        login("im-unity");
        login("im-unity-friend");
        // The session user is im-unity-friend, so this sends it a request to im-unity, which logs
        // in through the facade and accepts it.
        HykbUnityIM.addFriend("im-unity", "hi", unity(UnityIMFriendOperationResultListener.class, rec));
        assertEquals("ok", rec.await());
        HykbUnityIM.login("im-unity", unity(UnityIMUserListener.class, rec));
        assertEquals("ok", rec.await());
        assertEquals("im-unity", ((HykbIMUserInfo) rec.value).getUserID());
        HykbUnityIM.getUserInfo(Collections.singletonList("im-unity"), unity(UnityIMUserListListener.class, rec));
        assertEquals("ok", rec.await());
        assertEquals(1, ((List<?>) rec.value).size());
        HykbUnityIM.getFriendApplicationList(unity(UnityIMFriendApplicationResultListener.class, rec));
        assertEquals("ok", rec.await());
        HykbIMFriendApplication application = ((HykbIMFriendApplicationResult) rec.value).getHykbIMFriendApplicationList().get(0);
        HykbUnityIM.acceptFriendApplication(application, unity(UnityIMFriendOperationResultListener.class, rec));
        assertEquals("ok", rec.await());
        HykbUnityIM.getFriendList(unity(UnityIMFriendListListener.class, rec));
        assertEquals("ok", rec.await());
        assertEquals("im-unity-friend", ((HykbIMFriendInfo) ((List<?>) rec.value).get(0)).getUserID());
    }

    /** A Unity listener that hands its results to rec. */
    @SuppressWarnings("unchecked")
    private static <L> L unity(Class<L> type, Rec<Object> rec) {
        // A dynamic proxy implements the given Unity listener interface. onSuccess passes its
        // first argument to rec, onError passes its code and message, and any other method is
        // ignored and returns null.
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onSuccess")) {
                rec.onSuccess(args[0]);
            } else if (method.getName().equals("onError")) {
                rec.onError((Integer) args[0], (String) args[1]);
            }
            return null;
        });
    }
}
