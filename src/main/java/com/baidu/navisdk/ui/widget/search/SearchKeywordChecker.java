package com.baidu.navisdk.ui.widget.search;

import com.baidu.navisdk.ui.widget.nearby.NearbyBrandCache;

/** Whether a keyword can be narrowed by the brand filter (it is a known brand). */
public enum SearchKeywordChecker {
    INSTANCE;

    public boolean isSupported(String keyword) {
        return NearbyBrandCache.INSTANCE.contains(keyword);
    }
}
