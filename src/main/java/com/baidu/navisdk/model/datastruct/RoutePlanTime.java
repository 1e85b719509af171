/*
 * Mutable year, month, day, hour and minute plus a valid flag. The setters return this, so calls
 * chain, as in new RoutePlanTime().setYear(y).setMonth(m).setValid(true). No setter checks ranges,
 * and valid is stored independently of the date and time fields. clone() carries all six values
 * into a new instance.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 算路（出发）时间：年月日时分，valid 表示是否指定了时间。
 */
public class RoutePlanTime implements Cloneable {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private boolean valid;

    public RoutePlanTime() {
    }

    /**
     * Leaves year, month and day at 0 until the chained setters fill them.
     */
    public RoutePlanTime(int hour, int minute, boolean valid) {
        this.hour = hour;
        this.minute = minute;
        this.valid = valid;
    }

    public int getYear() {
        return year;
    }

    public RoutePlanTime setYear(int year) {
        this.year = year;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public RoutePlanTime setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getDay() {
        return day;
    }

    public RoutePlanTime setDay(int day) {
        this.day = day;
        return this;
    }

    public int getHour() {
        return hour;
    }

    public RoutePlanTime setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public int getMinute() {
        return minute;
    }

    public RoutePlanTime setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public boolean isValid() {
        return valid;
    }

    public RoutePlanTime setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    @Override
    public RoutePlanTime clone() {
        RoutePlanTime time = new RoutePlanTime(hour, minute, valid);
        time.year = year;
        time.month = month;
        time.day = day;
        return time;
    }

    @Override
    public String toString() {
        // Numbers print without padding, so hour 5 and minute 7 give "5:7", and a time whose flag
        // is false gets the extra suffix.
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + (valid ? "" : " (invalid)");
    }
}
