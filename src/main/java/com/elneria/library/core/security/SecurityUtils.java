/*
 * Turns a string into its MD5 digest, written as lower-case hex text.
 */
package com.elneria.library.core.security;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class SecurityUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the string's bytes in the given charset, as 32 lower-case hex characters.
     */
    public static String getMd5(String value, String charset) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes(charset));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking after the shift drops the sign bits. Byte 0xA3 is -93; -93 >> 4 is -6,
                // and -6 & 0xf is 10, which gives 'a'. Then 0xA3 & 0xf gives '3'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            throw new IllegalStateException("MD5 failed", e);
        }
    }
}
