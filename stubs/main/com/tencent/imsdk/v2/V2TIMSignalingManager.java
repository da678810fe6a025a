package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the IM service library's signaling manager (part of the in-memory replacement, see
 * {@link V2TIMManager}): invitations from the signed-in user to another user of the service. An
 * invitation stays open until the invitee accepts or rejects it, the inviter cancels it or its
 * timeout (counted on the main looper) runs out; the users concerned get the signaling events.
 * Nothing is pushed offline here, so the push settings change nothing.
 */
public class V2TIMSignalingManager {
    private static final class Invitation {
        final String inviter;
        final List<String> invitees;
        boolean open = true;

        Invitation(String inviter, String invitee) {
            this.inviter = inviter;
            this.invitees = Collections.singletonList(invitee);
        }
    }

    private final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Invitation> invitations = new HashMap<>();

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /** Gives the new invitation's id, or null when it could not be sent. */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        int code = im.refusal(Collections.singletonList(invitee));
        if (code != 0) {
            callback.onError(code, V2TIMManager.message(code));
            return null;
        }
        String inviteID = UUID.randomUUID().toString();
        Invitation invitation = new Invitation(im.getLoginUser(), invitee);
        invitations.put(inviteID, invitation);
        if (timeout > 0) {
            im.handler().postDelayed(() -> {
                if (invitation.open) {
                    invitation.open = false;
                    notify(invitation.inviter, l -> l.onInvitationTimeout(inviteID, invitation.invitees));
                    notify(invitee, l -> l.onInvitationTimeout(inviteID, invitation.invitees));
                }
            }, timeout * 1000L);
        }
        callback.onSuccess();
        notify(invitee, l -> l.onReceiveNewInvitation(inviteID, invitation.inviter, null, invitation.invitees, data));
        return inviteID;
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        Invitation invitation = close(inviteID, false, callback);
        if (invitation != null) {
            String invitee = V2TIMManager.getInstance().getLoginUser();
            notify(invitation.inviter, l -> l.onInviteeAccepted(inviteID, invitee, data));
        }
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        Invitation invitation = close(inviteID, false, callback);
        if (invitation != null) {
            String invitee = V2TIMManager.getInstance().getLoginUser();
            notify(invitation.inviter, l -> l.onInviteeRejected(inviteID, invitee, data));
        }
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        Invitation invitation = close(inviteID, true, callback);
        if (invitation != null) {
            notify(invitation.invitees.get(0), l -> l.onInvitationCancelled(inviteID, invitation.inviter, data));
        }
    }

    /**
     * Closes an open invitation that the signed-in user sent (byInviter) or received, and reports
     * to the callback; null if there is none.
     */
    private Invitation close(String inviteID, boolean byInviter, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        int code = im.refusal(Collections.emptyList());
        Invitation invitation = invitations.get(inviteID);
        if (code == 0 && (invitation == null || !invitation.open || (byInviter
                ? !invitation.inviter.equals(im.getLoginUser()) : !invitation.invitees.contains(im.getLoginUser())))) {
            code = V2TIMManager.ERR_NOT_FOUND;
        }
        if (code != 0) {
            callback.onError(code, code == V2TIMManager.ERR_NOT_FOUND ? "no such open invitation" : V2TIMManager.message(code));
            return null;
        }
        invitation.open = false;
        callback.onSuccess();
        return invitation;
    }

    private void notify(String userID, Consumer<V2TIMSignalingListener> event) {
        V2TIMManager.getInstance().post(userID, () -> {
            for (V2TIMSignalingListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
