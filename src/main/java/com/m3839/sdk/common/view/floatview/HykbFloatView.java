package com.m3839.sdk.common.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Non-modal float over an activity: the layout set by setView is laid over the activity's content
 * at the given gravity, moved yOffset pixels away from the top (or bottom) edge, and hidden again
 * after the duration. Only the float's own area takes touches; the game below keeps running.
 * Must be used on the main thread.
 */
public class HykbFloatView {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    private View view;
    private int duration;
    private int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private int yOffset;

    public HykbFloatView(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * @param duration time in ms before the float hides itself; 0 keeps it until cancel()
     */
    public HykbFloatView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public HykbFloatView setView(int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public HykbFloatView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public HykbFloatView setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public HykbFloatView setText(int viewId, CharSequence text) {
        ((TextView) view.findViewById(viewId)).setText(text);
        return this;
    }

    public HykbFloatView setOnClickListener(int viewId, final OnClickListener listener) {
        view.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(HykbFloatView.this, v);
            }
        });
        return this;
    }

    /**
     * Adds the float if it is not shown yet and (re)starts the hide timer.
     */
    public HykbFloatView show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                params.bottomMargin = yOffset;
            } else {
                params.topMargin = yOffset;
            }
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        }
        handler.removeCallbacks(hideTask);
        if (duration > 0) {
            handler.postDelayed(hideTask, duration);
        }
        return this;
    }

    public void cancel() {
        handler.removeCallbacks(hideTask);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
