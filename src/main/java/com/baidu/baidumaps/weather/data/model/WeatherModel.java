/*
 * Holds one city's parsed weather: today's conditions, air quality, detail items, tomorrow's
 * forecast, an hourly list and the JSON they came from. Every field is a string except the update
 * time and the list. The parser fills it through setters and stamps updateTime. isFresh compares
 * that stamp with the clock to decide whether the data is within one hour. toString returns the
 * raw JSON, so logging a model prints the source text.
 */
package com.baidu.baidumaps.weather.data.model;

import java.util.List;

/**
 * Bean类。一个 WeatherModel 表示一个城市的天气信息。
 */
public class WeatherModel {

    /**
     * 当天的天气状况。
     */
    private String weather;

    /**
     * 城市名。
     */
    private String city;



    /**
     * 当天的实时温度。
     */
    private String todayTemperature;

    /**
     * 当天的风信息。
     */
    private String todayWind;

    /**
     * 当天的天气图标。
     */
    private String todayWeatherIcon;
    /**
     * Today's icon URL, read from the iconurl key and kept apart from the icon name in
     * todayWeatherIcon.
     */
    private String iconUrl;

    /**
     * 空气质量图标的颜色。
     */
    private String todayQualityColor;

    /**
     * 空气质量的等级编号。
     */
    private String todayQualityNumber;

    /**
     * 空气质量的等级描述。
     */
    private String todayQualityDescribe;

    /**
     *  以下几个字段是详细信息部分的字段
     */
    private String todayInfoCar;
    /**
     * Read from the cardot key of today's info object, as todayInfoSportDot is from sportdot.
     */
    private String todayInfoCarDot;
    private String todayInfoSport;
    private String todayInfoSportDot;
    /**
     * Comes from the info object's temperature key, unlike todayTemperature, which comes from
     * today's own temperature key.
     */
    private String todayInfoTemperature;

    /**
     * These four stay null when the JSON has no tomorrow object.
     */
    private String tomorrowWeatherIcon;
    private String tomorrowWind;
    private String tomorrowWeather;
    private String tomorrowTemperature;

    /**
     * Epoch milliseconds supplied by the parser's caller, not read from the JSON. It is zero until
     * set.
     */
    private long updateTime;

    /**
     * One element per object in the JSON detail array, in array order.
     */
    private List<HourWeather> hours;

    /**
     * 原始 JSON 数据。
     */
    private String rawJson;

    /**
     * 空的构造函数
     */
    public WeatherModel() {
    }

    /**
     * 创建一个 WeatherModel
     *
     * @param city 城市名
     * @param weather 当天的天气状况
     * @param todayTemperatureNow 当天的实时温度.
     *
     */
    public WeatherModel(String city,
                        String weather,
                        String todayTemperatureNow,
                        String todayWind,
                        String todayWeatherIcon,
                        String iconUrl,
                        String todayQualityColor,
                        String todayQualityNumber,
                        String todayQualityDescribe,
                        String todayInfoCar,
                        String todayInfoCarDot,
                        String todayInfoSport,
                        String todayInfoSportDot,
                        String todayInfoTemperature,
                        String tomorrowWeatherIcon,
                        String tomorrowWind,
                        String tomorrowWeather,
                        String tomorrowTemperature,
                        long updateWeatherTime,
                        List<HourWeather> weatherHourModel,
                        String original) {
        // Arguments map by position, and their order differs from the field order: city comes
        // before weather. The hour list is stored as given rather than copied.
        this.city = city;
        this.weather = weather;
        this.todayTemperature = todayTemperatureNow;
        this.todayWind = todayWind;
        this.todayWeatherIcon = todayWeatherIcon;
        this.iconUrl = iconUrl;
        this.todayQualityColor = todayQualityColor;
        this.todayQualityNumber = todayQualityNumber;
        this.todayQualityDescribe = todayQualityDescribe;
        this.todayInfoCar = todayInfoCar;
        this.todayInfoCarDot = todayInfoCarDot;
        this.todayInfoSport = todayInfoSport;
        this.todayInfoSportDot = todayInfoSportDot;
        this.todayInfoTemperature = todayInfoTemperature;
        this.tomorrowWeatherIcon = tomorrowWeatherIcon;
        this.tomorrowWind = tomorrowWind;
        this.tomorrowWeather = tomorrowWeather;
        this.tomorrowTemperature = tomorrowTemperature;
        this.updateTime = updateWeatherTime;
        this.hours = weatherHourModel;
        this.rawJson = original;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTodayTemperature() {
        return todayTemperature;
    }

    public void setTodayTemperature(String todayTemperatureNow) {
        this.todayTemperature = todayTemperatureNow;
    }

    public String getTodayWind() {
        return todayWind;
    }

    public void setTodayWind(String todayWind) {
        this.todayWind = todayWind;
    }

    public String getTodayWeatherIcon() {
        return todayWeatherIcon;
    }

    public void setTodayWeatherIcon(String todayWeatherIcon) {
        this.todayWeatherIcon = todayWeatherIcon;
    }

    public String getTodayQualityColor() {
        return todayQualityColor;
    }

    public void setTodayQualityColor(String todayQualityColor) {
        this.todayQualityColor = todayQualityColor;
    }

    public String getTodayQualityNumber() {
        return todayQualityNumber;
    }

    public void setTodayQualityNumber(String todayQualityNumber) {
        this.todayQualityNumber = todayQualityNumber;
    }

    public String getTodayQualityDescribe() {
        return todayQualityDescribe;
    }

    public void setTodayQualityDescribe(String todayQualityDescribe) {
        this.todayQualityDescribe = todayQualityDescribe;
    }

    public String getTodayInfoCar() {
        return todayInfoCar;
    }

    public void setTodayInfoCar(String todayInfoCar) {
        this.todayInfoCar = todayInfoCar;
    }

    public String getTodayInfoCarDot() {
        return todayInfoCarDot;
    }

    public void setTodayInfoCarDot(String todayInfoCarDot) {
        this.todayInfoCarDot = todayInfoCarDot;
    }

    public String getTodayInfoSport() {
        return todayInfoSport;
    }

    public void setTodayInfoSport(String todayInfoSport) {
        this.todayInfoSport = todayInfoSport;
    }

    public String getTodayInfoSportDot() {
        return todayInfoSportDot;
    }

    public void setTodayInfoSportDot(String todayInfoSportDot) {
        this.todayInfoSportDot = todayInfoSportDot;
    }

    public String getTodayInfoTemperature() {
        return todayInfoTemperature;
    }

    public void setTodayInfoTemperature(String todayInfoTemperature) {
        this.todayInfoTemperature = todayInfoTemperature;
    }

    public String getTomorrowWeatherIcon() {
        return tomorrowWeatherIcon;
    }

    public void setTomorrowWeatherIcon(String tomorrowWeatherIcon) {
        this.tomorrowWeatherIcon = tomorrowWeatherIcon;
    }

    public String getTomorrowWind() {
        return tomorrowWind;
    }

    public void setTomorrowWind(String tomorrowWind) {
        this.tomorrowWind = tomorrowWind;
    }

    public String getTomorrowWeather() {
        return tomorrowWeather;
    }

    public void setTomorrowWeather(String tomorrowWeather) {
        this.tomorrowWeather = tomorrowWeather;
    }

    public String getTomorrowTemperature() {
        return tomorrowTemperature;
    }

    public void setTomorrowTemperature(String tomorrowTemperature) {
        this.tomorrowTemperature = tomorrowTemperature;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model.
     */
    public List<HourWeather> getHours() {
        return hours;
    }

    public void setHours(List<HourWeather> weatherHourModel) {
        this.hours = weatherHourModel;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String original) {
        this.rawJson = original;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateWeatherTime) {
        this.updateTime = updateWeatherTime;
    }

    @Override
    public String toString() {
        // Returns null when the model was built without raw JSON.
        return rawJson;
    }

    /**
     * 距上次更新不超过一小时则视为有效。
     */
    public boolean isFresh() {
        // Math.abs makes the check symmetric. With updateTime at 10:00, a clock at 10:59 gives
        // 3,540,000 ms and counts as fresh, and so does a clock at 9:01, where the stamp lies in
        // the future. An updateTime of zero is never fresh.
        long temp = Math.abs(System.currentTimeMillis() - updateTime);
       // 60 * 60 * 1000 is 3,600,000 ms. The bound is inclusive, so data exactly one hour old
       // still counts.
       return temp <= 60 * 60 * 1000;
    }
}
