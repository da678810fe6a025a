/*
 * Keeps the SDK's cache directory under a byte limit by deleting its oldest files. On construction
 * it registers one size-bounded cache for the file-storage cache directory, sets its limit from
 * the filesystem's total space, lists and sorts the existing files oldest first, and queues an
 * eviction pass on a single background thread. After that, each write reported through
 * onFileWritten appends the file to the tail of that cache's list and evicts at once on the
 * caller's thread. Eviction always removes from the head of the list, and the synchronized methods
 * keep the background pass and later writes from interleaving.
 */
package com.tencent.klevin.cache;

import android.os.Build;
import android.os.StatFs;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.SdkContext;
import com.tencent.klevin.base.io.FileCacheListener;
import com.tencent.klevin.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cache manager.
 */
public class CacheManager implements FileCacheListener {

    // controls the maximum cache size.
    private static final long DEFAULT_MAX_CACHE_SIZE = 200 * 1024 * 1024;

    /**
     * Floor for the limit, used even when the filesystem is small or its size cannot be read.
     */
    private static final long MINIMUM_MAX_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Divisor applied to the filesystem's total bytes to get a proposed limit.
     */
    private static final int TOTAL_SPACE_SCALE_FACTOR = 700;

    /**
     * Zero makes the count test in evictOldFiles pass whenever the directory holds any file, so
     * size alone decides eviction.
     */
    private static final long MAX_COUNT_UNBOUNDED = 0;

    /**
     * Keyed by absolute directory path; onFileWritten finds a cache only when the file's parent
     * path string equals one of these keys.
     */
    private final Map<String, FileCache> cacheMap;

    /**
     * A single thread, so queued eviction passes run one at a time in submission order.
     */
    private final ExecutorService executor;

    public CacheManager() {
        cacheMap = new HashMap<>(1);
        executor = Executors.newSingleThreadExecutor();
        initCaches();
    }

    private void initCaches() {
        File dirFile = SdkContext.getFileStorage().getCacheDir();
        cacheMap.put(
                dirFile.getAbsolutePath(),
                new SizeBoundedCache(
                        dirFile.getAbsolutePath(),
                        calculateMaxSize(
                                dirFile, DEFAULT_MAX_CACHE_SIZE, MINIMUM_MAX_CACHE_SIZE, TOTAL_SPACE_SCALE_FACTOR)));

        for (Map.Entry<String, FileCache> entry : cacheMap.entrySet()) {
            FileCache fileCache = entry.getValue();
            fileCache.scanDirectory();
        }

    }

    @Override
    public void onFileWritten(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        String parentAbsolutePath = file.getParent();
        FileCache fileCache = cacheMap.get(parentAbsolutePath);
        if (fileCache != null) {
            fileCache.addFile(file);
        }
    }

    /**
     * Calculates the max size for cache, based on the total space of the file system holding the directory.
     *
     * @param dir
     *         Target directory.
     * @param maxCacheSize
     *         Max size allowed
     * @param minCacheSize
     *         Min size allowed
     * @param spaceScaleFactor
     *         divisor applied to the total space.
     */
    private long calculateMaxSize(File dir, long maxCacheSize, long minCacheSize, int spaceScaleFactor) {
        // Stays at the floor if StatFs rejects the path.
        long maxSize = minCacheSize;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Below API 18 only the int getters exist; both branches multiply block count by block
            // size to get total bytes.
            long totalSpace = (Build.VERSION.SDK_INT < 18 ? statFs.getBlockCount() : statFs.getBlockCountLong())
                    * (Build.VERSION.SDK_INT < 18 ? statFs.getBlockSize() : statFs.getBlockSizeLong());
            maxSize = totalSpace / spaceScaleFactor;
        } catch (IllegalArgumentException e) {
            maxSize = minCacheSize;
        }

        // Clamps to [min, max]: a 64 GiB volume gives 68,719,476,736 / 700 ≈ 98,170,681 bytes
        // (about 94 MiB), which is kept, while a 16 GiB volume gives about 24,542,670 bytes and is
        // raised to 50 MiB.
        return Math.max(Math.min(maxSize, maxCacheSize), minCacheSize);
    }

    // Bounded by size of the caches.
    private class SizeBoundedCache extends FileCache {

        public SizeBoundedCache(String dirPath, long maxSize) {
            super(dirPath, maxSize);
        }

        @Override
        public long getMaxCount() {
            return MAX_COUNT_UNBOUNDED;
        }

        @Override
        public long getMaxSize() {
            return this.maxSize;
        }
    }

    private abstract class FileCache {
        protected LinkedList<String> files;
        protected long maxSize;
        protected String dirPath;

        public FileCache(String dirPath, long maxSize) {
            this.files = new LinkedList<>();
            this.maxSize = maxSize;
            this.dirPath = dirPath;
        }

        /**
         * Add a file to the cache. Synchronized with the eviction, which may run in the background.
         */
        public synchronized void addFile(File file) {
            if (file == null || !file.exists()) {
                return;
            }

            String filePath = file.getAbsolutePath();

            // Dropping an existing entry before appending moves a rewritten file to the tail, so
            // it becomes the last to be evicted.
            if (files.contains(filePath)) {
                files.remove(filePath);
            }

            files.add(filePath);

            // evict old files if necessary.
            evictOldFiles(file.getParent());
        }

        /**
         * Scan the contents of a directory, oldest first, then evict in the background.
         */
        public void scanDirectory() {
            try {
                File dir = new File(dirPath);
                // Subdirectories are listed too; if the path is not a directory, listFiles returns
                // null and the resulting exception is caught, leaving the list empty.
                for (File file : dir.listFiles()) {
                    files.add(file.getAbsolutePath());
                }

                // Ascending lastModified, so the head of the list is the oldest file and is
                // deleted first.
                Collections.sort(files, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        File f1 = new File(o1);
                        File f2 = new File(o2);
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        }

                        if (f1.lastModified() > f2.lastModified()) {
                            return 1;
                        }

                        return 0;
                    }
                });

                // The list is filled before this task is queued, so the background pass sees the
                // full sorted list.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            evictOldFiles(dirPath);
                        } catch (Throwable e) {
                            KlevinManager.reportException(e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public synchronized void evictOldFiles(String dirPath) {
            File dir = new File(dirPath);
            try {
                // Recomputes the folder size after every deletion and stops once the size is
                // within the limit.
                while (FileUtils.getFolderSize(dir) > getMaxSize() && FileUtils.getFileCount(dir) > getMaxCount()) {
                    // On an empty list this throws rather than returning null; the catch below
                    // ends the pass.
                    String file = files.removeFirst();
                    if (file == null) {
                        break;
                    }

                    FileUtils.deleteFile(new File(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        abstract long getMaxSize();

        abstract long getMaxCount();
    }

}
