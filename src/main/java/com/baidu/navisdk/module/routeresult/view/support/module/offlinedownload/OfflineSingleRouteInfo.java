/*
 * Pairs the province list and the city list of offline packages for a single route, and reports
 * whether either one holds anything.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

import java.util.ArrayList;

public class OfflineSingleRouteInfo {
    private ArrayList<OfflineProvinceInfo> provinceInfoList;
    private ArrayList<OfflineCityInfo> cityInfoList;

    public ArrayList<OfflineProvinceInfo> getProvinceInfoList() {
        return provinceInfoList;
    }

    public void setProvinceInfoList(ArrayList<OfflineProvinceInfo> provinceInfoList) {
        this.provinceInfoList = provinceInfoList;
    }

    public ArrayList<OfflineCityInfo> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(ArrayList<OfflineCityInfo> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }

    /**
     * Returns false only when both lists are null or empty; one non-empty list is enough, e.g. no
     * provinces but one city gives true.
     */
    public boolean hasData() {
        if (isNullOrEmpty(provinceInfoList) && isNullOrEmpty(cityInfoList)) {
            return false;
        }
        return true;
    }

    /**
     * Takes the raw ArrayList type so it accepts both element types; null counts as empty.
     */
    private boolean isNullOrEmpty(ArrayList list) {
        return list == null || list.size() == 0;
    }

    @Override
    public String toString() {
        return "OfflineSingleRouteInfo{"
                +
                "mProvinceInfoList=" + provinceInfoList +
                ", mCityInfoList=" + cityInfoList +
                '}';
    }
}
