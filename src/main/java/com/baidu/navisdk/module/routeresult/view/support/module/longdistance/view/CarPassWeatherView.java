/*
 * Weather bubble: shows a WeatherInfo's city and weather on the title, and its temperature and
 * arrival time on the description line.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view;

import android.content.Context;

import com.baidu.navisdk.module.routeresult.logic.longdistance.WeatherInfo;

/**
 * 沿途天气气泡：城市与天气；详情再加温度与到达时间。
 */
public class CarPassWeatherView extends PassBubbleView {
    public CarPassWeatherView(Context context) {
        super(context);
    }

    public void bind(WeatherInfo info, boolean isDetail, int index) {
        setDetail(isDetail);
        titleView.setText(info.cityName + " " + info.weather);
        // Set even on plain bubbles, where setDetail hides it; 5400 s reads 约1小时30分后到达.
        descView.setText((info.temperature != null ? info.temperature + "  " : "") + "约" + hours(info.duration) + "后到达");
    }
}
