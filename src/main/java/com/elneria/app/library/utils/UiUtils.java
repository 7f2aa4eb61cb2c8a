package com.elneria.app.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tracks the live activities (base activities register in onCreate and leave in onDestroy) and
 * formats times for display.
 */
public class UiUtils {

    /** Text shown for a time less than a minute ago (also the "online" marker of the friend list). */
    public static final String JUST_NOW = "刚刚";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Live activities in creation order; the last one is the most recent. */
    private static final List<WeakReference<Context>> ACTIVITIES = new ArrayList<WeakReference<Context>>();

    private UiUtils() {
    }

    public static synchronized void createActivity(Context context) {
        if (context == null) {
            return;
        }
        removeCleared(null);
        ACTIVITIES.add(new WeakReference<Context>(context));
    }

    public static synchronized void destroyActivity(Context context) {
        removeCleared(context);
    }

    private static void removeCleared(Context target) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Context c = ACTIVITIES.get(i).get();
            if (c == null || c == target) {
                ACTIVITIES.remove(i);
            }
        }
    }

    /**
     * True when the activity class named className is the top of this app's task. When the
     * system gives no task information, the most recently created live activity is compared
     * instead.
     */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty()) {
                    ComponentName top = tasks.get(0).topActivity;
                    if (top != null) {
                        return className.equals(top.getClassName());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("UiUtils", "isForeground: " + e.getMessage());
        }
        synchronized (UiUtils.class) {
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                Context c = ACTIVITIES.get(i).get();
                if (c instanceof Activity && !((Activity) c).isFinishing()) {
                    return className.equals(c.getClass().getName());
                }
            }
        }
        return false;
    }

    /**
     * Describes time relative to now (both in milliseconds): "刚刚" under a minute (or in the
     * future), "N分钟前", "N小时前", "昨天", "N天前" within a month, then "MM-dd" in the current
     * year and "yyyy-MM-dd" before it.
     */
    public static String formatTime(long time, long now) {
        long diff = now - time;
        if (diff < MINUTE) {
            return JUST_NOW;
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        long days = diff / DAY;
        if (days < 2) {
            return "昨天";
        }
        if (days < 30) {
            return days + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
