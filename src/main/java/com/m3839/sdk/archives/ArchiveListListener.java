package com.m3839.sdk.archives;

import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.List;

public final class ArchiveListListener implements OnRequestListener {
    public final OnRequestListener callback;

    public ArchiveListListener(ArchiveListQuery.AllArchivesCallback allArchivesCallback) {
        this.callback = allArchivesCallback;
    }

    @Override
    public void loadSuccess(Object data) {
        // Unchecked cast; the loader is expected to deliver a List of ArchiveInfo.
        List<ArchiveInfo> infos = (List<ArchiveInfo>) data;
        if (callback != null) {
            callback.loadSuccess(infos);
        }
    }

    @Override
    public void loadFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.loadFailure(errorCode, errorMessage);
        }
    }
}
