/*
 * City bubble: the city name, plus its distance and time from the start for detail bubbles.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view;

import android.content.Context;

import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;

/**
 * 途经城市气泡：城市名；详情再加离起点的距离与到达时间。
 */
public class CityPassView extends PassBubbleView {
    public CityPassView(Context context) {
        super(context);
    }

    public void bind(boolean isDetail, WeatherInfo info, int index) {
        setDetail(isDetail);
        titleView.setText(info.cityName);
        // 123456 m and 7200 s read 距起点123.4公里，约2小时; this line shows only on detail bubbles.
        descView.setText("距起点" + km(info.distanceFromStart) + "，约" + hours(info.duration));
    }
}
