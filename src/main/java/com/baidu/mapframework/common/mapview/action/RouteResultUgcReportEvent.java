/*
 * Event carrying whether the route result report entry should be shown.
 */
package com.baidu.mapframework.common.mapview.action;

public class RouteResultUgcReportEvent {
    public boolean isShow;

    public RouteResultUgcReportEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
