/*
 * A flow step that runs the forced-SDK check. start asks the presenter's model to check, with a
 * ForceSdkCheckCallback bound to that presenter. finishFlow passes the boolean outcome to the
 * finish listener when one is set.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.SimpleFlowFinishListener;

public final class AuxFlow implements IFlow, IAuxView {
   public final SimpleFlowFinishListener<Boolean> finishListener;
   public final ForceSdkPresenter presenter;

   public AuxFlow(SimpleFlowFinishListener<Boolean> finishListener) {
      this.finishListener = finishListener;
      this.presenter = new ForceSdkPresenter(this);
   }

   @Override
   public void start() {
      presenter.model.checkForceSdk(new ForceSdkCheckCallback(presenter));
   }

   @Override
   public void finishFlow(boolean result) {
      if (finishListener != null) {
         finishListener.onFlowEnd(result);
      }
   }
}
