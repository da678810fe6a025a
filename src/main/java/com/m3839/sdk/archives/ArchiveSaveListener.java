package com.m3839.sdk.archives;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * 存档保存回调：loadSuccess(ArchiveInfo) / loadFailure(code, msg)
 */
public interface ArchiveSaveListener extends OnRequestListener {
}
