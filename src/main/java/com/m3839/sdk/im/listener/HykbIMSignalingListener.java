package com.m3839.sdk.im.listener;

import java.util.List;

public interface HykbIMSignalingListener {

    /**
     * 收到邀请
     *
     * @param inviteID    邀请 ID
     * @param inviter     邀请者
     * @param groupID     群ID
     * @param inviteeList 邀请列表
     * @param data        自定义数据
     */
    void onReceiveNewInvitation(String inviteID, String inviter,
                                String groupID,
                                List<String> inviteeList,
                                String data);

    /**
     * Cancelled by the inviter before the invitee responded.
     */
    void onInvitationCancelled(String inviteID, String inviter, String data);

    void onInviteeAccepted(String inviteID, String invitee, String data);

    void onInviteeRejected(String inviteID, String invitee, String data);

    /**
     * Lists the invitees that did not respond in time.
     */
    void onInvitationTimeout(String inviteID, List<String> inviteeList);
}
