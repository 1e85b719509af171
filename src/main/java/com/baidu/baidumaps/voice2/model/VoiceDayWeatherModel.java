/*
 * A BaseModel carrying one day's weather as display strings: city, weekday text, condition,
 * temperature and its range, icon URL, wind speed, air quality and an extra value.
 */
package com.baidu.baidumaps.voice2.model;

/**
 * 语音查天气-单日天气
 */
public class VoiceDayWeatherModel extends BaseModel {
    public String cityName;
    /**
     * 日期(星期)
     */
    public String weekText;
    public String weather;
    public String temperature;
    /**
     * 温度区间
     */
    public String temperatureRange;
    public String iconUrl;
    public String windSpeed;
    public String airQuality;
    public String extra;
}
