/*
 * Plain holder for one hourly forecast row, keeping icon, time, temperature and description as the
 * strings that were parsed.
 */
package com.baidu.baidumaps.weather.data.model;

public class HourWeather {

    private String icon;
    private String time;
    private String temp;
    private String desc;

    public HourWeather() {
    }

    public HourWeather(String icon, String time, String temp, String desc) {
        this.icon = icon;
        this.time = time;
        this.temp = temp;
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Prints each field on its own indented line inside braces. String.format shows a null
        // field as the text null.
        String template = "{\n  icon:%s\n  time:%s\n  temp:%s\n  desc:%s\n }";
        return String.format(template, icon, time, temp, desc);
    }
}
