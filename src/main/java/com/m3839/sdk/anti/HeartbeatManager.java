package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The anti-addiction heartbeat: every interval it reports the session to the server, shows the
 * next queued heart item, and after heartbeatCount beats asks its listeners for a new check.
 */
public class HeartbeatManager {

    public interface HeartListener {
        void onHeartbeatAlert(AntiItem item);

        /**
         * The beats asked for are done; countDown is the seconds they covered.
         */
        void onCountDown(int countDown);
    }

    public static final class Holder {
        public static final HeartbeatManager INSTANCE = new HeartbeatManager();
    }

    public static HeartbeatManager getInstance() {
        return Holder.INSTANCE;
    }

    public long antiToken;
    public int heartbeatCount;
    public ArrayList<AntiItem> heartItems = new ArrayList<>();

    private final List<HeartListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpLoader httpLoader =
            new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());
    private long delay;
    private int interval = 60;
    private int beats;
    private boolean paused;

    private final Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            beat();
        }
    };

    public void addListener(HeartListener listener) {
        listeners.add(listener);
    }

    public void removeListener(HeartListener listener) {
        listeners.remove(listener);
    }

    /**
     * Beats every interval seconds; the first beat comes after the delay set before, if any.
     */
    public void start(int interval) {
        this.interval = interval;
        beats = 0;
        handler.removeCallbacks(beatRunnable);
        handler.postDelayed(beatRunnable, delay > 0 ? delay : interval * 1000L);
        delay = 0;
    }

    public void stop() {
        handler.removeCallbacks(beatRunnable);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * While paused the beats go on being scheduled but report and count nothing.
     */
    public void pause(boolean paused) {
        this.paused = paused;
    }

    private void beat() {
        handler.postDelayed(beatRunnable, interval * 1000L);
        if (paused) {
            return;
        }
        beats++;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", antiToken);
        httpLoader.requestPost("hykb/heartbeat", params, new HashMap<String, String>(),
                new HeartbeatHttpListener(new HttpLogListener(), params));
        if (!heartItems.isEmpty()) {
            AntiItem item = heartItems.remove(0);
            for (HeartListener listener : new ArrayList<>(listeners)) {
                listener.onHeartbeatAlert(item);
            }
        }
        if (heartbeatCount > 0 && beats >= heartbeatCount) {
            stop();
            for (HeartListener listener : new ArrayList<>(listeners)) {
                listener.onCountDown(beats * interval);
            }
        }
    }
}
