/*
 * Checks CacheManager's size bound on the SdkContext cache directory. On construction it scans the
 * folder and deletes files, oldest modification time first, until the total fits. onFileWritten
 * does the same for a new file in that folder and ignores files elsewhere. The files are sparse
 * and given fixed modification times, so sizes and eviction order are exact.
 */
package com.tencent.klevin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.klevin.SdkContext;
import com.tencent.klevin.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private static final long MB = 1024 * 1024;

    private File dir;

    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        // SdkContext.init must run first, since the cache dir comes from its file storage.
        dir = SdkContext.getFileStorage().getCacheDir();
    }

    /** A sparse file: its length counts towards the folder size without filling the disk. */
    private File file(File folder, String name, long size, long modified) throws Exception {
        File file = new File(folder, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        // The modification time set here is what orders the eviction.
        file.setLastModified(modified);
        return file;
    }

    private void awaitSizeAtMost(long bound) throws InterruptedException {
        // The scan is awaited: up to 250 checks 20 ms apart, about five seconds, stopping early
        // once the folder fits.
        for (int i = 0; i < 250 && FileUtils.getFolderSize(dir) > bound; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void scanEvictsOldestFirstUntilWithinBound() throws Exception {
        // Robolectric's file system reports no blocks, so the bound is the 50 MiB minimum.
        File newest = file(dir, "c", 20 * MB, 3_000_000L);
        // Created second but with the oldest time, so eviction follows the time, not creation
        // order.
        File oldest = file(dir, "a", 20 * MB, 1_000_000L);
        File middle = file(dir, "b", 20 * MB, 2_000_000L);

        new CacheManager();
        // 60 MiB against a 50 MiB bound: deleting a alone leaves 40 MiB, so b and c stay.
        awaitSizeAtMost(50 * MB);

        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void writtenFileIsAddedAndEvictsTheOldest() throws Exception {
        File old = file(dir, "old", 30 * MB, 1_000_000L);
        CacheManager manager = new CacheManager();
        // A 30 MiB folder is within the bound, so the scan started here deletes nothing.
        Thread.sleep(100);
        assertTrue(old.exists());

        File elsewhere = file(RuntimeEnvironment.getApplication().getFilesDir(), "other", 60 * MB, 500_000L);
        // A 60 MiB file outside the cache dir is not counted, so nothing is evicted.
        manager.onFileWritten(elsewhere);
        assertTrue(old.exists());

        File fresh = file(dir, "fresh", 25 * MB, 2_000_000L);
        // 30 + 25 = 55 MiB exceeds the bound, and evicting old leaves exactly 25 MiB; this happens
        // before onFileWritten returns, with no wait.
        manager.onFileWritten(fresh);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals(25 * MB, FileUtils.getFolderSize(dir));
    }
}
