package com.tencent.imsdk.v2;

import com.tencent.imsdk.relationship.FriendApplication;
import com.tencent.imsdk.relationship.FriendApplicationResult;
import com.tencent.imsdk.relationship.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the IM service library's friendship manager (part of the in-memory replacement, see
 * {@link V2TIMManager}): friend lists and friend applications between the service's users, for
 * the user signed in on this device. An application waits with its addressee until accepted
 * (both become friends), refused or deleted; the users concerned get the friendship events.
 */
public class V2TIMFriendshipManager {
    static final int RESULT_ALREADY_FRIEND = 1;
    static final int RESULT_NOT_FRIEND = 2;

    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        listeners.add(listener);
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        V2TIMManager.User self = V2TIMManager.getInstance().self();
        if (self == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, V2TIMManager.message(V2TIMManager.ERR_NOT_LOGGED_IN));
            return;
        }
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
        result.setFriendApplicationResult(new FriendApplicationResult(new ArrayList<>(self.applications.values())));
        callback.onSuccess(result);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.User self = V2TIMManager.getInstance().self();
        if (self == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, V2TIMManager.message(V2TIMManager.ERR_NOT_LOGGED_IN));
            return;
        }
        List<V2TIMFriendInfo> friends = new ArrayList<>();
        for (String id : self.friends) {
            friends.add(friend(id));
        }
        callback.onSuccess(friends);
    }

    /** Looks for the keywords in the friends' ids and nicknames; no friend here has a remark. */
    public void searchFriends(V2TIMFriendSearchParam param, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.User self = im.self();
        if (self == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, V2TIMManager.message(V2TIMManager.ERR_NOT_LOGGED_IN));
            return;
        }
        List<V2TIMFriendInfoResult> found = new ArrayList<>();
        for (String id : self.friends) {
            String nickName = im.users.get(id).profile.getNickName();
            for (String keyword : param.keywordList) {
                if (param.searchUserID && id.contains(keyword)
                        || param.searchNickName && nickName != null && nickName.contains(keyword)) {
                    boolean both = im.users.get(id).friends.contains(im.getLoginUser());
                    found.add(new V2TIMFriendInfoResult(both ? 3 : 1, friend(id)));
                    break;
                }
            }
        }
        callback.onSuccess(found);
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        int code = im.refusal(Collections.singletonList(application.userID));
        if (code != 0) {
            callback.onError(code, V2TIMManager.message(code));
            return;
        }
        String self = im.getLoginUser();
        if (im.self().friends.contains(application.userID)) {
            callback.onSuccess(new V2TIMFriendOperationResult(application.userID, RESULT_ALREADY_FRIEND, "already friends"));
            return;
        }
        // This stub always leaves an application waiting and ignores the addressee's allow
        // setting, whereas the library adds the friend at once when that user allows anyone.
        FriendApplication pending = new FriendApplication(self, application.addWording);
        im.users.get(application.userID).applications.put(self, pending);
        callback.onSuccess(new V2TIMFriendOperationResult(application.userID, 0, ""));
        notify(application.userID, l -> l.onFriendApplicationListAdded(Collections.singletonList(wrap(pending))));
    }

    /** Delete type 2 ends the friendship both ways; any other, only in my list. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.User self = im.self();
        if (self == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, V2TIMManager.message(V2TIMManager.ERR_NOT_LOGGED_IN));
            return;
        }
        String selfID = im.getLoginUser();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String id : userIDList) {
            if (self.friends.remove(id)) {
                deleted.add(id);
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
                if (deleteType == 2 && im.users.get(id).friends.remove(selfID)) {
                    notify(id, l -> l.onFriendListDeleted(Collections.singletonList(selfID)));
                }
            } else {
                results.add(new V2TIMFriendOperationResult(id, RESULT_NOT_FRIEND, "not a friend"));
            }
        }
        callback.onSuccess(results);
        if (!deleted.isEmpty()) {
            notify(selfID, l -> l.onFriendListDeleted(deleted));
        }
    }

    /** Both become friends, whatever the response type. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        // This stub ignores the response type, whereas the library's plain agree type adds the
        // applicant to my list only, one way.
        String applicant = take(application);
        if (applicant == null) {
            callback.onError(V2TIMManager.ERR_NOT_FOUND, "no such friend application");
            return;
        }
        V2TIMManager im = V2TIMManager.getInstance();
        String self = im.getLoginUser();
        im.self().friends.add(applicant);
        im.users.get(applicant).friends.add(self);
        callback.onSuccess(new V2TIMFriendOperationResult(applicant, 0, ""));
        notify(self, l -> l.onFriendListAdded(Collections.singletonList(friend(applicant))));
        notify(applicant, l -> l.onFriendListAdded(Collections.singletonList(friend(self))));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String applicant = take(application);
        if (applicant == null) {
            callback.onError(V2TIMManager.ERR_NOT_FOUND, "no such friend application");
            return;
        }
        callback.onSuccess(new V2TIMFriendOperationResult(applicant, 0, ""));
    }

    public void deleteFriendApplication(V2TIMFriendApplication application, V2TIMCallback callback) {
        String applicant = take(application);
        if (applicant == null) {
            callback.onError(V2TIMManager.ERR_NOT_FOUND, "no such friend application");
            return;
        }
        callback.onSuccess();
    }

    static V2TIMFriendApplication wrap(FriendApplication application) {
        V2TIMFriendApplication wrapped = new V2TIMFriendApplication();
        wrapped.setFriendApplication(application);
        return wrapped;
    }

    /**
     * Removes a pending application to the signed-in user, tells them, and gives the applicant;
     * null if there is no such application.
     */
    private String take(V2TIMFriendApplication application) {
        V2TIMManager.User self = V2TIMManager.getInstance().self();
        FriendApplication pending = application.friendApplication;
        if (self == null || pending == null || !self.applications.remove(pending.userID, pending)) {
            return null;
        }
        notify(V2TIMManager.getInstance().getLoginUser(), l -> l.onFriendApplicationListDeleted(Collections.singletonList(pending.userID)));
        return pending.userID;
    }

    /**
     * The entry gets only the user id, so its remark, custom fields and profile come back empty,
     * unlike the library, which returns what it holds for that friend.
     */
    private static V2TIMFriendInfo friend(String userID) {
        FriendInfo info = new FriendInfo();
        info.userID = userID;
        V2TIMFriendInfo friend = new V2TIMFriendInfo();
        friend.setFriendInfo(info);
        return friend;
    }

    private void notify(String userID, Consumer<V2TIMFriendshipListener> event) {
        V2TIMManager.getInstance().post(userID, () -> {
            for (V2TIMFriendshipListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
