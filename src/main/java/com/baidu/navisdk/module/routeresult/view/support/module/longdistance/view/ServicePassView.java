/*
 * Service area bubble, always in detail mode: its name, distance, arrival time and a via-point
 * hint.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance.view;

import android.content.Context;

import com.baidu.navisdk.module.routeresult.logic.longdistance.ServiceInfo;

/**
 * 服务区详情气泡：名称、离起点的距离与到达时间，以及可否设为途经点。
 */
public class ServicePassView extends PassBubbleView {
    public ServicePassView(Context context) {
        super(context);
    }

    public void bind(ServiceInfo info) {
        setDetail(true);
        titleView.setText(info.serviceName);
        // The hint is added only when canBeViaNode is set; 30000 m reads 距起点30.0公里.
        descView.setText("距起点" + km(info.distanceFromStart) + "，约" + hours(info.duration)
                + (info.canBeViaNode ? "  点击设为途经点" : ""));
    }
}
