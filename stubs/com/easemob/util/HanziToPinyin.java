// Stand-in for the Easemob chat SDK 2.x: HanziToPinyin, splits a text into one token per character; a common
// (GB2312 level-1) Chinese character gets its pinyin initial as target, Latin and other characters themselves.
package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {
    /** GB2312 area/position codes where each initial's characters begin (level 1 is ordered by pinyin). */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static HanziToPinyin instance;

    public static class Token {
        public String target;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); i++) {
            Token t = new Token();
            String initial = initial(input.charAt(i));
            t.target = initial != null ? initial : String.valueOf(input.charAt(i));
            tokens.add(t);
        }
        return tokens;
    }

    private static String initial(char c) {
        if (c < 256 || !Charset.isSupported("GB2312")) {
            return null;
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length != 2) {
            return null;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return null;
    }
}
