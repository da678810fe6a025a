/*
 * Forwards the code and message of a finished flow to the HykbAuxManager's activationListener and
 * ignores the result object. It reads the listener at finish time, so whichever listener is set
 * then is called, and it does nothing when that listener is null.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.listener.HykbAuxActivationListener;
import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class ActivationFlowListener implements IFlowFinishListener {
   public final HykbAuxManager auxManager;

   public ActivationFlowListener(HykbAuxManager manager) {
         this.auxManager = manager;
      }

   @Override
   public final void onFlowFinish(Object result, int code, String message) {
      HykbAuxActivationListener activationListener = auxManager.activationListener;
      if (activationListener != null) {
         activationListener.onResult(code, message);
      }

   }
}
