/*
 * Looks up weather for a comma-separated list of city ids on a new background thread and posts one
 * WeatherData to the callback on the main thread. Each id is parsed and read from WeatherManager
 * in turn. Only cities whose model has non-empty weather text end up in the map.
 */
package com.baidu.navisdk.module.weather;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.baidumaps.weather.WeatherManager;
import com.baidu.baidumaps.weather.data.model.WeatherModel;

import java.util.HashMap;

/**
 * 沿途城市的天气：按城市编号（逗号分隔）查天气，在主线程回调结果。
 * 每座城市的天气取自应用的天气服务（WeatherManager）。
 */
public class WeatherRequester {
    private static final WeatherRequester INSTANCE = new WeatherRequester();

    public static WeatherRequester getInstance() {
        return INSTANCE;
    }

    public interface WeatherCallback {
        void onWeatherResult(WeatherData weatherData);
    }

    /** errorCode 0: answered; weathers by city id (a city with no weather has none). */
    public static class WeatherData {
        /**
         * Stays 0 unless cityIds is null or empty, in which case it is 1; a list in which no city
         * has weather still reports 0 with an empty map.
         */
        public int errorCode;
        public final HashMap<Integer, WeatherModel> weathers = new HashMap<>();
    }

    private WeatherRequester() {
    }

    /**
     * @param cityIds  city ids joined by ","
     * @param cityEtas when the car reaches each city (seconds from now), joined by ","
     */
    public void requestWeather(final String cityIds, final String cityEtas, final WeatherCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeatherData data = new WeatherData();
                if (TextUtils.isEmpty(cityIds)) {
                    data.errorCode = 1;
                } else {
                    // Example: " 131, abc,289" gives 131 and 289 after trimming and skips abc; a
                    // repeated id overwrites its earlier entry.
                    for (String id : cityIds.split(",")) {
                        try {
                            int cityId = Integer.parseInt(id.trim());
                            WeatherModel model = WeatherManager.getInstance().getWeather(cityId);
                            if (model != null && !TextUtils.isEmpty(model.getWeather())) {
                                data.weathers.put(cityId, model);
                            }
                        } catch (RuntimeException e) {
                            // an id that is no number has no weather
                        }
                    }
                }
                // A new main-looper Handler is created for each request; the callback always runs
                // on the main thread, and a null callback drops the result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWeatherResult(data);
                        }
                    }
                });
            }
        }, "WeatherRequester").start();
    }
}
