package com.baidu.navisdk.common.http.async;

public class HttpCenter {
    private static HttpCenter sInstance;

    public static synchronized HttpCenter getInstance() {
        if (sInstance == null) {
            sInstance = new HttpCenter();
        }
        return sInstance;
    }
}
