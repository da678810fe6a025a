/*
 * Runnable posted to the main thread on a cache hit. It hands the already filled archive to the
 * listener, which the poster has checked is not null.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;

public final class ReadSuccessTask implements Runnable {
    public final ArchiveReadOperation owner;
    public final HykbV2ArchivesListener listener;

    public ReadSuccessTask(ArchiveReadOperation owner, HykbV2ArchivesListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSuccess(owner.archives);
    }
}
