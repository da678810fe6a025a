/*
 * Turns the presenter's check results into heartbeat, countdown and on-screen responses. checkAnti
 * asks the presenter for a check with the game id, ptid and a status value. The presenter answers
 * through the AntiView methods, which restart or stop the shared HeartbeatManager and
 * CountDownManager singletons and show, update or dismiss the anti dialog, the float popup and the
 * real-name dialog. Heartbeat alerts, countdown ends and dialog actions loop back into checkAnti,
 * passing 0 or the token kept on the heartbeat singleton. start must set the activity before
 * anything can show, and release drops the heartbeat listener and the activity.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.view.floatview.HykbFloatView;
import com.m3839.sdk.common.view.floatview.OnClickListener;

import java.util.Arrays;
import java.util.List;

public class AntiManager extends BaseAntiManager<AntiPresenter> implements AntiView
{
    /**
     * Counts silent retries after network failures for users with a positive id-card status. It is
     * reset to zero on a successful load and on release.
     */
    private int retryCount = 0;
    /**
     * Latest data from a ban or heartbeat-play callback. Its countDown replaces the default of 60
     * when the heartbeat is restarted after a network error outside anti status 1.
     */
    private AntiData antiData;
    public AntiDialog antiDialog;
    public HykbFloatView hykbFloatView;

    /**
     * Created on the first doRealName call and reused by every later call.
     */
    public RealNameDialog realNameDialog;
    /** The real-name listener of the latest doRealName call. */
    private AntiRealNameListener realNameListener;
    public NetworkBadDialog networkBadDialog;

    /**
     * Shared by every AntiDialog that showAntiDialog creates.
     */
    private AntiDialog.OnAntiDialogListener onAntiDialogListener = new AntiDialog.OnAntiDialogListener()
    {
        @Override
        public void onCloseDialog(AntiItem item)
        {
            // Closing the dialog hands its item to the float popup, which then shows it.
            showAntiFloat(item);

            if (listener != null)
            {
                listener.onAntiCloseDialogListener();
            }
        }

        @Override
        public void onRealName()
        {
            doRealName();
        }

        @Override
        public void onExitGame()
        {
            // The game listener hears about the exit before the init flag is cleared and all the
            // app's processes are killed.
            if (listener != null)
            {
                listener.onAntiExitGameListener();
            }
            CommonMananger.getInstance().setInitOk(false);
            AppUtils.killAllProcess(activity);
        }

        @Override
        public void onRetry()
        {
            // Only the presenter token is reset here. The heartbeat singleton's antiToken is not
            // zeroed and is passed as the status of the new check.
            dismissAntiDialog();

            presenter.resetToken();
            checkAnti(HeartbeatManager.Holder.INSTANCE.antiToken);
        }
    };

    private HeartbeatManager.HeartListener heartListener = new HeartbeatManager.HeartListener() {
        @Override
        public void onHeartbeatAlert(AntiItem item)
        {
            // Level 2 alerts only get the float popup. Any other level goes through the type-based
            // choice in showAntiDialogOrFloat as a one-item list.
            if (item.level != 2)
            {
                showAntiDialogOrFloat(Arrays.asList(item));
            }
            else
            {
                showAntiFloat(item);
            }
        }

        @Override
        public void onCountDown(int countDown)
        {
            // The heartbeat's countdown value becomes the status of the new check unchanged.
            checkAnti(countDown);
        }
    };

    private CountDownManager.CountDownListener countDownListener = new CountDownManager.CountDownListener()
    {
        @Override
        public void onCountDownFinish(boolean finished, int status)
        {
            // When finished, both tokens are zeroed and a fresh check runs with status 0.
            // Otherwise status is handed to the open dialog's countdown display.
            if (finished)
            {
                resetAntiToken();
                checkAnti(0L);
            }
            else if (antiDialog != null)
            {
                // No dialog exists when the ban came for a missing or finishing activity, or
                // before the posted dialog creation ran.
                antiDialog.updateCountDown(status);
            }
        }
    };

    public AntiManager()
    {
        // Registered once per instance; the heartbeat singleton keeps this listener until release.
        HeartbeatManager.getInstance().addListener(heartListener);
    }

    /**
     * Callers pass 0, a heartbeat countdown, or the heartbeat singleton's antiToken as the status.
     */
    public void checkAnti(long status)
    {
        presenter.requestAnti(gameId, status, ptid);
    }

    public void dismissRealNameDialog()
    {
        if (realNameDialog != null)
        {
            realNameDialog.dismiss();
        }
    }

    private void dismissAntiDialog()
    {
        if (antiDialog != null)
        {
            antiDialog.dismiss();
        }
    }

    private void dismissAntiDialogOrFloat()
    {
        dismissAntiFloat();
        dismissAntiDialog();
    }

    private void dismissAntiFloat()
    {
        if (hykbFloatView != null)
        {
            hykbFloatView.cancel();
        }
    }

    private void showAntiDialog(final List<AntiItem> items)
    {
        LogUtils.i(TAG, "showAntiDialog ");
        // A missing or finishing activity leaves everything as it is. An empty item list still
        // cancels the float popup before returning.
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        if (hykbFloatView != null)
        {
            hykbFloatView.cancel();
        }

        if (items == null || items.size() <= 0)
        {
            return;
        }

        // The dialog work is posted to the main thread, so antiDialog may still be null or stale
        // when this method returns.
        HandlerUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A showing dialog is updated in place. Otherwise any old hidden instance is
                // dismissed and replaced by a new one wired to the shared listener.
                if (antiDialog != null && antiDialog.isShowing())
                {
                    LogUtils.i(TAG, "showAntiDialog update");
                    antiDialog.update(items);
                }
                else
                {
                    LogUtils.i(TAG, "showAntiDialog show");

                    if (antiDialog != null)
                    {
                        antiDialog.dismiss();
                    }
                    antiDialog = new AntiDialog();
                    antiDialog.setListener(onAntiDialogListener);
                    if (!antiDialog.isShowing())
                    {
                        antiDialog.show(activity, items);
                    }
                }
            }
        });
    }

    private void showAntiDialogOrFloat(List<AntiItem> items)
    {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown");
        if (items == null || items.size() <= 0)
        {
            return;
        }

        LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown size:" + items.size());
        // One item: type 1 shows the dialog, type 2 shows the float, and other types show nothing.
        // Two items: the dialog appears only if either has type 1. Three or more items are
        // ignored. Example: types [2, 1] show the dialog with both items, while [2, 2] show
        // nothing.
        if (items.size() == 1)
        {
            AntiItem item = items.get(0);
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown type:" + item.getType());
            switch (item.getType())
            {
                case 1:
                {
                    showAntiDialog(items);
                    break;
                }
                case 2:
                {
                    showAntiFloat(item);
                    break;
                }
            }
        }
        else if (items.size() == 2)
        {
            boolean isHaveDialogType = items.get(0).getType() == 1
                || items.get(1).getType() == 1;
            if (isHaveDialogType)
            {
                showAntiDialog(items);
            }
        }
    }

    private void showAntiFloat(AntiItem item)
    {
        LogUtils.i(TAG, "showAntiFloat ");

        if (item == null)
        {
            return;
        }
        final String tip = item.getTip();
        final PopLinkInfo link = item.getPopLink();

        // The existing float is reused only when it was built for the current activity. After a
        // switch to another activity a new float is built for it.
        if (hykbFloatView != null && hykbFloatView.getContext() == activity)
        {
            LogUtils.i(TAG, "showAntiFloat 22222");
            hykbFloatView.setText(ResourcesUtils.getId(activity, "tv_tip"), Html.fromHtml(tip));
            hykbFloatView.setText(ResourcesUtils.getId(activity, "tv_detail"), link != null ? link.getName() : "");
            hykbFloatView.show();
        }
        else
        {
            LogUtils.i(TAG, "showAntiFloat 3333");
            // A new float gets duration 5000, top-start gravity and an 8 dp offset. Its close
            // button cancels it and clears the field, so the next call builds a fresh float.
            hykbFloatView = new HykbFloatView(activity)
                    .setDuration(5000)
                    .setView(ResourcesUtils.getLayoutId(activity, "hykb_anti_float_pop"))
                    .setGravity(Gravity.START | Gravity.TOP)
                    .setYOffset(ScreenUtils.dip2px(activity, 8.0F))
                    .setText(ResourcesUtils.getId(activity, "tv_tip"), Html.fromHtml(tip))
                    .setText(ResourcesUtils.getId(activity, "tv_detail"), link != null ? link.getName() : "")
                    .setOnClickListener(ResourcesUtils.getId(activity, "iv_close"), new OnClickListener()
                    {
                        @Override
                        public void onClick(HykbFloatView floatView, View view)
                        {
                            floatView.cancel();
                            hykbFloatView = null;
                        }
                    })
                    .setOnClickListener(ResourcesUtils.getId(activity, "tv_detail"), new OnClickListener()
                    {
                        @Override
                        public void onClick(HykbFloatView floatView, View view)
                        {
                            // Tapping the detail text opens the link's URL with an ACTION_VIEW
                            // intent. A missing link or an empty URL makes the tap do nothing.
                            if (link != null && !TextUtils.isEmpty(link.getUrl()))
                            {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link.getUrl()));
                                activity.startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    public void doRealName()
    {
        // This form stores a null listener, so real-name errors from it reach no caller.
        doRealName(null);
    }

    public void doRealName(final AntiRealNameListener realNameListener)
    {
        // The dialog and its callbacks are built once; errors go to the listener of the latest call.
        this.realNameListener = realNameListener;
        if (realNameDialog == null)
        {
            realNameDialog = new RealNameDialog();
            realNameDialog.onRealNameListener = new RealNameDialog.OnRealNameListener()
            {
                @Override
                public void onRealNameSuccess()
                {
                    // On success the dialog closes and a new check runs with the heartbeat
                    // singleton's token, without resetting the presenter token.
                    realNameDialog.dismiss();
                    checkAnti(HeartbeatManager.Holder.INSTANCE.antiToken);

                    if (listener != null)
                    {
                        listener.onAntiCloseDialogListener();
                    }
                }

                @Override
                public void onRealNameError(int statusCode, String msg)
                {
                    // On error both dialogs close and the latest caller gets the status code and
                    // message. Then the presenter token is reset and a new check runs.
                    dismissAntiDialog();
                    realNameDialog.dismiss();
                    if (AntiManager.this.realNameListener != null)
                    {
                        AntiManager.this.realNameListener.onAntiRealNameListener(statusCode, msg);
                    }
                    presenter.resetToken();
                    checkAnti(HeartbeatManager.Holder.INSTANCE.antiToken);
                }
            };
        }
        realNameDialog.show(activity);
    }

    private void showNetworkBadDialogInner(final int statusCode)
    {
        HandlerUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The network dialog and its confirm handler are created once. Each call shows the
                // same dialog with the new status code.
                if (networkBadDialog == null)
                {
                    networkBadDialog = new NetworkBadDialog();
                    networkBadDialog.setOnConfirmClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Confirm exits the same way as the anti dialog's exit: notify the
                            // listener, clear the init flag, then kill the processes.
                            if (listener != null)
                            {
                                listener.onAntiExitGameListener();
                            }
                            CommonMananger.getInstance().setInitOk(false);
                            AppUtils.killAllProcess(activity);
                        }
                    });
                }

                networkBadDialog.show(activity, statusCode);
            }
        });
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean)
    {
        // Anti status 1: users with id-card status at or below 0 get the network dialog at once.
        // Others get two silent retries, each a status-0 check with the countdown and heartbeat
        // stopped. Example: retryCount 0 retries, 1 retries, 2 shows the dialog. Any other anti
        // status restarts the heartbeat with delay 200.
        if (CommonMananger.getInstance().getAntiStatus() == 1)
        {
            dismissAntiDialog();
            LogUtils.i(TAG, "getUserIdcardStatus:" + SharedDataUtil.getUserIdcardStatus() + ",retryCount:" + retryCount);
            if (SharedDataUtil.getUserIdcardStatus() <= 0)
            {
                showNetworkBadDialogInner(errorBean.getStatusCode());
            }
            else
            {
                if (retryCount < 2)
                {
                    checkAnti(0L);
                    CountDownManager.getInstance().cancel();
                    HeartbeatManager.getInstance().stop();

                    retryCount++;
                }
                else
                {
                    showNetworkBadDialogInner(errorBean.getStatusCode());
                }
            }
        }
        else
        {
            HeartbeatManager heartbeat = HeartbeatManager.getInstance();
            heartbeat.setDelay(200);
            heartbeat.stop();

            // Falls back to 60 when no data has arrived yet.
            int countDown = 60;
            if (antiData != null)
            {
                countDown = antiData.getCountDown();
            }
            heartbeat.start(countDown);
        }
    }

    public void resetAntiToken()
    {
        // With a null presenter the heartbeat token is left unchanged as well.
        if (presenter == null)
        {
            return;
        }

        HeartbeatManager.Holder.INSTANCE.antiToken = 0;
        presenter.resetToken();
    }

    @Override
    public AntiPresenter initPresenter()
    {
        return new AntiPresenterImpl(this);
    }

    @Override
    public void onAntiBanGame(AntiData data)
    {
        LogUtils.i(TAG, "onAntiBanGame");
        antiData = data;
        showAntiDialog(data.getItems());
        // Unregistering keeps onActivityStarted and onActivityStopped from resuming or pausing the
        // heartbeat while the ban is up.
        unregisterActivityLifecycleCallbacks();
        HeartbeatManager.getInstance().stop();

        // The countdown is keyed to the first item's id only and restarted from scratch. Its
        // listener re-checks when it finishes. An empty item list starts no countdown.
        if (data.getItems().size() > 0)
        {
            AntiItem item = data.getItems().get(0);

            CountDownManager.getInstance().cancel();
            CountDownManager.getInstance().setId(item.getId());
            CountDownManager.getInstance().setListener(countDownListener);
            CountDownManager.getInstance().start();
        }
    }

    @Override
    public void onAntiLoadSuccess()
    {
        // A successful load ends the silent-retry run counted in showNetworkBadDialog.
        retryCount = 0;
    }

    @Override
    public void onAntiPlayGame()
    {
        LogUtils.i(TAG, "onAntiPlayGame");
        // Unlike the heartbeat variants, this leaves no timer running.
        CountDownManager.getInstance().cancel();
        HeartbeatManager.getInstance().stop();
        unregisterActivityLifecycleCallbacks();

        dismissAntiDialogOrFloat();
        dismissRealNameDialog();
    }

    @Override
    public void onAntiPlayGameByHeart(AntiData data)
    {
        LogUtils.i(TAG, "onAntiPlayGameByHeart");
        this.antiData = data;

        // Only the dialogs close; any float popup stays.
        startHeart(data);
        dismissAntiDialog();
        dismissRealNameDialog();
    }

    @Override
    public void onAntiPlayGameByHeartAndLocalCountDown(AntiData data)
    {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown");
        this.antiData = data;

        startHeart(data);
        // With items, an open dialog stays and showAntiDialog updates it in place. The remote
        // variant below closes it first, so a new dialog is built.
        if (data.getItems().size() == 0)
        {
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown 222");
            dismissAntiDialog();
            dismissRealNameDialog();
        }
        else
        {
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown 333");
            showAntiDialogOrFloat(data.getItems());
        }
    }

    @Override
    public void onAntiPlayGameByHeartAndRemoteCountDown(AntiData data)
    {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown");
        this.antiData = data;

        startHeart(data);
        dismissAntiDialog();
        dismissRealNameDialog();

        showAntiDialogOrFloat(data.getItems());
    }

    private void startHeart(AntiData data)
    {
        // Any ban countdown is cancelled before the heartbeat restarts with the new count, items
        // and interval.
        CountDownManager.Holder.INSTANCE.cancel();

        HeartbeatManager heartbeat = HeartbeatManager.Holder.INSTANCE;
        heartbeat.stop();
        heartbeat.heartbeatCount = data.heartbeatCount;
        if (data.heartItems != null)
        {
            // heartItems are appended to the singleton's list, and nothing here clears that list
            // first.
            heartbeat.heartItems.addAll(data.heartItems);
        }
        heartbeat.start(data.interval);
    }

    public void release()
    {
        // The heartbeat listener added in the constructor is removed with the rest.
        HeartbeatManager.getInstance().removeListener(heartListener);
        // After release, dialog code and the register and unregister calls see a null activity, so
        // register and unregister do nothing.
        activity = null;
        listener = null;
        retryCount = 0;
    }

    @Override
    public void startAnti()
    {
        LogUtils.i(TAG, "anti start ...");
        // Reached through BaseAntiManager.start, after the activity, ids and listener are set.
        checkAnti(0L);
        registerActivityLifecycleCallbacks();
    }

    public void stopAnti()
    {
        // Zeroes both tokens before tearing down timers, lifecycle hooks and popups.
        resetAntiToken();

        CountDownManager.Holder.INSTANCE.cancel();
        HeartbeatManager.Holder.INSTANCE.stop();
        unregisterActivityLifecycleCallbacks();

        dismissAntiDialogOrFloat();
        dismissRealNameDialog();
        dismissAntiFloat();
    }
}
