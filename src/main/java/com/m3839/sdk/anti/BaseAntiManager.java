/*
 * Holds the game id, ptid, listener and presenter shared by anti managers, and hooks into the
 * application's activity lifecycle to pause and resume the heartbeat singleton. The constructor
 * builds the presenter through the subclass's initPresenter. start stores the activity and
 * parameters before calling startAnti, so startAnti can rely on them.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.util.AppUtils;

/**
 * <b>功能：</b>反沉迷功能相关类<br>
 */
public abstract class BaseAntiManager<T extends IBasePresenter> extends AbstractManager implements Application.ActivityLifecycleCallbacks {
    public String gameId;
    public int ptid;
    public AntiListener listener;
    public T presenter;
    public boolean isFromBackGround;

    public BaseAntiManager() {
        // This runs before subclass field initializers, so initPresenter must not depend on
        // subclass fields.
        presenter = initPresenter();
    }

    public abstract T initPresenter();

    public void start(Activity activity, String gameId, int ptid, AntiListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.gameId = gameId;
        this.ptid = ptid;

        startAnti();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The heartbeat resumes only after a stop seen while the app was in the background, so
        // switches between activities inside the app leave it alone.
        if (isFromBackGround) {
            HeartbeatManager.Holder.INSTANCE.pause(false);
            isFromBackGround = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == null || !this.activity.equals(activity)) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AppUtils.isAppInBackground(activity)) {
            isFromBackGround = true;
            HeartbeatManager.getInstance().pause(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public abstract void startAnti();

    public void registerActivityLifecycleCallbacks()
    {
        // Before start or after release there is no activity, and registration does nothing.
        // Unregistering below behaves the same way.
        if (activity != null)
        {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregisterActivityLifecycleCallbacks()
    {
        if (activity != null)
        {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
