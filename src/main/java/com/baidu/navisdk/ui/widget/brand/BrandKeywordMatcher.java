package com.baidu.navisdk.ui.widget.brand;

import com.baidu.navisdk.ui.widget.nearby.NearbyBrandCache;

/** Whether a nearby search keyword is a brand (one the category filters know). */
public enum BrandKeywordMatcher {
    INSTANCE;

    public boolean isBrand(String keyword) {
        return NearbyBrandCache.INSTANCE.contains(keyword);
    }
}
