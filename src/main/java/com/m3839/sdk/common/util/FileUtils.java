/*
 * Byte-level file helpers built on one 8 KB copy loop: reading a whole file into memory and
 * copying one file to another. Both public entry points catch every exception, log it in debug
 * mode and report failure as null or false. copy itself propagates IOException and leaves both
 * streams open for its caller to close.
 */
package com.m3839.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /** 读取整个文件；失败时返回 null */
    public static byte[] getBytesByFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The whole file is held in memory, so its size is bounded by the heap.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (Exception e) {
            LogUtils.e("FileUtils", "getBytesByFile:" + e);
            return null;
        }
    }

    /** 把输入流全部写入输出流 */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Only the count actually read is written, since the last chunk is usually short; a
        // 10000-byte file copies as 8192 then 1808 bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** 复制文件，成功时返回 true */
    public static boolean copyFile(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; if it fails, opening dst throws and the method returns
            // false.
            parent.mkdirs();
        }
        // dst is created or truncated, so an error partway leaves a partial file on disk.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            LogUtils.e("FileUtils", "copyFile:" + e);
            return false;
        }
    }
}
