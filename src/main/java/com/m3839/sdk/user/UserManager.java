/*
 * Runs an account liveness check on every heartbeat and, when a check reports the account invalid,
 * stops the heartbeat, tells the listener and shows an exit dialog. The single instance registers
 * itself with the heartbeat manager when it is constructed. start records the activity and posts
 * the beat runnable, and each onBeat asks the presenter's model to checkAlive. The activity
 * recorded by start is used both to show the dialog and to kill processes, so start must be called
 * first.
 */
package com.m3839.sdk.user;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.anti.AliveCheckCallback;
import com.m3839.sdk.anti.AliveHeartbeatManager;
import com.m3839.sdk.anti.UserPresenter;
import com.m3839.sdk.anti.UserView;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.user.listener.UserListener;

public class UserManager implements UserView, AliveHeartbeatManager.HeartbeatListener {
    private UserPresenter presenter = new UserPresenter(this);
    private TipDialog tipDialog;
    private Activity activity;
    public UserListener listener;

    public static UserManager getInstance() {
        return UserManager.InstanceHolder.instance;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {

    }

    @Override
    public void onCheckUserFailed(int code, String msg) {

    }

    /**
     * Only a false result acts; a true result does nothing. The stop steps are the same as in
     * release: clearing running lets a later start post the beat again, and removing the pending
     * runnable halts further beats.
     */
    @Override
    public void onCheckUserResult(boolean isValid) {
        if (!isValid) {
            AliveHeartbeatManager heartbeat = AliveHeartbeatManager.InstanceHolder.instance;
            heartbeat.running = false;
            heartbeat.stopped = true;
            heartbeat.handler.removeCallbacks(heartbeat.beatRunnable);
            if (listener != null) {
                listener.onUserStatusError();
            }
            showUserExceptionDialog();
        }
    }

    /**
     * One dialog is built lazily and then reused, and later failures re-show it only when it is
     * not visible, so repeated invalid results do not stack dialogs.
     */
    private void showUserExceptionDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog();
            tipDialog.setTitle("提示").setContent("账号已在新设备登录，点击确定退出游戏")
                    .setConfirm("确定").setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onGameExit();
                            }
                            AppUtils.killAllProcess(activity);
                        }
                    }).show(activity);
        } else if (!tipDialog.isVisible()) {
            tipDialog.show(activity);
        }
    }

    @Override
    public void onBeat() {
        // Exceptions thrown while starting the check are printed and swallowed, so a failing check
        // does not propagate out of the heartbeat.
        try {
            presenter.model.checkAlive(new AliveCheckCallback(presenter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        AliveHeartbeatManager heartbeat = AliveHeartbeatManager.InstanceHolder.instance;
        heartbeat.running = false;
        heartbeat.stopped = true;
        heartbeat.handler.removeCallbacks(heartbeat.beatRunnable);
    }

    public void start(Activity activity) {
        this.activity = activity;
        AliveHeartbeatManager heartbeat = AliveHeartbeatManager.InstanceHolder.instance;
        // Only schedule the heartbeat if it is not already running
        if (!heartbeat.running) {
            heartbeat.handler.post(heartbeat.beatRunnable);
            heartbeat.running = true;
            heartbeat.stopped = false;
        }
    }

    public void start(Activity activity, UserListener listener) {
        // This replaces any earlier listener; calling start(activity) alone keeps the previous
        // listener.
        this.listener = listener;
        start(activity);
    }

    private UserManager() {
        AliveHeartbeatManager.getInstance().addListener(this);
    }

    /**
     * The instance is created when getInstance first loads this holder, and class initialization
     * ensures only one is made.
     */
    public static final class InstanceHolder {
        public static final UserManager instance = new UserManager();
    }
}
