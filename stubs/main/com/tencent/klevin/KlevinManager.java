package com.tencent.klevin;

import android.util.Log;

/**
 * Stand-in for the ad SDK's manager: only the exception report that the cache calls.
 */
public class KlevinManager {

    public static void reportException(Throwable t) {
        Log.e("KlevinManager", "reported", t);
    }
}
