/*
 * Wraps MD5, Base64, AES and RSA behind static string-in, string-out calls. Text always becomes
 * bytes through UTF-8, and binary results come back as Base64 without line breaks. Each AES or RSA
 * call builds a fresh Cipher through the private helpers. Failures are logged and turned into an
 * empty string, so callers must treat an empty result as a failure.
 */
package com.m3839.sdk.common;

import android.util.Base64;

import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密：MD5、Base64、AES（CBC，给定 IV 和 key）、RSA（Base64 的 X.509 公钥）。
 * 出错时不抛出受检异常，返回空串。
 */
public class EncryptHelper {

    private static final String TAG = "EncryptHelper";

    public static String md5(String text) {
        return Md5Utils.md5(text);
    }

    /** UTF-8 文本的 Base64（不换行）；null 视为空串 */
    public static String b64Encode(String text) {
        // Null and empty input both return an empty string before the encoder is touched.
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String b64Decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // DEFAULT decoding tolerates line breaks; malformed input throws
            // IllegalArgumentException, which is logged and mapped to an empty string.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "b64Decode:" + e);
            return "";
        }
    }

    /** AES/CBC/PKCS5Padding，结果为 Base64 */
    public static String aesEncode(String iv, String key, String content) {
        try {
            Cipher cipher = aes(Cipher.ENCRYPT_MODE, iv, key);
            // Any failure lands in the catch and yields an empty string, including a key or IV of
            // the wrong byte length or a null content.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "aesEncode:" + e);
            return "";
        }
    }

    public static String aesDecode(String iv, String key, String encryptedBase64) {
        try {
            Cipher cipher = aes(Cipher.DECRYPT_MODE, iv, key);
            return new String(cipher.doFinal(Base64.decode(encryptedBase64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(TAG, "aesDecode:" + e);
            return "";
        }
    }

    private static Cipher aes(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the raw UTF-8 bytes of the strings; AES needs a 16, 24 or 32 byte key and
        // CBC a 16 byte IV, otherwise init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** 用公钥加密（RSA/ECB/PKCS1Padding，长内容分块），结果为 Base64 */
    public static String rsaEncode(String data, String publicKeyBase64) {
        try {
            Key key = publicKey(publicKeyBase64);
            // PKCS#1 v1.5 padding costs 11 bytes per block, so a 2048-bit key (256-byte blocks)
            // encrypts at most 245 plain bytes per chunk; a 600-byte input becomes chunks of 245,
            // 245 and 110, giving 768 bytes of ciphertext.
            byte[] out = rsa(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), blockSize(key) - 11);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "rsaEncode:" + e);
            return "";
        }
    }

    /** 用公钥解密服务器以私钥加密的 Base64 内容 */
    public static String rsaDecode(String data, String publicKeyBase64) {
        try {
            Key key = publicKey(publicKeyBase64);
            // Each ciphertext block is exactly modulus-sized, so decryption reads whole 256-byte
            // chunks for a 2048-bit key.
            byte[] out = rsa(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), blockSize(key));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(TAG, "rsaDecode:" + e);
            return "";
        }
    }

    private static Key publicKey(String publicKeyBase64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static int blockSize(Key key) {
        // Rounds the modulus bit length up to whole bytes, e.g. (2048 + 7) / 8 = 256.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] rsa(int mode, Key key, byte[] input, int chunk) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += chunk) {
            out.write(cipher.doFinal(input, offset, Math.min(chunk, input.length - offset)));
        }
        return out.toByteArray();
    }
}
