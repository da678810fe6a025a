/*
 * Builds the local cache directory and file names for archives, and extracts the current user id
 * from the stored user state.
 */
package com.m3839.sdk.archives;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.io.File;

public final class ArchivePathUtil {

    /**
     * Creates the archive root under the app cache directory if needed, then a subdirectory named
     * by the index. It returns the subdirectory path with a trailing slash so callers can append a
     * file name directly; e.g. index 2 gives the root plus "2/".
     */
    public static String getArchiveDirectory(int index) {
        String archivesRoot = CommonMananger.getInstance().getContext().getCacheDir().getAbsolutePath() + "./file/";
        File rootDir = new File(archivesRoot);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(archivesRoot);
        strBuilder.append(index);
        strBuilder.append("/");
        String path = strBuilder.toString();
        File indexDir = new File(path);
        if (!indexDir.exists()) {
            indexDir.mkdirs();
        }
        return path;
    }

    /**
     * Joins game id, index and MD5 with hyphens, so new content for the same index gets a
     * different name in the same directory.
     */
    public static String getArchiveFileName(int index, String md5) {
        return CommonMananger.getInstance().getGameId()
                + "-" + index + "-"
                + md5;
    }

    /**
     * Returns the part of the stored user state before the first '|', or null when the state is
     * empty.
     */
    public static String getCurrentUserId() {
        String currentUserId = null;
        String userState = SharedDataUtil.getUserState();
        if(!TextUtils.isEmpty(userState)){
            String[] split = userState.split("\\|");
            if(split != null && split.length > 0){
                currentUserId = split[0];
            }
        }
        return currentUserId;
    }


}
