/*
 * Decides the second step of a save once the server's md5 for the archive is known, and owns the
 * write lock until that save ends. A matching md5 ends the save without an upload, reporting
 * success and unlocking. A different md5 uploads the file found by getArchivePath, and the
 * WriteLockReleaseListener built here uses this object's callback, lock and archive to finish.
 * Failures are reported and then unlock.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 存档写入回调
 */
public final class ArchiveWriteListener implements OnRequestListener {
    public final ArchiveLockManager manager;
    public final String md5;
    public final OnRequestListener callback;
    public final Lock writeLock;
    public final HykbV2GameArchives archives;
    public final ArchiveUploaderImpl saver;

    // 构造函数接收必要依赖
    public ArchiveWriteListener(ArchiveLockManager manager, String md5,
                                ArchiveSaveListener callback, ReentrantReadWriteLock.WriteLock writeLock,
                                HykbV2GameArchives archives, ArchiveUploaderImpl saver) {
        this.manager = manager;
        this.md5 = md5;
        this.callback = callback;
        this.writeLock = writeLock;
        this.archives = archives;
        this.saver = saver;
    }

    @Override
    public void loadSuccess(Object data) {
        ArchiveInfo info = (ArchiveInfo) data;
        // The local md5 is the receiver of equals, so it must be non-null; a null md5 from the
        // server simply counts as different and leads to an upload.
        if (md5.equals(info.getMd5())) {
            if (callback != null) {
                callback.loadSuccess(info);
            }
            writeLock.unlock(); // 确保释放锁
            LogUtils.i("e", "release writeLock for archive: " + archives.getArchivesId());
        } else {
            // MD5不一致时上传存档文件
            String archivePath = ArchiveLockManager.getArchivePath(archives, md5);
            saver.uploadArchiveFile(archives.getArchivesId(), archives.getArchivesTitle(), archivePath,
                    new WriteLockReleaseListener(this, info));
        }
    }

    @Override
    public void loadFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
        // This release covers a failed md5 request; a failed upload is released by
        // WriteLockReleaseListener instead.
        writeLock.unlock(); // 确保释放锁
        LogUtils.i("e", "release writeLock for archive: " + archives.getArchivesId());
    }

}
