/*
 * Base for managers that act as an IBaseView over one Activity. isFinishing treats a missing
 * activity as finished, and showNetworkBadDialog uses that check before showing a
 * NetworkBadDialog. The dialog's confirm button reports exit code 2005 through
 * handleExitGameCallback and then kills the app's processes.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

/**
 * manager抽象类
 */
public abstract class AbstractManager implements IBaseView {

    /**
     * Host for dialogs; while it is null isFinishing returns true and no dialog is shown.
     */
    public Activity activity;

    public NetworkBadDialog networkBadDialog; // 网络不好的弹窗

    public String TAG = this.getClass().getSimpleName();

    /**
     * activity 是否销毁
     **/
    @Override
    public boolean isFinishing() {
        if (activity == null) {
            LogUtils.i(TAG, "activity == null");
            return true;
        } else {
            return activity.isFinishing();
        }
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
        if (isFinishing()){
            return;
        }

        if (networkBadDialog != null && networkBadDialog.isShowing()){
            // 已经显示了
            return;
        }

        // A dialog that exists but is not visible is dismissed and replaced by a fresh instance
        // rather than shown again.
        if (networkBadDialog != null){
            networkBadDialog.dismiss();
        }
        networkBadDialog = new NetworkBadDialog();
        networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExitGameCallback(2005, "退出游戏或者注销账号");
                AppUtils.killAllProcess(activity);
            }
        });
        if (!networkBadDialog.isShowing()){
            networkBadDialog.show(activity,errorBean.getStatusCode());
        }
    }

    /**
     * 退出游戏时的回调，子类可重写
     * @param errorCode
     * @param errorMsg
     */
    public void handleExitGameCallback(int errorCode, String errorMsg) {

    }
}
