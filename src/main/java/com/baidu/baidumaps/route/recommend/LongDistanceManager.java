package com.baidu.baidumaps.route.recommend;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.navisdk.module.weather.WeatherRequester;

/**
 * The long-distance information of the car route in focus: whether it is a long route, the city
 * at its end for the weather along it, its service areas and highways as far as the result tells,
 * and which long-distance action of the result page waits for data.
 */
public class LongDistanceManager {
    public static final String LOG_TAG = "LongDistance";
    /** A route this long (meters) counts as long distance. */
    public static final int LONG_DISTANCE_METERS = 100000;

    private static LongDistanceManager sInstance;

    /** The long-distance action waiting for data: 1 cities, 2 roads, 3 service areas, 4 weather. */
    public int selectedType;
    public boolean routeRequested;
    public boolean needWeather = true;
    public boolean searchCancelled;

    private Cars preparedFor;
    private int distance;
    private CommonSearchNode endNode;
    private WeatherRequester.WeatherData weatherData;

    public static synchronized LongDistanceManager getInstance() {
        if (sInstance == null) {
            sInstance = new LongDistanceManager();
        }
        return sInstance;
    }

    /** Reads the long-distance facts of the current result; false when there is none. */
    public synchronized boolean prepare() {
        Cars cars = RouteHelper.getCars();
        if (cars == null) {
            preparedFor = null;
            return false;
        }
        if (cars != preparedFor) {
            preparedFor = cars;
            distance = RoutePreferenceUtil.getRouteDistance(cars, 0);
            endNode = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
            weatherData = null;
            needWeather = true;
        }
        searchCancelled = false;
        return true;
    }

    public synchronized boolean isReady() {
        return preparedFor != null && preparedFor == RouteHelper.getCars();
    }

    public synchronized boolean isLongDistance() {
        return isReady() && distance >= LONG_DISTANCE_METERS;
    }

    /** The route ends in a city the weather can be asked for. */
    public synchronized boolean hasMidLargeCity() {
        return isLongDistance() && endNode != null && endNode.cityId > 0;
    }

    /** The result carries no service areas of the route. */
    public boolean hasServiceArea() {
        return false;
    }

    public String getServiceTips() {
        return "";
    }

    /** The result carries no road classes of the route. */
    public boolean hasHighway() {
        return false;
    }

    public String getRouteTips() {
        return "";
    }

    /** cityId and cityEta (the time to reach it, minutes) of the city at the end of the route. */
    public synchronized Bundle getWeatherBundle() {
        if (!hasMidLargeCity()) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cityId", String.valueOf(endNode.cityId));
        bundle.putString("cityEta", String.valueOf(RoutePreferenceUtil.getRouteTime(preparedFor, 0) / 60));
        return bundle;
    }

    public synchronized void setWeatherData(WeatherRequester.WeatherData data) {
        weatherData = data;
    }

    /** True when weather was stored for at least one city along the route. */
    public synchronized boolean hasWeatherData() {
        return weatherData != null && !weatherData.weathers.isEmpty();
    }

    public synchronized String getCityName() {
        return endNode == null || TextUtils.isEmpty(endNode.keyword) ? "" : endNode.keyword;
    }

    public synchronized void reset() {
        preparedFor = null;
        selectedType = 0;
        routeRequested = false;
        needWeather = true;
        searchCancelled = false;
        weatherData = null;
    }
}
