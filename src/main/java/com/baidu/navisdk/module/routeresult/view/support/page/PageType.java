/*
 * Enumerates page types, each fixed to an integer code from 0 to 3 that getValue returns.
 */
package com.baidu.navisdk.module.routeresult.view.support.page;

/**
 * 页面类型标识，每种类型带有对应的整数值
 */
public enum PageType {
    /**普通页面类型*/
    NORMAL(0),
    /**使用地图图层的页面类型*/
    USE_MAP_LAYER(1),
    /**未来出行的页面类型*/
    FUTURE_TRAVEL(2),
    /**离线的页面类型*/
    OFFLINE(3);

    int value;
    PageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
