/*
 * Passes list results straight through to the wrapped AllArchivesCallback, unchanged; with a null
 * callback, both success and failure are dropped.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class ArchiveListListener implements OnRequestListener {
    public final OnRequestListener callback;

    /**
     * The callback is stored as a plain OnRequestListener, so only the two request methods are
     * used on it.
     */
    public ArchiveListListener(ArchiveListQuery.AllArchivesCallback allArchivesCallback) {
        this.callback = allArchivesCallback;
    }

    @Override
    public void loadSuccess(Object data) {
        if (callback != null) {
            callback.loadSuccess(data);
        }
    }

    @Override
    public void loadFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
    }
}
