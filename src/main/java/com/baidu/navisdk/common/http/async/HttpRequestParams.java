/*
 * Options for an HTTP request; isAsync is its only setting.
 */
package com.baidu.navisdk.common.http.async;

public class HttpRequestParams {
    public boolean isAsync;
}
