package com.baidu.navisdk.common.http;

public class UrlConfig {
    private static UrlConfig sInstance;

    public static synchronized UrlConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UrlConfig();
        }
        return sInstance;
    }

    public String getScheme() {
        return null;
    }

    public String getUrl(String arg0) {
        return null;
    }
}
