package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.mapframework.statistics.ControlLogStatistics;

/** Reports a shown car route result (how many routes) to the statistics. */
public enum RouteResultReporter {
    INSTANCE;

    public void report() {
        ControlLogStatistics.getInstance().addArg("count", String.valueOf(RoutePreferenceUtil.getRouteCount()));
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.result");
    }
}
