/*
 * Wraps a read request's listener so that the read lock taken in ArchiveLockManager.readArchive is
 * released once the result arrives, on success or failure. The callback is told first and the lock
 * freed after, so the archive stays locked against saves while the callback runs.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 读取存档回调 释放读锁
 */
public final class ReadLockReleaseListener implements OnRequestListener {
    public final OnRequestListener callback;
    public final Lock readLock;
    public final HykbV2GameArchives archives;

    public ReadLockReleaseListener(ReadOperationListener callback, ReentrantReadWriteLock.ReadLock readLock, HykbV2GameArchives archives) {
        this.callback = callback;
        this.readLock = readLock;
        this.archives = archives;
    }

    @Override
    public void loadSuccess(Object data) {
        if (callback != null) {
            callback.loadSuccess(data);
        }
        // The unlock happens even when the callback is null, so a read with no listener still
        // frees the archive.
        readLock.unlock(); // 确保释放锁
        LogUtils.i("e", "release writeLock for archive: " + archives.getArchivesId());
    }

    @Override
    public void loadFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
        readLock.unlock(); // 确保释放锁
        LogUtils.i("e", "release writeLock for archive: " + archives.getArchivesId());
    }
}
