/*
 * Ends a save that needed a file upload. It reports the ArchiveInfo from the md5 step to the
 * original save callback and then releases the write lock held by the parent ArchiveWriteListener,
 * on both success and failure.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

/**
 * 释放写锁
 */
public final class WriteLockReleaseListener implements OnRequestListener {
    public final ArchiveWriteListener parent;
    public final ArchiveInfo archiveInfo;

    public WriteLockReleaseListener(ArchiveWriteListener parent, ArchiveInfo archiveInfo) {
        this.parent = parent;
        this.archiveInfo = archiveInfo;
    }

    @Override
    public void loadSuccess(Object o) {
        // The argument o is not read; success reports the captured archiveInfo whatever o is.
        if (parent.callback != null) {
            parent.callback.loadSuccess(archiveInfo);
        }
        parent.writeLock.unlock(); // 确保释放锁
        LogUtils.i("e", "release writeLock for archive: " + parent.archives.getArchivesId());
    }

    @Override
    public void loadFailure(int errorCode, String errorMessage) {
        if (parent.callback != null) {
            parent.callback.loadFailure(errorCode, errorMessage);
        }
        parent.writeLock.unlock(); // 确保释放锁
        LogUtils.i("e", "release writeLock for archive: " + parent.archives.getArchivesId());
    }
}
