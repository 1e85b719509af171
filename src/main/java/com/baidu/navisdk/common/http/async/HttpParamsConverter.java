package com.baidu.navisdk.common.http.async;

public class HttpParamsConverter {
}
