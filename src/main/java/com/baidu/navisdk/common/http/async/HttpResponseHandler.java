package com.baidu.navisdk.common.http.async;

public abstract class HttpResponseHandler {
}
