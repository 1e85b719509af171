package com.baidu.platform.comapi.favorite;

/**
 * 收藏类型
 */
public enum FavoriteType {
    POI,
    ROUTE
}
