package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM service library's user status: 1 online (signed in on this device), 3
 * signed out; the custom status is what the user last set.
 */
public class V2TIMUserStatus {
    private String userID;
    private int statusType;
    private String customStatus;
    private List<String> onlineDevices;

    public V2TIMUserStatus() {
    }

    V2TIMUserStatus(String userID, int statusType, String customStatus, List<String> onlineDevices) {
        this.userID = userID;
        this.statusType = statusType;
        this.customStatus = customStatus;
        this.onlineDevices = onlineDevices;
    }

    public String getUserID() {
        return userID;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(String customStatus) {
        this.customStatus = customStatus;
    }

    public List<String> getOnlineDevices() {
        return onlineDevices;
    }

    @Override
    public String toString() {
        return "V2TIMUserStatus{userID=" + userID + ", statusType=" + statusType + ", customStatus=" + customStatus + "}";
    }
}
