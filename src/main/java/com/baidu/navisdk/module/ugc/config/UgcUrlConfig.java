package com.baidu.navisdk.module.ugc.config;

import com.baidu.navisdk.common.http.UrlConfig;

/**
 * 上报相关网页的地址（取自 UrlConfig）。
 */
public final class UgcUrlConfig {
    public static final String KEY_CONTRIBUTE = "ugcContribute";

    private UgcUrlConfig() {
    }

    /**
     * The page where users add roads and places.
     */
    public static String getContributeUrl() {
        return UrlConfig.getInstance().getUrl(KEY_CONTRIBUTE);
    }
}
