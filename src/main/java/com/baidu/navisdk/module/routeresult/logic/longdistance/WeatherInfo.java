package com.baidu.navisdk.module.routeresult.logic.longdistance;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * 长途路线途经的一座城市：名称、编号、离起点的距离与到达耗时、显示优先级、位置，
 * 以及查到的天气（天气描述、温度与天气等级，等级越大越恶劣）。
 */
public class WeatherInfo {
    public String cityName = "";
    public int cityId = -1;
    /** Metres from the start. */
    public int distanceFromStart;
    /** Seconds from the start. */
    public int duration;
    /** Lower shows first; 99 when the result gives none. */
    public int priority = 99;
    /** Mercator point of the city on the route. */
    public MapPoint point;
    /** Which pass layer drew it (0: any). */
    public int passId;
    public String weather = "";
    public String temperature = "";
    public int weatherLevel;

    @Override
    public String toString() {
        return "WeatherInfo{" + cityName + "," + distanceFromStart + "m," + weather + "}";
    }
}
