package org.elrivex.mini.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Labels for the server's datelines, which are Unix times in seconds sent as strings.
 */
public class DateLineUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Time relative to now: "刚刚" under a minute (or in the future), "N分钟前", "N小时前", "昨天",
	 * "N天前" within a month, then "MM-dd" in this year and "yyyy-MM-dd" before. A dateline that
	 * is not a number is returned as it is.
	 */
	public static String getDateSp(String dateline) {
		Long time = parse(dateline);
		if (time == null) {
			return dateline == null ? "" : dateline;
		}
		long diff = System.currentTimeMillis() - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 2 * DAY) {
			return "昨天";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
		return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * The calendar day of the dateline, "yyyy-MM-dd", so items of one day share a label. A
	 * dateline that is not a number is returned as it is.
	 */
	public static String getDayLabel(String dateline) {
		Long time = parse(dateline);
		if (time == null) {
			return dateline == null ? "" : dateline;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * Milliseconds of a dateline in seconds, or null.
	 */
	private static Long parse(String dateline) {
		if (dateline == null) {
			return null;
		}
		try {
			return Long.parseLong(dateline.trim()) * 1000L;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
