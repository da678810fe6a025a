/*
 * One process-wide pool runs all background work.
 */
package com.m3839.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolUtil {

    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound on the
     * thread count.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
