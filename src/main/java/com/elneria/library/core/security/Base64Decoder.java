package com.elneria.library.core.security;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Decoder {

    /**
     * Decodes a Base64 string (line breaks allowed). Returns null for null, empty or text that is
     * not well-formed Base64, so plain messages are left to the caller as they are.
     */
    public static byte[] decode(String value) {
        if (value == null) {
            return null;
        }
        String compact = value.replaceAll("\\s", "");
        if (!isBase64(compact)) {
            return null;
        }
        return Base64.decode(compact, Base64.DEFAULT);
    }

    private static boolean isBase64(String s) {
        int n = s.length();
        if (n == 0 || n % 4 != 0) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            boolean alnum = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '+' || c == '/';
            if (alnum) {
                continue;
            }
            // Padding may only fill the last one or two places.
            if (c == '=' && (i == n - 1 || (i == n - 2 && s.charAt(n - 1) == '='))) {
                continue;
            }
            return false;
        }
        return true;
    }
}
