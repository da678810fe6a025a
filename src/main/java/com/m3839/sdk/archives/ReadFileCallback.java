/*
 * Receives the download result for a read. It fills the archive with the downloaded file's bytes,
 * their text and the server title, then notifies the read listener; failures are passed on
 * unchanged.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.archives.v2.listener.HykbV2ArchivesListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.FileUtils;

import java.io.File;

public final class ReadFileCallback implements OnRequestListener {
    public final ArchiveReadOperation operation;
    public final ArchiveInfo archiveInfo;

    public ReadFileCallback(ArchiveReadOperation operation, ArchiveInfo archiveInfo) {
        this.operation = operation;
        this.archiveInfo = archiveInfo;
    }

    @Override
    public final void loadSuccess(Object data) {
        // The success payload is cast to File. The text is built with the platform default
        // charset. Unlike the cache path, this path does not set the update time.
        File archiveFile = (File) data;
        byte[] readBytes = FileUtils.getBytesByFile(archiveFile.getAbsolutePath());

        operation.archives.setArchivesTitle(archiveInfo.getTitle());
        operation.archives.setArchivesContentBytes(readBytes);
        operation.archives.setArchivesContent(new String(readBytes));

        HykbV2ArchivesListener listener = operation.archives.getReadListener();
        if (listener != null) {
            listener.onSuccess(operation.archives);
        }
    }

    @Override
    public final void loadFailure(int errorCode, String message) {
        HykbV2ArchivesListener listener = operation.archives.getReadListener();
        if (listener != null) {
            listener.onFailed(errorCode, message);
        }
    }

}
