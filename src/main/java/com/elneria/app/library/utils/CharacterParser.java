package com.elneria.app.library.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Spells names for sorting and searching the contact list: each Chinese character becomes the
 * initial letter of its pinyin, each Latin letter becomes lower case, anything else stays as it
 * is. For example "张三abc" gives "zsabc".
 * <p>
 * The initial is found from the character's GB2312 code: the 3755 first-level characters of GB2312
 * are ordered by pinyin, so each initial letter covers one code range. Characters outside that
 * level (rare characters, ordered by radical) have no initial and are kept unchanged.
 */
public class CharacterParser {

    /** First GB2312 code (high byte * 256 + low byte) of each initial in {@link #INITIALS}. */
    private static final int[] RANGE_START = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481
    };
    /** One past the last first-level code. */
    private static final int RANGE_END = 55290;
    /** GB2312 has no syllables starting with i, u or v. */
    private static final char[] INITIALS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    private static CharacterParser instance;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
    }

    /**
     * The spelling of the text as described above; null gives "".
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                sb.append(Character.toLowerCase(c));
                continue;
            }
            char initial = initialOf(c);
            sb.append(initial != 0 ? initial : c);
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    /**
     * The pinyin initial of a first-level GB2312 character, or 0.
     */
    private char initialOf(char c) {
        int code;
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length != 2) {
                return 0;
            }
            code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (code < RANGE_START[0] || code >= RANGE_END) {
            return 0;
        }
        for (int i = RANGE_START.length - 1; i >= 0; i--) {
            if (code >= RANGE_START[i]) {
                return INITIALS[i];
            }
        }
        return 0;
    }
}
