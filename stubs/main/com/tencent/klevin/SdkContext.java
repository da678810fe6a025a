package com.tencent.klevin;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ad SDK's context: it knows the app and hands out the SDK's file storage,
 * whose cache folder lies under the app's cache directory.
 */
public class SdkContext {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FileStorage getFileStorage() {
        return new FileStorage();
    }

    public static class FileStorage {

        public File getCacheDir() {
            File dir = new File(appContext.getCacheDir(), "klevin");
            dir.mkdirs();
            return dir;
        }
    }
}
