package com.m3839.sdk;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The host's main looper under Robolectric, for tests and the start example. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until {@code done} holds (or 30 s pass), as the host would. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }
}
