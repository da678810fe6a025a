/*
 * Round-trips EncryptHelper's AES, RSA and Base64 helpers and Md5Utils against one another and
 * against JDK crypto. The RSA test makes its own 2048-bit key pair: EncryptHelper only ever gets
 * the public key, and blocks() uses the private key for the server's side. Every test reuses
 * LONG_TEXT, 40 copies of a 14-byte UTF-8 segment (8 ASCII bytes plus two 3-byte characters), 560
 * bytes in all, so the multi-block and UTF-8 paths are both taken.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.m3839.sdk.common.encrypt.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class EncryptHelperTest {

    /** Longer than one RSA block (245 bytes for a 2048-bit key), so both directions go block-wise. */
    private static final String LONG_TEXT = new String(new char[40]).replace("\0", "123456|\u7528\u6237|");

    @Test
    public void aesRoundTripsWithTheGivenIvAndKey() {
        String iv = "0123456789abcdef";
        String key = "fedcba9876543210";
        String encrypted = EncryptHelper.aesEncode(iv, key, "{\"index\":1,\"title\":\"\u5b58\u6863\"}");
        assertNotEquals("", encrypted);
        assertEquals("{\"index\":1,\"title\":\"\u5b58\u6863\"}", EncryptHelper.aesDecode(iv, key, encrypted));
        // Same key and plaintext under a different IV must give a different ciphertext, which
        // shows the IV argument is used.
        assertNotEquals(encrypted, EncryptHelper.aesEncode("abcdef0123456789", key, "{\"index\":1,\"title\":\"\u5b58\u6863\"}"));
    }

    @Test
    public void rsaEncodesForThePrivateKeyAndDecodesWhatItSigned() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // the callers pass the X.509 key as Base64 broken into lines
        String publicKey = Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPublic().getEncoded());

        // rsaEncode returns Base64; decrypting in 256-byte slices, one 2048-bit block each, with
        // the private key must restore the text. The 560 plaintext bytes become three blocks (245,
        // 245, 70), so 768 ciphertext bytes.
        byte[] encrypted = Base64.getDecoder().decode(EncryptHelper.rsaEncode(LONG_TEXT, publicKey));
        assertEquals(LONG_TEXT, new String(blocks(Cipher.DECRYPT_MODE, pair, encrypted, 256), StandardCharsets.UTF_8));

        // Encrypting with the private key in 245-byte slices gives what rsaDecode must reassemble
        // using only the public key.
        byte[] fromServer = blocks(Cipher.ENCRYPT_MODE, pair, LONG_TEXT.getBytes(StandardCharsets.UTF_8), 245);
        assertEquals(LONG_TEXT, EncryptHelper.rsaDecode(Base64.getEncoder().encodeToString(fromServer), publicKey));
        // Input that is not valid ciphertext yields an empty string instead of an exception.
        assertEquals("", EncryptHelper.rsaDecode("not rsa", publicKey));
    }

    /**
     * Runs the cipher over input in size-byte slices and concatenates the outputs; Math.min
     * shortens the last slice when the length is not a multiple of size. The private key is used
     * in both modes.
     */
    private static byte[] blocks(int mode, KeyPair pair, byte[] input, int size) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += size) {
            out.write(cipher.doFinal(input, i, Math.min(size, input.length - i)));
        }
        return out.toByteArray();
    }

    @Test
    public void base64HasNoLineBreaksAndToleratesEmptyState() {
        String encoded = EncryptHelper.b64Encode(LONG_TEXT);
        // Even for 560 bytes of input the result is a single line, unlike the MIME encoding used
        // for the key above.
        assertFalse(encoded.contains("\n"));
        assertEquals(LONG_TEXT, EncryptHelper.b64Decode(encoded));
        // Null input to the encoder and empty input to the decoder both give empty strings rather
        // than throwing.
        assertEquals("", EncryptHelper.b64Encode(null));
        assertEquals("", EncryptHelper.b64Decode(""));
    }

    @Test
    public void md5AgreesAcrossStringBytesAndFile() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), LONG_TEXT.getBytes(StandardCharsets.UTF_8));
        String fromString = Md5Utils.md5(LONG_TEXT);
        // The text hashed as a String, as its UTF-8 bytes and as file contents must give one
        // digest, which ties the String overloads to UTF-8.
        assertEquals(fromString, Md5Utils.computeMD5(LONG_TEXT.getBytes(StandardCharsets.UTF_8)));
        assertEquals(fromString, Md5Utils.getFileMD5(file));
        assertEquals(fromString, EncryptHelper.md5(LONG_TEXT));
        // A known digest for "abc" catches every path agreeing on a wrong value.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        // A file that does not exist yields an empty string.
        assertEquals("", Md5Utils.getFileMD5(new File(file.getPath() + ".missing")));
    }
}
