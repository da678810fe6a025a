/*
 * Produces the 16-character random string that ArchivesApiHelper uses as the per-request key.
 */
package com.m3839.sdk.archives;

import java.security.SecureRandom;

public final class RandomKeyGenerator {

    public static String generate() {
        SecureRandom rand = new SecureRandom();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 16; i++) {
            // Each character is uppercase, lowercase or a digit with equal chance. Math.round over
            // 0..25 plus 65 or 97 gives 'A'..'Z' or 'a'..'z', and the first and last letters are
            // half as likely. E.g. 0.3*25+65 = 72.5 rounds to 73, which is 'I'.
            int type = rand.nextInt(3);
            switch (type) {
                case 0:
                    sb.append((char) Math.round(rand.nextDouble() * 25 + 65));
                    break;
                case 1:
                    sb.append((char) Math.round(rand.nextDouble() * 25 + 97));
                    break;
                case 2:
                    sb.append(String.valueOf(rand.nextInt(10)));
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + type);
            }
        }
        return sb.toString();
    }
}
