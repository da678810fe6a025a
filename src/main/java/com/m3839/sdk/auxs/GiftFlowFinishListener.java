/*
 * Forwards the gift flow's outcome to HykbAuxManager's giftListener in the order code, message,
 * gift name. The result is dropped when no listener is set.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.listener.HykbAuxGiftListener;
import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * 礼包流程完成回调实现
 *
 * 职责：
 * 1. 回调转发：将结果码、信息和结果数据回调给外部监听者
 */
public final class GiftFlowFinishListener implements IFlowFinishListener<String> {

    public final HykbAuxManager owner;

    public GiftFlowFinishListener(HykbAuxManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFlowFinish(String giftName, int resultCode, String msg) {
        // 回调转发：将结果码、信息和结果数据回调给外部监听者
        if (owner.giftListener != null) {
            owner.giftListener.onResult(resultCode, msg, giftName);
        }
    }
}
