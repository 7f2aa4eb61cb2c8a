/*
 * Builds string arrays for year, month and day picker wheels. Day lists follow the calendar length
 * of the chosen month, including leap-year Februaries.
 */
package com.elneria.app.presentation.presenter.profile;

public class DateWheelUtils {
    public static final int MIN_YEAR = 1980;
    public static final int MAX_YEAR = 2019;

    /**
     * Shared by every buildRange call and reused when the requested length matches, so an array
     * returned earlier is overwritten in place by the next call of the same size.
     */
    public static String[] rangeCache;
    public static String[] buildRange(int start, int end) {
        // For start 1980 and end 2019 the length is 40, and the array holds "1980" through "2019".
        if (rangeCache == null || rangeCache.length != end - start + 1) {
            rangeCache = new String[end - start + 1];
        }

        for (int i = start; i <= end; i++) {
            rangeCache[i - start] = i + "";
        }

        return rangeCache;
    }

    public static String[] MONTHS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    /**
     * Both arguments must be decimal digit strings, such as values from buildRange and MONTHS;
     * otherwise Integer.valueOf throws NumberFormatException.
     */
    public static String[] buildDayList(String year, String month) {
        int len = year.length();
        String sYear = year.substring(0, len);
        String sMonth = month.substring(0, month.length());
        int nYear = Integer.valueOf(sYear);
        int nMonth = Integer.valueOf(sMonth);
        // A month outside 1 to 12 gives 0 days, so the result is an empty array.
        int numDaysInMonth = daysInMonth(nYear, nMonth);

        String[] days = new String[numDaysInMonth];
        for (int i = 1; i <= numDaysInMonth; i++) {
            days[i - 1] = i + "";
        }
        return days;
    }

    public static int daysInMonth(int year, int month) {
        int daysInMonth;
        switch (month) {
            case 2:
                // Gregorian leap rule: 2024 gives 29, 1900 gives 28 because it is a century not
                // divisible by 400, and 2000 gives 29.
                if (((year % 4 == 0) && !(year % 100 == 0))
                        || (year % 400 == 0))
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            default:
                daysInMonth = 0;
        }
        return daysInMonth;
    }

}
