/*
 * Checks call frequency, then derives an MD5 from the archive content. It removes stale cache
 * files in the archive's directory and writes the local copy, then passes the MD5 to the lock
 * manager and forwards the result to the save listener. computeContentMd5 and saveLocalCopy pick
 * their source in the same order: string content, then byte content, then a file path.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.HykbV2GameArchives;
import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;
import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.FileUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.StringUtils;

import java.io.File;

/**
 * Saves an archive: it writes a local copy, then sends the MD5 to the server.
 */
public final class ArchiveSaveOperation extends ArchiveOperation {

    public ArchiveSaveOperation(HykbV2GameArchives archives) {
        super(archives);
    }

    public final void save() {
        if (checkOperateFrequency(archives.getArchivesId(), archives.getSaveListener())) {
            return;
        }

        // An empty MD5 means no source has content. Code 20002 is reported and nothing on disk
        // changes, although the call time was already recorded.
        String md5 = computeContentMd5();
        if (StringUtils.isEmpty(md5)) {
            HykbV2ArchivesListener listener = archives.getSaveListener();
            if (listener != null) {
                listener.onFailed(20002, "The archive content is empty");
            }
            return;
        }

        // 只删除不属于当前存档的文件，再写入本地副本
        new Runnable() {
            @Override
            public void run() {
                // This body runs synchronously, because the Runnable is invoked with run() right
                // after it is created. Cleanup and the write therefore finish before saveArchive
                // is called.
                String archiveDir = ArchivePathUtil.getArchiveDirectory(archives.getArchivesId());
                File dir = new File(archiveDir);
                File[] files = dir.listFiles();
                // The prefix is the full name of the current copy. Files for this index with
                // another MD5 are deleted, while a copy with this MD5 is kept and later not
                // rewritten.
                String currentPrefix = ArchivePathUtil.getArchiveFileName(archives.getArchivesId(), md5);

                for (File file : files) {
                    // 只删除不属于当前存档的旧缓存
                    if (!file.getName().startsWith(currentPrefix)) {
                        file.delete();
                    }
                }
                saveLocalCopy(ArchiveSaveOperation.this);
            }
        }.run();

        LogUtils.i("ArchiveSaveOperation", "md5 = " + md5);

        // The local copy is written before the server request, whose upload sends that copy.
        ArchiveLockManager.getInstance().saveArchive(archives, md5, new ArchiveSaveListener() {
            @Override
            public void loadSuccess(Object uploadInfo) {
                HykbV2ArchivesListener listener = archives.getSaveListener();
                if (listener != null) {
                    listener.onSuccess(archives);
                }
            }

            @Override
            public void loadFailure(int errorCode, String message) {
                HykbV2ArchivesListener listener = archives.getSaveListener();
                if (listener != null) {
                    listener.onFailed(errorCode, message);
                }
            }
        });
    }

    /**
     * Hashes the first source that has content: non-empty string content, then non-empty bytes,
     * then a readable, non-empty file at the archive path. Returns an empty string when none
     * applies. E.g. when both string and bytes are set, only the string is hashed.
     */
    public final String computeContentMd5() {
        if (!StringUtils.isEmpty(archives.getArchivesContent())) {
            return Md5Utils.md5(archives.getArchivesContent());
        }

        if (archives.getArchivesContentBytes() != null && archives.getArchivesContentBytes().length > 0) {
            return Md5Utils.computeMD5(archives.getArchivesContentBytes());
        }

        if (!StringUtils.isEmpty(archives.getArchiveFilePath())) {
            File file = new File(archives.getArchiveFilePath());
            if (file.exists() && file.canRead() && file.length() > 0) {
                return Md5Utils.getFileMD5(file);
            }
        }

        return "";
    }

    /**
     * Recomputes the MD5 so the target name matches the one save derived, as long as the archive
     * is unchanged in between. String content is written as bytes in the platform default charset,
     * and a file source is copied. An existing target is left as it is, since the same name means
     * the same content hash.
     */
    public static void saveLocalCopy(ArchiveSaveOperation operation) {
        String md5 = operation.computeContentMd5();
        if (StringUtils.isEmpty(md5)) {
            return;
        }

        byte[] data = null;
        File sourceFile = null;

        if (!StringUtils.isEmpty(operation.archives.getArchivesContent())) {
            data = operation.archives.getArchivesContent().getBytes();
        } else if (operation.archives.getArchivesContentBytes() != null && operation.archives.getArchivesContentBytes().length > 0) {
            data = operation.archives.getArchivesContentBytes();
        } else if (!StringUtils.isEmpty(operation.archives.getArchiveFilePath())) {
            sourceFile = new File(operation.archives.getArchiveFilePath());
            if (!sourceFile.exists() || !sourceFile.canRead() || sourceFile.length() <= 0) {
                return;
            }
        }

        File targetFile = new File(ArchivePathUtil.getArchiveDirectory(operation.archives.getArchivesId())
                + ArchivePathUtil.getArchiveFileName(operation.archives.getArchivesId(), md5));

        if (!targetFile.exists()) {
            if (data != null) {
                LocalArchiveStore.getInstance().writeBytes(data, targetFile);
            } else if (sourceFile != null) {
                FileUtils.copyFile(sourceFile, targetFile);
            }
        }
    }
}
