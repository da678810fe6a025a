/*
 * Runs the environment check for a game activity and acts on the result. startCheck stores the
 * activity and listener, then asks the presenter to fetch the config. The presenter answers
 * through onCheckSuccessListener or onCheckFailureListener. On success the required-app check runs
 * first, and the blocklist check runs only if it passes. Each failing check shows a dialog whose
 * exit button kills the app's processes, and the listener receives code 101, 102 or 103. A network
 * failure shows a tip dialog with the same exit action.
 */
package com.m3839.sdk.check;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.check.ui.LimitDialog;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

public class CheckManager extends AbstractManager implements ICheckView {

    public ICheckPresenter presenter = new CheckPresenter(this);
    public CheckListener listener;


    /**
     * The holder class creates the single instance on the first getInstance call, because the JVM
     * initializes a class only once.
     */
    public static final class InstanceHolder {
        public static final CheckManager instance = new CheckManager();
    }

    public static CheckManager getInstance() {
        return InstanceHolder.instance;
    }

    private CheckManager() {
        // empty
    }

    /**
     * The listener hears the failure before the dialog appears. The dialog offers only an exit
     * button, so the game cannot continue past a failed request.
     */
    @Override
    public void onCheckFailureListener(int code, String msg) {
        if (null != listener) {
            listener.onCheckFailureListener(code, msg);
        }
        final TipDialog dialog = new TipDialog();
        dialog.setTitle("网络提示").setContent("当前网络异常，请检查设备联网状态后重试")
                .setConfirm("退出游戏").show(activity).setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.killAllProcess(activity);
            }
        });
    }

    @Override
    public void onCheckSuccessListener(final CheckConfig config) {
        // Any exception thrown by either check, for example from a package lookup or a dialog, is
        // reported as code 101 instead of propagating.
        try {
            // 检测是否存在关联App
            boolean checkEnvFlag = checkEnvFromChannelApp(config);
            if (!checkEnvFlag){
                if (null != listener) {
                    listener.onCheckFailureListener(102, "未安装关联App");
                }
                return;
            }

            // 检测是否存在黑名单App
            boolean noIllegalApp = checkEnvFromIllegalApp(config);
            if (noIllegalApp){
                if (null != listener) {
                    listener.onCheckSuccessListener();
                }
            }else {
                if (null != listener) {
                    listener.onCheckFailureListener(103, "存在恶意应用");
                }
            }

        } catch (Exception e) {
            if (null != listener) {
                listener.onCheckFailureListener(101, "检测异常");
            }
        }
    }

    //检测是否安装了渠道关联App
    private boolean checkEnvFromChannelApp(final CheckConfig config) {
        // Returns true when no required apps are configured or when at least one listed package is
        // installed. The loop stops at the first hit, so count is only ever 0 or 1. If none is
        // found, it shows a dialog offering exit or the configured website and returns false.
        ArrayList<CheckApp> list = config.getCheckAppList();
        if (list == null) {
            return true;
        }
        if (list.size() <= 0) {
            return true;
        }

        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(activity, list.get(i).getPackageName());
            if(packageInfo != null){
                LogUtils.i(TAG, "checkEnvFromChannelApp packageName:"+list.get(i).getPackageName());
                count++;
                break;
            }
        }

        LogUtils.i( TAG,"=============,"+config.getCheckTip()+","+
                config.getIllegalAppTip()+",count:"+count);
        if( count >= 1) {
            return true;
        }else{
            final LimitDialog dialog = new LimitDialog();
            dialog.setCancel("退出游戏").setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppUtils.killAllProcess(activity);
                }
            }).setConfirm("前往官网下载").setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty website, this button does nothing and the dialog stays open.
                    if(TextUtils.isEmpty(config.getWebsite())){
                        return;
                    }
                    AppUtils.openUrl(activity,config.getWebsite());
                }
            });
            dialog.show(activity, config.getCheckTip());
            return false;
        }
    }

    //检测黑名单
    private boolean checkEnvFromIllegalApp(CheckConfig config) {
        // Collects the display name of every installed blocklisted package, joined by the
        // enumeration comma. For example, hits on A and B give "A、B", which replaces {appname} in
        // the tip.
        ArrayList<CheckApp> list = config.getIllegalAppList();
        if (list == null) {
            return true;
        }
        if (list.size() <= 0) {
            return true;
        }
        boolean flag = false;
        int count = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = AppUtils.getPackageInfo(activity, list.get(i).getPackageName());
            if(packageInfo != null){
                LogUtils.i(TAG, "checkEnvFromIllegalApp packageName:"+list.get(i).getPackageName());
                // A separator is added only between names, never before the first one.
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("、");
                }
                builder.append(list.get(i).getAppName());
                flag = true;
                count++;
            }
        }

        if( flag && count >0) {
                final LimitDialog dialog = new LimitDialog();
                dialog.setConfirm("退出游戏").setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AppUtils.killAllProcess(activity);
                    }
                });
                // A tip without {appname} is shown unchanged.
                dialog.show(activity, config.getIllegalAppTip().replace("{appname}", builder.toString()));
                return false;
        }else{
            return true;
        }
    }


    public void startCheck(Activity activity, CheckListener listener) {
        // The activity must be set before the request, because the callbacks use it for package
        // lookups and dialogs.
        this.activity = activity;
        this.listener = listener;
        ((CheckPresenter) presenter).requestCheck();
    }

}
