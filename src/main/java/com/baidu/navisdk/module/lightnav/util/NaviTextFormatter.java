/*
 * Turns a number of seconds and a number of meters into short Chinese display strings: minutes or
 * hours and minutes, and meters or kilometers. Both methods are static and keep no state.
 */
package com.baidu.navisdk.module.lightnav.util;

public class NaviTextFormatter {
    /**
     * 转化时间为小时分钟格式
     */
    public static String formatTime(int seconds) {
        String strTime = null;
        // Anything under a minute, including zero or negative input, is shown as one minute rather
        // than zero.
        if (seconds < 60) {
            strTime = "1分钟";
        } else {
            long secondsTotal = seconds;
            long hour = secondsTotal / 3600;
            // The remainder after whole hours is truncated to whole minutes, so 119 seconds gives
            // 1 and 3725 seconds gives 1 hour 2 minutes.
            long minute = secondsTotal % 3600 / 60;
            if (minute > 59) {
                hour++;
                minute = 0;
            }

            StringBuffer sbTime = new StringBuffer();
            if (hour < 1) {
                if(minute < 1){
                    
                }else{
                    sbTime.append(minute + "分钟");
                }
            } else {
                // A whole number of hours, such as 3600 seconds, shows only the hour part.
                sbTime.append(hour + "小时");
                if (minute < 1) {

                } else {
                    sbTime.append(minute + "分");
                }
            }
            strTime = sbTime.toString();
        }

        return strTime;
    }

    /**
     * 转换距离为xx米或xx公里格式
     */
    public static String formatDistance(int distance) {
        String strDis = "0米";
        if (distance >= 1000) {
            // Kilometers get one decimal place, so 1500 becomes 1.5 km.
            float fdis = (float) (distance / 1000.0);
            strDis = String.format("%.1f公里", fdis);
        } else if (distance > 0) {
            // Values up to 10 become 10. Larger values are rounded to the nearest ten: 14 gives 10
            // and 15 gives 20. 995 gives 1000 and stays in meters.
            int dis = distance;
            // <10m的按照10m显示
            if (dis > 10) {
                // 13m为10m；12m为10m
                dis = (distance + 5) / 10 * 10;
            } else {
                dis = 10;
            }

            strDis = String.format("%d米", dis);
        }

        return strDis;
    }

}
