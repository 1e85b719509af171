/*
 * Turns weather JSON text into a WeatherModel. It requires a non-empty title and a today object
 * holding both a quality and an info object, and yields null otherwise. parse throws on text that
 * is not valid JSON. parseWithTime catches every exception and returns null instead, and on
 * success stamps the given time.
 */
package com.baidu.baidumaps.weather.data.parser;

import android.text.TextUtils;

import com.baidu.baidumaps.weather.data.model.HourWeather;
import com.baidu.baidumaps.weather.data.model.WeatherModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParser {

    /**
     * time goes straight into updateTime, which isFresh later measures against the clock.
     */
    public static WeatherModel parseWithTime(String json, long time) {
        WeatherModel model;
        try {
            model = parse(json);
            if (model != null) {
                model.setUpdateTime(time);
            }
        } catch (Exception e) {
            model = null;
        }
        return model;
    }

    /**
     * Empty or null input returns null without throwing. Malformed JSON throws from the JSONObject
     * constructor.
     */
    public static WeatherModel parse(String json) throws Exception {
        WeatherModel model = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject root = new JSONObject(json);
            String title = root.optString("title");
            if (!TextUtils.isEmpty(title)) {
                JSONObject today = root.optJSONObject("today");
                if (today != null) {
                    JSONObject quality = today.optJSONObject("quality");
                    JSONObject info = today.optJSONObject("info");
                    // Read before the quality and info check, but stored only if a model is built.
                    String iconUrl = today.optString("iconurl");
                    if (quality != null && info != null) {
                       model = new WeatherModel();
                       model.setCity(title);
                       model.setIconUrl(iconUrl);
                       model.setRawJson(json);

                       // optString returns an empty string for a missing key, so these fields are
                       // never null once a model exists.
                       model.setTodayTemperature(today.optString("temperature"));
                       model.setWeather(today.optString("weather"));
                       model.setTodayWind(today.optString("wind"));
                       model.setTodayWeatherIcon(today.optString("icon"));

                       model.setTodayQualityColor(quality.optString("color"));
                       model.setTodayQualityDescribe(quality.optString("describe"));
                       model.setTodayQualityNumber(quality.optString("number"));

                       model.setTodayInfoTemperature(info.optString("temperature"));
                       model.setTodayInfoCar(info.optString("car"));
                       model.setTodayInfoCarDot(info.optString("cardot"));
                       model.setTodayInfoSport(info.optString("sport"));
                       model.setTodayInfoSportDot(info.optString("sportdot"));

                       // tomorrow is optional; when it is absent the model is still returned with
                       // its tomorrow fields left null.
                       JSONObject tomorrow = root.optJSONObject("tomorrow");
                       if (tomorrow != null) {
                           model.setTomorrowTemperature(tomorrow.optString("temperature"));
                           model.setTomorrowWeatherIcon(tomorrow.optString("icon"));
                           model.setTomorrowWeather(tomorrow.optString("weather"));
                           model.setTomorrowWind(tomorrow.optString("wind"));
                       }

                       JSONArray detail = root.optJSONArray("detail");
                       // The list is attached before it is filled, so every returned model has a
                       // non-null list, empty when detail is missing or empty.
                       List<HourWeather> hours = new ArrayList<>();
                       model.setHours(hours);
                       if (detail != null && detail.length() > 0) {
                           int length = detail.length();
                           for (int i = 0; i < length; ++i) {
                               JSONObject hour = detail.optJSONObject(i);
                               // Elements that are not JSON objects are skipped, so the list can
                               // be shorter than the array.
                               if (hour != null) {
                                   HourWeather hourModel = new HourWeather();
                                   hourModel.setTime(hour.optString("time"));
                                   hourModel.setIcon(hour.optString("icon"));
                                   hourModel.setTemp(hour.optString("temperature"));
                                   // The description comes from the descrbe key.
                                   hourModel.setDesc(hour.optString("descrbe"));
                                   hours.add(hourModel);
                               }
                           }
                       }
                    }
                }
            }
        }
        return model;
    }
}
