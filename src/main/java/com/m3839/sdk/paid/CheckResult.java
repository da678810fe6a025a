package com.m3839.sdk.paid;

/**
 * The decoded answer of the licence server: a code, and for a full reply the user, the game and
 * the status ("0" starts the account-alive check).
 */
public final class CheckResult {

    public String code;
    public String userId;
    public String gameId;
    public String status;

    public CheckResult(String code) {
        this.code = code;
    }

    public CheckResult(String code, String userId, String gameId, String status) {
        this.code = code;
        this.userId = userId;
        this.gameId = gameId;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
