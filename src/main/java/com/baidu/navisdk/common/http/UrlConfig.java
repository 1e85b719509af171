package com.baidu.navisdk.common.http;

import com.baidu.platform.comapi.url.UrlConfigStore;

/**
 * 导航服务的地址：按功能名取地址，UrlConfigStore 中选定的地址优先（用来指向本机的替代服务）。
 */
public class UrlConfig {

    private static final String DEFAULT_HOST = "appnavi.map.example/mop/";

    private static UrlConfig sInstance;

    private UrlConfig() {
    }

    public static synchronized UrlConfig getInstance() {
        if (sInstance == null) {
            sInstance = new UrlConfig();
        }
        return sInstance;
    }

    public String getScheme() {
        return "https://";
    }

    public String getUrl(String functionPoint) {
        return UrlConfigStore.getInstance().getUrl(functionPoint, getScheme() + DEFAULT_HOST + functionPoint);
    }
}
