package com.elneria.app.library;

/**
 * Base64 encoding for request bodies (image uploads). The flags are those of
 * {@link android.util.Base64}, e.g. 0 = DEFAULT (76-column lines ending in '\n', with padding).
 */
public class Base64 {

    public static final int DEFAULT = android.util.Base64.DEFAULT;

    private Base64() {
    }

    /**
     * Encodes the whole array. A null array gives an empty string.
     */
    public static String encodeToString(byte[] input, int flags) {
        if (input == null) {
            return "";
        }
        return android.util.Base64.encodeToString(input, flags);
    }
}
