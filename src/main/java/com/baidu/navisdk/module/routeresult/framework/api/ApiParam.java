/*
 * Holds the arguments for an Api request, with optional caller class and api names. A call such as
 * ApiParam("a", "b") picks the three-parameter constructor because it is more specific, which
 * leaves args empty and makes isEmpty true; new ApiParam() also gives a zero-length array.
 */
package com.baidu.navisdk.module.routeresult.framework.api;

import java.util.Arrays;

public class ApiParam {

    private static final String TAG = ApiParam.class.getSimpleName();

    public String fromClassName;
    public String fromApiName;
    public Object[] args;

    public ApiParam(Object... args) {
        this.args = args;
    }

    public ApiParam(String fromClassName, String fromApiName, Object... args) {
        this.fromClassName = fromClassName;
        this.fromApiName = fromApiName;
        this.args = args;
    }

    public boolean isEmpty() {
        return this.args == null || this.args.length == 0;
    }

    @Override
    public String toString() {
        return "ApiParam{" +
                "fromModule=" + fromClassName +
                ", fromApiName='" + fromApiName +
                ", args=" + Arrays.toString(args) +
                '}';
    }
}
