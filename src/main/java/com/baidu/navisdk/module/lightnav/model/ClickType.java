/*
 * Lists the LightNav click types, each carrying a fixed integer code from 1 to 6 that getCode
 * returns.
 */
package com.baidu.navisdk.module.lightnav.model;

/**
 * LightNav点击类型
 */
public enum ClickType {

    // 声音
    CLICK_SOUND(1),

    // 路况弹框
    CLICK_ROAD_COND(2),

    // 省电模式
    CLICK_SAVE_POWER(3),

    // 限行
    CLICK_LIMIT(4),

    CLICK_SHARE(5),

    CLICK_NEARBY_SEARCH(6);



    int code;

    ClickType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
