package com.m3839.sdk.auxs;

import java.util.ArrayList;
import java.util.Map;

/**
 * 初始化配置结果（init config reply, parsed by ConfigResponseListener）
 */
public final class InitResult {

    public final UpdateInfo updateInfo;
    public final ActivationInfo activationInfo;
    public final ActivationInfo giftInfo;
    /** The config's fastCheck: 1 means the game may only run in the quick-play runtime. */
    public final int type;
    /** Popup pages keyed by pageId. */
    public final Map<Integer, PopupPage> popups;
    /** Comment popups; never null. */
    public final ArrayList<PopupPage> evaPopups;

    public InitResult(UpdateInfo updateInfo, ActivationInfo activationInfo, ActivationInfo giftInfo, int type,
                      Map<Integer, PopupPage> popups, ArrayList<PopupPage> evaPopups) {
        this.updateInfo = updateInfo;
        this.activationInfo = activationInfo;
        this.giftInfo = giftInfo;
        this.type = type;
        this.popups = popups;
        this.evaPopups = evaPopups;
    }

    public int getType() {
        return type;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
