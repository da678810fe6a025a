package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface AntiPresenter extends IBasePresenter {

    /**
     * Sends one anti-addiction check; status is 0, the session token or a heartbeat countdown.
     */
    void requestAnti(String gameId, long status, int ptid);

    /**
     * Drops the session token, so the next check starts a new session.
     */
    void resetToken();
}
