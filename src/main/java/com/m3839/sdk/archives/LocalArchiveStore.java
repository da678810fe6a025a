/*
 * A singleton for local archive copies. It reads a file's bytes through FileUtils, turns them into
 * text, and writes bytes over a target file, reporting success as a boolean.
 */
package com.m3839.sdk.archives;

import com.m3839.sdk.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地存档副本的读写
 */
public final class LocalArchiveStore {
    public static volatile LocalArchiveStore instance;

    public static LocalArchiveStore getInstance() {
        if (instance == null) {
            synchronized (LocalArchiveStore.class) {
                if (instance == null) {
                    instance = new LocalArchiveStore();
                }
            }
        }
        return instance;
    }

    /**
     * 读取失败时返回 null
     */
    public byte[] readBytes(File file) {
        return FileUtils.getBytesByFile(file.getAbsolutePath());
    }

    public String readContent(File file) {
        byte[] bytes = readBytes(file);
        // A failed read stays null. Otherwise the bytes are decoded with the platform default
        // charset.
        return bytes == null ? null : new String(bytes);
    }

    /**
     * 创建或覆盖目标文件
     */
    public boolean writeBytes(byte[] data, File target) {
        // FileOutputStream truncates an existing file. try-with-resources closes the stream even
        // when the write fails.
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            // Any IOException, including FileNotFoundException for a missing directory, returns
            // false.
            return false;
        }
    }
}
