/*
 * A main-thread singleton countdown. start sets 60 seconds left and posts the first tick one
 * second later. Each tick reschedules itself and reports the seconds left until the count reaches
 * zero, then reports finished with 0. The tick calls the listener directly, so setListener has to
 * come before start.
 */
package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.util.LogUtils;

/**
 * The ban countdown: ticks once a second for a minute, then reports that it has finished.
 */
public class CountDownManager {

    public interface CountDownListener {
        void onCountDownFinish(boolean finished, int status);
    }

    public static final class Holder {
        public static final CountDownManager INSTANCE = new CountDownManager();
    }

    public static CountDownManager getInstance() {
        return Holder.INSTANCE;
    }

    public static final int SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private int id;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: left starts at 60, the first tick reports (false, 59), the 59th reports
            // (false, 1), and the 60th reaches 0 and reports (true, 0), sixty seconds after start.
            left--;
            if (left > 0) {
                // The next tick is posted before the listener runs, so a cancel made inside the
                // callback still removes it.
                handler.postDelayed(this, 1000);
                listener.onCountDownFinish(false, left);
            } else {
                listener.onCountDownFinish(true, 0);
            }
        }
    };

    /**
     * The item the countdown is for.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        LogUtils.i("CountDownManager", "start item " + id);
        left = SECONDS;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Only removes the pending tick; left keeps its value and no finished report is sent.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
