/*
 * Adds the remaining seconds to the current time and writes the arrival time, prefixed with 明天, 后天
 * or the month and day when it falls on a later local day.
 */
package com.baidu.navisdk.module.lightnav.util;

import java.util.Calendar;

/**
 * Turns a remaining time into the arrival wording, e.g. "预计14:05到达" or "预计明天08:30到达".
 */
public final class ArrivalFormatter {

    private ArrivalFormatter() {
    }

    public static String formatArrival(int remainSeconds) {
        return formatArrival(remainSeconds, Calendar.getInstance());
    }

    static String formatArrival(int remainSeconds, Calendar now) {
        Calendar arrive = (Calendar) now.clone();
        // Negative times count as zero, giving the current time.
        arrive.add(Calendar.SECOND, Math.max(0, remainSeconds));
        int days = dayIndex(arrive) - dayIndex(now);
        String day;
        if (days <= 0) {
            day = "";
        } else if (days == 1) {
            day = "明天";
        } else if (days == 2) {
            day = "后天";
        } else {
            day = (arrive.get(Calendar.MONTH) + 1) + "月" + arrive.get(Calendar.DAY_OF_MONTH) + "日";
        }
        return String.format("预计%s%02d:%02d到达", day, arrive.get(Calendar.HOUR_OF_DAY), arrive.get(Calendar.MINUTE));
    }

    private static int dayIndex(Calendar c) {
        // Shifts epoch millis by the zone and daylight offsets before dividing by a day, so the
        // index changes at local midnight. Example: now 23:50 with 1200 seconds left gives 00:10
        // one index later, "预计明天00:10到达".
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000));
    }
}
