/*
 * Runs Api requests, either fire-and-forget or returning an ApiResult.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

public interface ApiExecutor {
    void execute(Api api);
    ApiResult executeWithCallback(Api api);
}
