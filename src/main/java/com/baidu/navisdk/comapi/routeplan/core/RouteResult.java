/*
 * Carries a route plan's status, which starts at ResultCode.RESULT_OK.
 */
package com.baidu.navisdk.comapi.routeplan.core;

public class RouteResult {

	public int status = RoutePlanConstants.PlanOptions.ResultCode.RESULT_OK;

}
