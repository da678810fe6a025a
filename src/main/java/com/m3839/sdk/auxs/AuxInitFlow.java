/*
 * Drives SDK startup. start checks connectivity, AuxCheckPresenter then loads the config, and
 * handleFlowResult chooses between a launch-environment block, an update dialog or the
 * CheckManager environment check. Each completing path reports through finishFlow to the finish
 * listener with the stored InitResult and a result code. networkTipDialog is created once and
 * reused, so repeated network failures show the same dialog. flowResult is set only by
 * handleFlowResult, so a code reported before any config arrives carries a null result.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.auxs.ui.UpdateTipClickListener;
import com.m3839.sdk.auxs.ui.UpdateTipDialog;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;

/**
 * 快爆初始化流程（AuxInitFlow）
 *
 * 职责：
 * 1. 组合各初始化子流程（配置加载、检查、更新）
 * 2. 通过 IFlowFinishListener 回调流程完成结果
 */
public final class AuxInitFlow implements IFlow, ITipView {

    public Activity activity;
    public final AuxCheckPresenter presenter;
    public TipDialog networkTipDialog;
    public final IFlowFinishListener<InitResult> finishListener;
    public InitResult flowResult;

    public AuxInitFlow(Activity activity, InitFlowFinishListener finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;
        this.presenter = new AuxCheckPresenter(this);
    }

    @Override
    public void start() {
        // Without a connection no request is made; the network tip's confirm button repeats this
        // same check before loading.
        if (!NetworkUtils.isConnected(activity)) {
            showNetworkTip();
        } else {
            presenter.loadConfig();
        }
    }

    public void handleFlowResult(InitResult result) {
        // A successful load can follow a retry from the network tip, so a tip that is still open
        // is closed here.
        if (networkTipDialog != null) {
            networkTipDialog.dismiss();
        }
        this.flowResult = result;
        // Type 1 needs both AppUtils checks to pass. If either fails, the user gets only a dialog
        // whose confirm kills all processes, and the flow never reports to the finish listener.
        if (result.getType() == 1) {
            // 判断是否用快爆启动
            if (!AppUtils.checkHykbTollVersionCode(activity) ||
                    !AppUtils.isQuickPlayRuntime(activity)) {
                TipDialog dialog = new TipDialog();
                dialog.setTitle("提示")
                        .setContent("该游戏目前仅支持在快爆快玩环境下运行")
                        .setConfirm("退出游戏")
                        .show(activity)
                        .setOnConfirmClickListener(view -> {
                            // A fast second tap is dropped by the ConditionUtils double-click
                            // guard.
                            if (ConditionUtils.isFastDoubleClick()) {
                                return;
                            }
                            dialog.dismiss();
                            AppUtils.killAllProcess(activity);
                        });
                return;
            }
            UpdateInfo updateInfo = flowResult.getUpdateInfo();
            // An update is offered only when updateStatus is positive; zero, a negative value or a
            // missing UpdateInfo goes straight to the environment check.
            if (updateInfo != null && updateInfo.updateStatus > 0) {
                //  更新
                UpdateTipDialog dialog = new UpdateTipDialog();
                dialog.updateInfo = updateInfo;
                dialog.setContent(updateInfo.content);
                dialog.setCancel(dialog.updateInfo.cancelText);
                dialog.setConfirm(dialog.updateInfo.confirmText);
                // Confirm opens the download target through UpdateDownloadClickListener; cancel
                // handling lives in UpdateTipClickListener.
                dialog.setOnConfirmClickListener(new UpdateDownloadClickListener(dialog));
                dialog.setOnCancelClickListener(new UpdateTipClickListener(dialog));
                // A retry from the update dialog resumes at startEnvironmentCheck, not at start.
                dialog.retryListener = new UpdateRetryListener(this);
                dialog.show(activity);
            } else {
                startEnvironmentCheck();
            }
        } else {

            //  更新
            UpdateInfo updateInfo = flowResult.getUpdateInfo();
            if (updateInfo != null && updateInfo.updateStatus > 0) {
                UpdateTipDialog dialog = new UpdateTipDialog();
                dialog.updateInfo = updateInfo;
                dialog.setContent(updateInfo.content);
                dialog.setCancel(dialog.updateInfo.cancelText);
                dialog.setConfirm(dialog.updateInfo.confirmText);
                dialog.setOnConfirmClickListener(new UpdateDownloadClickListener(dialog));
                dialog.setOnCancelClickListener(new UpdateTipClickListener(dialog));
                dialog.retryListener = new UpdateRetryListener(this);
                dialog.show(activity);
            } else {
                startEnvironmentCheck();
            }
        }
    }

    public void startEnvironmentCheck() {
        // CheckManager's failure code and message are dropped. Any failure ends the flow with
        // 3002, and success ends it with 10000.
        CheckManager.getInstance().startCheck(activity, new CheckListener() {
            @Override
            public void onCheckFailureListener(int failureCode, String failureMsg) {
                finishFlow(3002, "快爆判断检测弹窗弹出");
            }

            @Override
            public void onCheckSuccessListener() {
                finishFlow(10000, "初始化流程结束");
            }
        });
    }

    public void showNetworkTip() {
        // The dialog and its listeners are built only once. Later calls only re-show it when it is
        // not visible, so repeated failures never stack dialogs.
        if (networkTipDialog == null) {
            networkTipDialog = new TipDialog();
            networkTipDialog.setTitle("网络提示")
                    .setContent("当前网络不可用，请检查设备联网状态后重试。")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling the network tip exits the app entirely instead of
                            // finishing the flow.
                            AppUtils.killAllProcess(activity);
                        }
                    })
                    .setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConditionUtils.isFastDoubleClick()) {
                                return;
                            }
                            // 重新检查网络
                            if (!NetworkUtils.isConnected(activity)) {
                                showNetworkTip();
                            } else {
                                presenter.loadConfig();
                            }
                        }
                    })
                    .show(activity);
        } else {
            if (!networkTipDialog.isVisible()) {
                networkTipDialog.show(activity);
            }
        }
    }

    public void finishFlow(int code, String message) {
        // With no listener the result is silently dropped; flowResult is still null if no config
        // has loaded yet.
        if (finishListener != null) {
            finishListener.onFlowFinish(flowResult, code, message);
        }
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void showNetworkBadDialog(ErrorBean bean) {
    }
}
