/*
 * Event carrying one CityInfo, fixed at construction and exposed read-only; CITY_INFO_TYPE is a
 * public constant equal to 3.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;
import com.baidu.platform.comapi.search.CityInfo;

public class CityInfoEvent extends BaseEvent {

    public static final int CITY_INFO_TYPE = 3;

    private CityInfo cityInfo;

    public CityInfoEvent(CityInfo mCityInfo) {
        cityInfo = mCityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

}
