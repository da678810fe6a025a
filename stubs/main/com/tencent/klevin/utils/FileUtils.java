package com.tencent.klevin.utils;

import java.io.File;

/**
 * Stand-in for the ad SDK's file helpers that the cache uses; they do the real file work.
 */
public class FileUtils {

    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static int getFileCount(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                count += file.isDirectory() ? getFileCount(file) : 1;
            }
        }
        return count;
    }

    public static boolean deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
