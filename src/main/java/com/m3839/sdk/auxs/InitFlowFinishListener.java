/*
 * Stores a finished init flow's data on HykbAuxManager, then notifies its initListener with the
 * code and message. A null result, as when the flow ends before any config has loaded, stores
 * nothing and leaves initialized unchanged, but the listener is still notified.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.auxs.data.HykbActivationUiInfo;
import com.m3839.sdk.auxs.data.HykbGiftUiInfo;
import com.m3839.sdk.auxs.listener.HykbAuxInitListener;
import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * 初始化流程完成回调实现
 *
 * 职责：
 * 1. 数据拷贝：将流程产出的业务数据，赋值给管理类的成员变量
 * 2. UI 构建：将业务数据转换为 UI 数据，赋值给管理类的 UI 成员变量
 * 3. 回调转发：调用初始化回调，通知外部初始化完成
 */
public final class InitFlowFinishListener implements IFlowFinishListener<InitResult> {

    public final HykbAuxManager owner;

    public InitFlowFinishListener(HykbAuxManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFlowFinish(InitResult result, int code, String msg) {
        // 1. 数据拷贝：将流程产出的业务数据，赋值给管理类的成员变量
        if (result != null) {
            ActivationInfo activationInfo = result.activationInfo;
            ActivationInfo giftInfo = result.giftInfo;

            // Activation and gift info are stored only as a pair. If either is null, neither is
            // stored or turned into UI data, though popups are still stored.
            if (activationInfo != null && giftInfo != null) {
                owner.activationInfo = activationInfo;
                owner.giftInfo = giftInfo;

                // 2. UI 构建：将业务数据转换为 UI 数据，赋值给管理类的 UI 成员变量
                if (activationInfo.state == 1 && !activationInfo.isBlank()) {
                    owner.activationUiInfo = new HykbActivationUiInfo(
                            activationInfo.popContent,
                            activationInfo.giftCodeLink,
                            activationInfo.btnKbLink,
                            activationInfo.btnDesc,
                            activationInfo.btnStatus
                    );
                }

                // 礼包弹窗数据不为空时，才构建 UI 数据
                if (!giftInfo.isBlank()) {
                    owner.giftUiInfo = new HykbGiftUiInfo(
                            giftInfo.popContent,
                            giftInfo.giftCodeLink,
                            giftInfo.btnKbLink,
                            giftInfo.btnDesc,
                            giftInfo.btnStatus
                    );
                }
            }
            owner.pageInfoMap = result.popups;

            // Only the first evaluation popup is kept; an empty list leaves commentInfo as it was.
            if (result.evaPopups.size() > 0) {
                owner.commentInfo = result.evaPopups.get(0);
            }
            // initialized is set for any non-null result, whatever the result code.
            owner.initialized = true;
        }

        // 3. 回调转发：调用初始化回调，通知外部初始化完成
        if (owner.initListener != null) {
            owner.initListener.onInitFinish(code, msg);
        }
    }
}
