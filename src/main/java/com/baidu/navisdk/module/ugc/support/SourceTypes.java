/*
 * Holds the integer codes for where a UGC page was opened from, as constants in a nested
 * interface. The outer class can't be instantiated.
 */
package com.baidu.navisdk.module.ugc.support;

/**
 * 页面的来源类型
 */
public class SourceTypes {
    private SourceTypes() {
    }

    /**
     * Page source type
     */
    public interface Source {
        /**
         * 松手爆偿入口
         */
        int RELEASE_ENTRY = 0;
        /**
         * 主页面上报入口（无P）
         */
        int MAIN_PAGE_ENTRY = 1;
        /**
         * 主页面上报入口（未支持）
         */
        int MAIN_PAGE_UNSUPPORTED = 2;
        /**
         * 算路详情（轮播terminal卡片）
         */
        int ROUTE_DETAIL = 3;

    }
}
