/*
 * Process-wide entry point for weather data. It forwards reads and forced refreshes to one
 * WeatherRepository that it owns, and lets callers switch debug mode.
 */
package com.baidu.baidumaps.weather;

import com.baidu.baidumaps.weather.debug.DebugConfig;
import com.baidu.baidumaps.weather.data.model.WeatherModel;

/**
 * The holder class is loaded on the first getInstance call, so the instance and its repository are
 * created lazily and only once.
 */
public class WeatherManager {
    private WeatherRepository repository = new WeatherRepository();

    public static WeatherManager getInstance() {
        return WeatherManager.SingletonHolder.instance;
    }

    private WeatherManager() {
    }

    public synchronized WeatherModel getWeather(int cityCode) {
        return this.repository.loadWeather(cityCode);
    }

    public void requestWeather(int cityCode) {
        this.repository.requestFromNetwork(cityCode);
    }

    /**
     * The repository constructor turns debug off, so this setting only takes effect if it is
     * called after getInstance has created the repository.
     */
    public void setDebug(boolean debug) {
        DebugConfig.getInstance().setDebug(debug);
    }

    static class SingletonHolder {
        static final WeatherManager instance = new WeatherManager();
    }
}
