package com.baidu.baidumaps.route.result;

/**
 * Outcome of a route search as the route pages receive it: whether it succeeded, the result type
 * (18 car routes, 7 address list, ...) and the error when it failed.
 */
public class RouteResult {
    public boolean success;
    public int resultType;
    public int errorCode;
    public String errorMessage = "";

    public RouteResult() {
    }

    public RouteResult(int resultType, boolean success) {
        this.resultType = resultType;
        this.success = success;
    }

    public void setError(int code, String message) {
        success = false;
        errorCode = code;
        errorMessage = message == null ? "" : message;
    }

    @Override
    public String toString() {
        return "RouteResult(type=" + resultType + ",success=" + success + ",error=" + errorCode + ")";
    }
}
