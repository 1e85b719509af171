/*
 * Formats driving times, distances and colored HTML snippets into display strings with fixed unit
 * text appended.
 */
package com.baidu.mapframework.common.util;

import java.util.Locale;

public class StringFormatUtils {
    
    /**
     * Inputs under 60 seconds, negatives included, return the default string; seconds are computed
     * but never shown, so 3725 gives 1 hour and 2 minutes.
     */
    public static String carFormatTimeString(int totalSeconds) {
        String retString = "1\u5206\u949f";
        if (totalSeconds >= 60) {
            long lHour = totalSeconds / 3600;
            long lMiniute = (totalSeconds % 3600) / 60;
            long lSecond = totalSeconds % 60;
            if (lMiniute > 59) {
                lHour += 1;
                lMiniute = 0;
            }
            StringBuffer buf = new StringBuffer();
            // Under an hour only whole minutes appear, e.g. 150 seconds gives 2.
            if (lHour < 1) {
                if (lMiniute >= 1) {
                    buf.append(lMiniute + "\u5206\u949f");
                }
            } else {
                buf.append(lHour + "\u65f6");
                if (lMiniute >= 1) {
                    buf.append(lMiniute + "\u5206");
                }
            }
            retString = buf.toString();
        }
        return retString;
    }
    
    /**
     * 根据距离的int值，格式化成具体距离
     * 
     * @param distance
     * @return string 如：5.0公里/100米
     */
    public static String formatDistanceString(int distance) {
        String disStr;
        if (distance >= 1000) {
            // Float division keeps one decimal, e.g. 1500 gives 1.5; the Chinese locale keeps a
            // dot separator.
            float disKM = distance / 1000f;
            disStr = String.format(Locale.CHINA, "%.1f\u516c\u91cc", disKM);
        } else if (distance > 0) {
            if (distance > 10) {
                // Rounds to the nearest ten with halves going up: 234 gives 230 and 235 gives 240,
                // while 1 to 10 become 10.
                distance = (distance + 5) / 10 * 10;
            } else {
                distance = 10;
            }
            disStr = String.format(Locale.CHINA, "%d\u7c73", distance);
        } else {
            disStr = "0\u7c73";
        }
        
        return disStr;
    }
    
    public static String formatTextToHtml(String clor, String content) {
        StringBuilder builder = new StringBuilder();
        // The color is inserted as given, without quotes.
        builder.append("<font color = " + clor + ">").append(content).append("</font>");
        return builder.toString();
    }
}
