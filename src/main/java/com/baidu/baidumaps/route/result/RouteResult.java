package com.baidu.baidumaps.route.result;

/**
 * Outcome of a route search as the route pages receive it: whether it succeeded, the result type
 * (18 car routes, 7 address list, ...) and the error when it failed. success/isSuccess and
 * type/resultType are the same values under the names the pages read.
 */
public class RouteResult {
    public boolean success;
    public boolean isSuccess;
    public int type;
    public int resultType;
    public int errorCode;
    public String errorMessage = "";
    public String errorMsg = "";

    public RouteResult() {
    }

    public RouteResult(int resultType, boolean success) {
        setType(resultType);
        setSuccess(success);
    }

    public void setSuccess(boolean success) {
        this.success = success;
        this.isSuccess = success;
    }

    public void setType(int resultType) {
        this.type = resultType;
        this.resultType = resultType;
    }

    public void setError(int code, String message) {
        setSuccess(false);
        errorCode = code;
        errorMessage = message == null ? "" : message;
        errorMsg = errorMessage;
    }

    @Override
    public String toString() {
        return "RouteResult(type=" + type + ",success=" + success + ",error=" + errorCode + ")";
    }
}
