/*
 * Reads an archive in steps. After the frequency check it asks the lock manager for archive info.
 * It then serves the content from the cache file named by the returned MD5, or downloads it into
 * that same path. On a cache hit, the read listener is notified through tasks posted to the main
 * thread; after a download, it is notified through ReadFileCallback.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.StringUtils;

import java.io.File;

public final class ArchiveReadOperation extends ArchiveOperation {
    /**
     * MD5 from the latest archive info. It is set before the cache lookup because loadLocalArchive
     * builds the file name from it.
     */
    public String md5;

    public ArchiveReadOperation(HykbV2GameArchives archives) {
        super(archives);
    }

    public final void read() {
        if (checkOperateFrequency(archives.getArchivesId(), archives.getReadListener())) {
            return;
        }
        ArchiveLockManager.getInstance().readArchive(archives, new ReadOperationListener() {
            @Override
            public void loadSuccess(Object data) {
                ArchiveInfo archiveInfo = (ArchiveInfo) data;
                md5 = archiveInfo.md5;

                // A true result means the cache file existed and the listener has already been
                // scheduled, so the download must not also start.
                if (loadLocalArchive(ArchiveReadOperation.this, archiveInfo)) {
                    // 本地已加载，直接返回
                    return;
                }

                String fileUrl = archiveInfo.fileUrl;
                // The download uses the directory and name that loadLocalArchive checks, so the
                // next read with an unchanged MD5 is a cache hit.
                String archivesDir = ArchivePathUtil.getArchiveDirectory(archives.getArchivesId());
                String fileName = ArchivePathUtil.getArchiveFileName(archives.getArchivesId(), md5);

                new ArchiveLoader().downloadFile(fileUrl, archivesDir, fileName,
                        new ReadFileCallback(ArchiveReadOperation.this, archiveInfo));
            }

            @Override
            public void loadFailure(int errorCode, String message) {
                HykbV2ArchivesListener listener = archives.getReadListener();
                if (listener != null) {
                    listener.onFailed(errorCode, message);
                }
            }
        });

    }

    /**
     * Returns true whenever the cache file exists, even if reading it yields null bytes. In that
     * case the listener gets ReadFailureTask instead of success. Content, title and update time
     * are set on the archive before either task is posted.
     */
    public static boolean loadLocalArchive(ArchiveReadOperation operation, ArchiveInfo archiveInfo) {
        String filePath = ArchivePathUtil.getArchiveDirectory(operation.archives.getArchivesId())
                + ArchivePathUtil.getArchiveFileName(operation.archives.getArchivesId(), operation.md5);

        File file = new File(filePath);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        } else {
            filePath = "";
        }

        if (!StringUtils.isEmpty(filePath)) {
            byte[] readBytes = LocalArchiveStore.getInstance().readBytes(new File(filePath));
            String readString = LocalArchiveStore.getInstance().readContent(new File(filePath));
            operation.archives.setArchivesContentBytes(readBytes);
            operation.archives.setArchivesContent(readString);
            operation.archives.setArchivesTitle(archiveInfo.getTitle());
            operation.archives.setUpdateTime(archiveInfo.getUpdateTime());

            HykbV2ArchivesListener listener = operation.archives.getReadListener();
            if (listener != null) {
                if (readBytes != null) {
                    HandlerUtils.runOnMainThread(new ReadSuccessTask(operation, listener));
                } else {
                    HandlerUtils.runOnMainThread(new ReadFailureTask(listener));
                }
            }
            return true;
        }
        return false;
    }
}
