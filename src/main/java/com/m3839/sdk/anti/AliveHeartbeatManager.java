/*
 * A holder class creates the single instance the first time getInstance is called. beatRunnable
 * runs on the main looper. It calls every listener once, then posts itself again after INTERVAL,
 * but only while running is true and stopped is false. Clearing either flag ends the chain after
 * the current beat.
 */
package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The account-alive timer: while running, it tells its listeners to beat once a minute.
 */
public class AliveHeartbeatManager {

    public interface HeartbeatListener {
        void onBeat();
    }

    public static final class InstanceHolder {
        public static final AliveHeartbeatManager instance = new AliveHeartbeatManager();
    }

    public static AliveHeartbeatManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 60 × 1000 = 60,000 ms, one minute between beats.
     */
    public static final long INTERVAL = 60 * 1000L;

    public boolean running;
    public boolean stopped;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HeartbeatListener> listeners = new ArrayList<>();

    public final Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            // The copy lets a listener add listeners during a beat without breaking the loop.
            // Listeners added during a beat first run on the next beat.
            for (HeartbeatListener listener : new ArrayList<>(listeners)) {
                listener.onBeat();
            }
            if (running && !stopped) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public void addListener(HeartbeatListener listener) {
        listeners.add(listener);
    }
}
