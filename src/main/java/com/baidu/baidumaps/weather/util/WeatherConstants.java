/*
 * Shared weather constants: log tag, default request URL format, cache time, and the error codes
 * that WeatherFetcher passes to callbacks.
 */
package com.baidu.baidumaps.weather.util;

public class WeatherConstants {

    public static final String LOG_TAG = "BMAWeather"; // 日志tag

    public static final String WEATHER_URL_FORMAT = "https://weather.example/weather/api?c=%d"; // 请求地址

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
     */
    public static final int CACHE_DURATION_MS = 60 * 60 * 1000; // 缓存时间

    public static final int MAX_PENDING_REQUESTS = 10;

    public static final int ERROR_NO_NETWORK = 11001; // 请求错误-无网络
    public static final int ERROR_REQUEST_FAILED = 11002; // 请求错误-请求失败
}
