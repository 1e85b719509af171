/*
 * Event holding a city code and a city name. Both are set once in the constructor and exposed only
 * through getters, with no setters.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class CitySwitchEvent extends BaseEvent {

    private int cityCode;
    private String cityName;

    public CitySwitchEvent(int mCityCode, String mCityName) {
        cityCode = mCityCode;
        cityName = mCityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

}
