package com.baidu.navisdk.common.http.async;

public class HttpRequestParams {
    public Object isAsync;
}
