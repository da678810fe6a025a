/*
 * A serializable value object for one user's online state: the user ID, a status code from the
 * constants below, a custom status string and a list of online devices. Values are set only
 * through the full constructor and read back through getters.
 */
package com.m3839.sdk.im.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HykbIMUserStatus implements Serializable {

    /**
     * These are the codes stored in statusType: 0 unknown, 1 online, 2 offline, 3 not logged in.
     */
    public static final int V2TIM_USER_STATUS_UNKNOWN = 0;
    public static final int V2TIM_USER_STATUS_ONLINE = 1;
    public static final int V2TIM_USER_STATUS_OFFLINE = 2;
    public static final int V2TIM_USER_STATUS_UNLOGINED = 3;

    private String userId;
    private int statusType;
    private String customStatus;
    /**
     * The no-argument constructor leaves this as an empty list; the full constructor replaces it
     * with the passed list, which may be null.
     */
    private List<String> onlineDevices = new ArrayList<>();

    public HykbIMUserStatus() {
    }

    public HykbIMUserStatus(String userId, int statusType, String customStatus, List<String> onlineDevices) {
        this.userId = userId;
        this.statusType = statusType;
        this.customStatus = customStatus;
        this.onlineDevices = onlineDevices;
    }

    public String getUserID() {
        return userId;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getCustomStatus() {
        return customStatus;
    }

    public List<String> getOnlineDevices() {
        // Returns the stored list itself, so the caller's changes alter this object.
        return onlineDevices;
    }

}
