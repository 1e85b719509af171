/*
 * Contract for sending Api requests to executors registered per class, with or without a result.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

public interface ApiDispatcher {

    void requestApis(Api api, Api... apis);

    ApiResult requestApiWithCallback(Api api);

    void register(Class clazz, ApiExecutor apiExecutor);

    void unregister(Class clazz);
}
