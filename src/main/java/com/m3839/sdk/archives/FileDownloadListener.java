/*
 * Adapts the file downloader's success and failure calls to the request-listener interface,
 * passing the downloaded data and error details to the wrapped ReadFileCallback unchanged.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.file.OnFileProcessListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * 文件下载回调
 */
public final class FileDownloadListener implements OnFileProcessListener {
    public final OnRequestListener callback;

    /**
     * The callback is kept as a plain OnRequestListener, so only loadSuccess and loadFailure are
     * called on it.
     */
    public FileDownloadListener(ReadFileCallback readFileCallback) {
        this.callback = readFileCallback;
    }

    @Override
    public void onSuccess(Object data) {
        // A null callback makes the result a no-op.
        if (callback != null) {
            callback.loadSuccess(data);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
    }
}
