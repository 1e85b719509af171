package com.baidu.navisdk.ui.widget.nearby;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The brands a nearby search along the route knows (those its category filters offer): a keyword
 * that is a brand gets the filter of its category when nothing is found.
 */
public enum NearbyBrandCache {
    INSTANCE;

    private final Set<String> brands = Collections.synchronizedSet(new HashSet<String>());

    NearbyBrandCache() {
        Collections.addAll(brands, "中国石化", "中国石油", "壳牌", "国家电网", "特来电", "星星充电");
    }

    public boolean contains(String keyword) {
        return !TextUtils.isEmpty(keyword) && brands.contains(keyword.trim());
    }

    public void add(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            brands.add(brand.trim());
        }
    }
}
