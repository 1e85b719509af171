/*
 * Empty marker event for a route deviation, handled in UgcDetailsAction.onEvent.
 */
package com.baidu.mapframework.common.mapview.action;

/**
 * 偏航事件
 */
public class RouteResultYawingEvent {
    public RouteResultYawingEvent(){

    }
}
