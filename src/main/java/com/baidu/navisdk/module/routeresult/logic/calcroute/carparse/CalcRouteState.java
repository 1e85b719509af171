package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

/**
 * @ClassName CalcRouteState
 * @Description 算路状态
 */
public enum CalcRouteState {
    /**
     * 默认状态等待状态
     */
    CALC_ROUTE_LOADING,
    /**
     * 算路tab信息成功
     */
    CALC_ROUTE_TAB_SUCCESS,
    /**
     * 算路成功
     */
    CALC_ROUTE_SUCCESS,
    /**
     * 算路失败
     */
    CALC_ROUTE_FAIL
}
