/*
 * Holds bundle keys, POI report type codes and POI page URLs for UGC reports as constants in
 * nested interfaces.
 */
package com.baidu.navisdk.module.ugc.support;

import com.baidu.navisdk.common.http.UrlConfig;

/**
 * UGC 上报相关的URL、KEY
 */
public class UgcUrls {

    public static interface BundleKeys {
        /**
         * Bundle extra keys are plain strings, so the writer and the reader must use these same
         * constants.
         */
        public String PRESENTER = "bundle_presenter";
        public String POSITION = "bundle_position";
    }

    /**
     * poi 相关参数定义
     */
    public static interface PoiTypes {
        /**
         * poi纠错
         */
        int POI_CORRECT = 1;
        /**
         * poi添加
         */
        int POI_ADD = 2;
        /**
         * 地图选点
         */
        int MAP_SELECT_POINT = 6;
        /**
         * 详情补充poi
         */
        int DETAIL_ADD_POI = 7;
        /**
         * 路线补充poi
         */
        int ROUTE_ADD_POI = 8;
    }


    /**
     * poi 上报url，及参数key定义
     */
    public static interface PoiUrls {

        /**
         * Built once, when PoiUrls is first used, from the scheme UrlConfig returns at that
         * moment. A later scheme change isn't reflected in either URL.
         */
        String ADD_POI = UrlConfig.getInstance().getScheme()
                + "i.map.example/api/page/poicorrect/addpoi?business_trigger=28";

        String SELECT_POINT = UrlConfig.getInstance().getScheme()
                + "i.map.example/api/page/poicorrect/selectpoint?business_trigger=29";

    }
}
