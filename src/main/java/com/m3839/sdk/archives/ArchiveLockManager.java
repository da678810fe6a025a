/*
 * Serializes saves and reads of the same archive id with one ReentrantReadWriteLock per id, kept
 * in a map on the singleton. saveArchive takes the write lock and starts a save request whose
 * ArchiveWriteListener releases it. readArchive takes the read lock and starts a detail request
 * whose ReadLockReleaseListener releases it. Neither method waits for a busy lock; the callback
 * gets 103 at once instead. Several reads of one id may run together, but a save excludes both
 * reads and other saves.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.StringUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 存档锁管理器
 * 用于管理存档读取和写入的锁
 */
public final class ArchiveLockManager {
    /**
     * Created on the first getInstance call; volatile so other threads see the fully built object.
     */
    public static volatile ArchiveLockManager instance; // 单例实例
    /**
     * key: 存档ID
     */
    public ConcurrentHashMap<Integer, ReentrantReadWriteLock> locks = new ConcurrentHashMap<>();

    // 获取实例
    public static ArchiveLockManager getInstance() {
        synchronized (ArchiveLockManager.class) {
            // Creation happens inside the class lock, so two concurrent first calls still produce
            // a single instance.
            if (instance == null) {
                synchronized (ArchiveLockManager.class) {
                    if (instance == null) {
                        instance = new ArchiveLockManager();
                    }
                }
            }
            return instance;
        }
    }

    // 异步保存存档
    public void saveArchive(HykbV2GameArchives archives, String md5, ArchiveSaveListener callback) {
        int archiveId = archives.getArchivesId();
        // Entries are never removed, so every later call for the same id reuses this lock.
        // putIfAbsent settles the race where two threads both see null, so both end up holding the
        // same lock object.
        ReentrantReadWriteLock rwLock = locks.get(archiveId);
        if (rwLock == null) {
            // 使用 putIfAbsent 保证线程安全
            rwLock = new ReentrantReadWriteLock();
            ReentrantReadWriteLock existingLock = locks.putIfAbsent(archiveId, rwLock);
            if (existingLock != null) {
                rwLock = existingLock; // 如果已经存在，则使用现有的锁
            }
        }
        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock(); // 获取写锁
        // tryLock does not wait: if a save or read already holds this archive, the callback is
        // told at once with 103.
        boolean lockAcquired = writeLock.tryLock(); // 非阻塞尝试获取锁
        if (lockAcquired) {
            LogUtils.i("e", "obtained writeLock for archive: " + archives.getArchivesId());
            // The write lock stays held after this method returns; ArchiveWriteListener or its
            // WriteLockReleaseListener unlocks it when the save ends, whether by a matching md5,
            // an upload result or a failure.
            ArchiveUploaderImpl saver = new ArchiveUploaderImpl();
            saver.saveArchiveRequest(archives.getArchivesId(), archives.getArchivesTitle(),
                    md5, new ArchiveWriteListener(this, md5, callback, writeLock, archives, saver));
        } else {
            LogUtils.i("e", "failed to lock writeLocker, skip save content to file" + ":" + archives.getArchivesId());
            callback.loadFailure(103, "操作过于频繁");
        }
    }

    // 获取存档文件路径
    public static String getArchivePath(HykbV2GameArchives archives, String md5) {
        // 未设置存档文件路径时，尝试使用本地存档文件
        if (StringUtils.isEmpty(archives.getArchiveFilePath())) {
            // Example: with no path set on archive 5, the file name built from id 5 and the given
            // md5 is appended to archive 5's directory. If that file exists, its path is returned;
            // otherwise the archive's own empty path is returned.
            String localPath = ArchivePathUtil.getArchiveDirectory(archives.getArchivesId());
            String archiveFilePath = localPath + ArchivePathUtil.getArchiveFileName(archives.getArchivesId(), md5);
            File localFile = new File(archiveFilePath);
            // 本地文件存在则直接返回
            if (localFile.exists()) {
                return archiveFilePath;
            }
        }
        return archives.getArchiveFilePath();
    }

    // 读取存档异步
    public void readArchive(HykbV2GameArchives archives, ReadOperationListener callback) {
        int archiveId = archives.getArchivesId();
        ReentrantReadWriteLock rwLock = locks.get(archiveId);
        if (rwLock == null) {
            // 使用 putIfAbsent 保证线程安全
            rwLock = new ReentrantReadWriteLock();
            ReentrantReadWriteLock existingLock = locks.putIfAbsent(archiveId, rwLock);
            if (existingLock != null) {
                rwLock = existingLock; // 如果已经存在，则使用现有的锁
            }
        }
        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock(); // 获取读锁
        // Reads share the lock with each other but fail immediately while a save holds the write
        // lock, and then the callback is told with 103.
        boolean lockAcquired = readLock.tryLock(); // 非阻塞尝试获取锁
        if (lockAcquired) {
            LogUtils.i("e", "obtained writeLock for archive: " + archives.getArchivesId());
            ArchiveLoader loader = new ArchiveLoader();
            // The read lock is held until ReadLockReleaseListener sees the detail result, so a
            // save of the same id started meanwhile fails with 103.
            loader.readArchive(archives.getArchivesId(),
                    new ReadLockReleaseListener(callback, readLock, archives));
        } else {
            LogUtils.i("e", "failed to lock writeLocker, skip save content to file" + ":" + archives.getArchivesId());
            callback.loadFailure(103, "操作过于频繁");
        }
    }
}
