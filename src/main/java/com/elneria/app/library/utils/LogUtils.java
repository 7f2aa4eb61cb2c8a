package com.elneria.app.library.utils;

import android.util.Log;

/**
 * Logcat output for the app. A tag is either a string or a class, whose simple name is used.
 * Messages longer than logcat's line limit are written in several pieces.
 */
public class LogUtils {

    /** Set to false to silence the info level; errors are always written. */
    public static boolean DEBUG = true;

    private static final int MAX_LENGTH = 3000;

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            write(Log.INFO, tag, msg);
        }
    }

    public static void i(Class<?> clazz, String msg) {
        i(tagOf(clazz), msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static String tagOf(Class<?> clazz) {
        return clazz == null ? "null" : clazz.getSimpleName();
    }

    private static void write(int priority, String tag, String msg) {
        String text = String.valueOf(msg);
        String t = tag == null ? "null" : tag;
        // Logcat cuts long lines, so long messages go out in consecutive chunks.
        for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
            int end = Math.min(text.length(), start + MAX_LENGTH);
            Log.println(priority, t, text.substring(start, end));
            if (end >= text.length()) {
                break;
            }
        }
    }
}
