/*
 * Describes one request for ApiDispatcherImpl: the target class (null marks a request that
 * requestApis sends to every registered executor), an int type code, parameters and a main-thread
 * flag. The fields are set only in the constructor here, and toString prints apiType in hex, so
 * 255 shows as ff.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

public class Api {

    protected Class clazz;
    protected int apiType;
    protected ApiParam param;

    /**
     * 即使是异步操作, 是否强制发送到UI Handler Thread执行
     */
    protected boolean forceInMainThread;

    public Api(Class clazz, int apiType, ApiParam param, boolean isForceInMainThread) {
        this.clazz = clazz;
        this.apiType = apiType;
        this.param = param;
        this.forceInMainThread = isForceInMainThread;
    }

    public Class getClazz() {
        return clazz;
    }

    public int getApiType() {
        return apiType;
    }

    public ApiParam getParam() {
        return param;
    }

    @Override
    public String toString() {
        return "Api{" +
                "clazz=" + (clazz == null ? "null" : clazz.getSimpleName()) +
                ", apiType=" + Integer.toHexString(apiType) +
                ", param=" + param +
                '}';
    }
}
