/*
 * Result type of executeWithCallback: an optional source module and api name plus result values.
 * The no-argument constructor leaves all three null.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;

public class ApiResult {

    public RouteModule fromModule;
    public String fromApiName;
    public Object[] results;

    public ApiResult() {
    }

    public ApiResult(Object... results) {
        this.results = results;
    }

    public ApiResult(RouteModule fromModule, String fromApiName, Object... results) {
        this.fromModule = fromModule;
        this.fromApiName = fromApiName;
        this.results = results;
    }
}
