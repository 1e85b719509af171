/*
 * Stand-in for the sign-in SDK's HTTP request description.
 */
package com.baidu.pass.http;

import java.net.HttpCookie;
import java.util.List;

public class PassHttpParamDTO {
    public String url;
    public HttpHashMap paramsMap;
    public List<HttpCookie> cookie;
    public String userAgent;
    public int connectTimeout;
    public boolean asyncCookie;
}
