/*
 * Computes MD5 digests of strings, byte arrays and files, each returned as 32 lowercase hex
 * characters, or as an empty string on failure or null text.
 */
package com.m3839.sdk.common.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5：字符串（UTF-8）、字节和文件得到同一种小写十六进制结果
 */
public class Md5Utils {

    public static String md5(String text) {
        return text == null ? "" : computeMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String computeMD5(byte[] bytes) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    /** 读失败时返回空串 */
    public static String getFileMD5(File file) {
        // The file is read in 8192-byte pieces, so a large file is never held in memory at once;
        // try-with-resources closes the stream, and a missing file yields an empty string.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF drops the sign extension, so byte 0xAB (-85) becomes 'a' followed
            // by 'b'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
