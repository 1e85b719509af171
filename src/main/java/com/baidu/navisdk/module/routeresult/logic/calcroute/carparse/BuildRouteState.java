package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

/**
 * @ClassName BuildRouteState
 * @Description 绑路状态
 */
public enum BuildRouteState {
    /**
     * 绑路未准备好
     */
    BUILD_ROUTE_NOT_READY,
    /**
     * 绑路成功
     */
    BUILD_ROUTE_READY,
    /**
     * 绑路失败
     */
    BUILD_ROUTE_FAILED,
}
