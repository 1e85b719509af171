/*
 * Formats today's date from a fresh Calendar read on each call: getMonthDayText joins month and
 * day with fixed characters, and getWeekdayName looks up a label from a seven-entry table indexed
 * by day of week.
 */
package com.baidu.baiduauto.home;

import java.util.Calendar;

public class DateFormatter {
    private static final int DAYS_IN_WEEK = 7;
    private static String[] weekdayNames = new String[]{"\u661f\u671f\u5929", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c", "\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d"};
    private static Calendar calendar = Calendar.getInstance();

    public static String getMonthDayText() {
        Calendar calendar = Calendar.getInstance();
        // Field 2 is Calendar.MONTH, which is zero-based, so March gives 2 + 1 = 3; field 5 is
        // DAY_OF_MONTH.
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        return month + "\u6708" + day + "\u65e5";
    }

    public static String getWeekdayName() {
        int dayOfWeek = Calendar.getInstance().get(7);
        if (dayOfWeek < 1 || dayOfWeek > 7) return null;
        // Field 7 is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, so Sunday maps to index 0
        // of the table.
        return weekdayNames[dayOfWeek - 1];
    }
}
