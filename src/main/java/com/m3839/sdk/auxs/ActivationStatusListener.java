/*
 * Ends the activation check flow. A true result reports NOTIFY_ACTIVATE with code 100. A false
 * result opens the check-code dialog for the manager's activation info, passing 1.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.flow.SimpleFlowFinishListener;

public final class ActivationStatusListener extends SimpleFlowFinishListener {

    public final HykbAuxManager manager;

    public ActivationStatusListener(HykbAuxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFlowEnd(Object o) {
        // The flow's result must be a Boolean; a null would throw when unboxed in the if.
        Boolean isActivated = (Boolean) o;
        if (isActivated) {
            manager.notifyResult(HykbAuxManager.NOTIFY_ACTIVATE, 100, "");
        } else {
            manager.activationTipFlow.showCheckCodeDialog(manager.activationInfo, 1);
        }
    }
}
