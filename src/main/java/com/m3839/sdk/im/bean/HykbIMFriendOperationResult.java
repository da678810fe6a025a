package com.m3839.sdk.im.bean;

import java.io.Serializable;

/**
 * Plain serializable holder of the result of one friend operation on one user.
 */
public class HykbIMFriendOperationResult implements Serializable {

    private String userID;
    private int resultCode;
    private String resultInfo;

    public HykbIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

}
