/*
 * Road bubble: the road name, plus its length on the route, lane count and speed limit for detail
 * bubbles.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.module.routeresult.logic.longdistance.RouteInfo;

/**
 * 途经道路气泡：道路名；详情再加长度、车道数与限速。
 */
public class RoutePassView extends PassBubbleView {
    public RoutePassView(Context context) {
        super(context);
    }

    public void bind(boolean isDetail, RouteInfo info, int index) {
        setDetail(isDetail);
        titleView.setText(info.roadName);
        // Length always shows; lane count and speed limit are added only when non-empty, so 45200
        // m with four lanes reads 途经45.2公里，4车道.
        StringBuilder sb = new StringBuilder("途经" + km(info.distance));
        if (!TextUtils.isEmpty(info.laneCount)) {
            sb.append("，").append(info.laneCount).append("车道");
        }
        if (!TextUtils.isEmpty(info.speedLimit)) {
            sb.append("，限速").append(info.speedLimit);
        }
        descView.setText(sb.toString());
    }
}
