/*
 * Indexes offline packages by name, with provinces and cities in two separate maps, and turns a
 * route's list of passed places (WeatherInfo) into the ordered package lists to show. Each filter
 * puts the nationwide base package first when its map has it, then appends the entry whose key
 * equals each place's cityName, in route order. The maps are replaced or read whole through the
 * setters and getters, so callers fill them before filtering.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import android.text.TextUtils;

import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线信息汇总
 */

public class OfflineTotalInfo {
    /**
     * 省份
     */
    private HashMap<String, OfflineProvinceInfo> provinceInfoMap = new HashMap<>();
    /**
     * 城市
     */
    private HashMap<String, OfflineCityInfo> cityInfoMap = new HashMap<>();

    /**
     * 根据行程中的城市列表（WeatherInfo），过滤出对应的省份信息（OfflineProvinceInfo）列表
     *
     * @param passCityList 行程中的城市列表
     * @return 过滤出对应的省份信息（OfflineProvinceInfo）列表
     */
    public ArrayList<OfflineProvinceInfo> filterProvinceInfos(ArrayList<WeatherInfo> passCityList) {
        // Stays null when the route list is null or empty, so such callers get null rather than an
        // empty list; a non-empty route with no matches yields a list holding at most the base
        // package.
        ArrayList<OfflineProvinceInfo> offlineProvinceList = null;
        if (passCityList != null && !passCityList.isEmpty()) {
            offlineProvinceList = new ArrayList<>();

            //省份最前面要加一个“全国基础包”
            if (provinceInfoMap.containsKey("全国基础包")) {
                OfflineProvinceInfo offlineProvinceInfo = provinceInfoMap.get("全国基础包");
                if (offlineProvinceInfo != null) {
                    offlineProvinceList.add(offlineProvinceInfo);
                }
            }

            // Map keys must match WeatherInfo.cityName exactly. Entries that are null or have an empty
            // name are skipped.
            for (WeatherInfo weatherInfo : passCityList) {
                if (weatherInfo != null && !TextUtils.isEmpty(weatherInfo.cityName)) {
                    // The contains() check below relies on OfflineProvinceInfo.equals, which
                    // compares id and name, so a province passed by several cities, or equal to
                    // the base package, is added once; e.g. route cities A, B, A all mapped to one
                    // province give [base, that province].
                    OfflineProvinceInfo offlineProvinceInfo = provinceInfoMap.get(weatherInfo.cityName);
                    //排除掉相同的
                    if (offlineProvinceInfo != null && !offlineProvinceList.contains(offlineProvinceInfo)) {
                        offlineProvinceList.add(offlineProvinceInfo);
                    }
                }
            }
        }
        return offlineProvinceList;
    }

    /**
     * 根据行程中的城市列表（WeatherInfo），过滤出对应的城市信息（OfflineCityInfo）列表
     *
     * @param passCityList 行程中的城市列表
     * @return 过滤出对应的城市信息（OfflineCityInfo）列表
     */
    public ArrayList<OfflineCityInfo> filterCityInfos(ArrayList<WeatherInfo> passCityList) {
        // Follows the same null and ordering rules as filterProvinceInfos, but has no duplicate
        // check: a city listed twice in the route appears twice in the result.
        ArrayList<OfflineCityInfo> offlineCityList = null;
        if (passCityList != null && !passCityList.isEmpty()) {
            offlineCityList = new ArrayList<>();

            //城市最前面要加一个“全国基础包”
            if (cityInfoMap.containsKey("全国基础包")) {
                OfflineCityInfo offlineCityInfo = cityInfoMap.get("全国基础包");
                if (offlineCityInfo != null) {
                    offlineCityList.add(offlineCityInfo);
                }
            }

            for (WeatherInfo weatherInfo : passCityList) {
                if (weatherInfo != null && !TextUtils.isEmpty(weatherInfo.cityName)) {
                    OfflineCityInfo offlineCityInfo = cityInfoMap.get(weatherInfo.cityName);
                    if (offlineCityInfo != null) {
                        offlineCityList.add(offlineCityInfo);
                    }
                }
            }
        }

        return offlineCityList;
    }

    public HashMap<String, OfflineProvinceInfo> getProvinceInfoMap() {
        return provinceInfoMap;
    }

    /**
     * Replaces the whole map; the filters read whichever map is set at call time, and a null map
     * makes them throw at containsKey.
     */
    public void setProvinceInfoMap(HashMap<String, OfflineProvinceInfo> provinceInfoMap) {
        this.provinceInfoMap = provinceInfoMap;
    }

    public HashMap<String, OfflineCityInfo> getCityInfoMap() {
        return cityInfoMap;
    }

    public void setCityInfoMap(HashMap<String, OfflineCityInfo> cityInfoMap) {
        this.cityInfoMap = cityInfoMap;
    }

    @Override
    public String toString() {
        return "OfflineTotalInfo{" +
                "mProvinceInfoMap=" + provinceInfoMap +
                ", mCityInfoMap=" + cityInfoMap +
                '}';
    }
}
