/*
 * Runnable posted to the main thread that reports code 20005 when the cached file exists but its
 * bytes could not be read.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;

public final class ReadFailureTask implements Runnable {
    public final HykbV2ArchivesListener listener;

    public ReadFailureTask(HykbV2ArchivesListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailed(20005, "read archive failed");
    }
}
