// Stand-in for the Easemob chat SDK 2.x: DateUtils, the chat time stamp text ("HH:mm" today, "yesterday HH:mm",
// else the date; Chinese wording under a Chinese locale) and whether two messages are close enough to share one.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Messages closer than this share one time stamp. */
    private static final long CLOSE_ENOUGH_MILLIS = 30 * 1000;

    public static String getTimestampString(Date date) {
        boolean zh = Locale.getDefault().getLanguage().equals("zh");
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return time;
        }
        if (sameDay(yesterday, then)) {
            return (zh ? "昨天 " : "Yesterday ") + time;
        }
        String pattern;
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = zh ? "M月d日 HH:mm" : "MMM d HH:mm";
        } else {
            pattern = zh ? "yyyy年M月d日 HH:mm" : "MMM d yyyy HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MILLIS;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
