package com.tencent.klevin.base.io;

import java.io.File;

/**
 * Stand-in for the ad SDK's listener told of every file it writes into its cache.
 */
public interface FileCacheListener {

    void onFileWritten(File file);
}
