/*
 * Groups the integer codes used for favorites and history: favorite record types, route result
 * kinds, history buckets and bus scope. The groups reuse numbers; for example, 3 is both
 * BIKE_ROUTE_RESULT and POI_HISTORY_RESULT. A code therefore has meaning only next to the field or
 * parameter it is compared with.
 */
package com.baidu.platform.comapi.favorite;

/**
 * 收藏夹类型定义
 */
public class FavType {
    /**
     * 收藏通用类型
     */
    public static final int DEF = -1;
    //普通POI类型
    public static final int FAV_NOMAL_POI = 10;
    //通地理编码收藏
    public static final int FAV_GEO_POI = 11;
    //标签收藏类型
    public static final int FAV_TAG = 30;
    //驾车路线收藏类型
    public static final int FAV_CARS_ROUTE = 20;
    //公交路线收藏类型
    public static final int FAV_BUS_ROUTE = 21;
    //步行路线收藏类型
    public static final int FAV_WALK_ROUTE = 22;
    //骑行路线收藏类型
    public static final int FAV_BIKE_ROUTE = 23;

    /**
     * 收藏夹 poi 类型
     */
    public static final int POI = 1;
    /**
     * 收藏夹路线类型
     */
    public static final int ROUTE = 0;
    /**
     * 公交路线
     */
    public static final int BUS_ROUTE_RESULT = 1;
    /**
     * 步行路线
     */
    public static final int FOOT_ROUTE_RESULT = 2;
    /**
     * 汽车路线
     */
    public static final int CAR_ROUTE_RESULT = 0;
    /**
     * 骑行路线
     */
    public static final int BIKE_ROUTE_RESULT = 3;

    /**
     * Poi历史
     */
    public static final int POI_HISTORY_RESULT = 3;
    /**
     * Route历史
     */
    public static final int ROUTE_HISTORY_RESULT = 4;
    /**
     * Traffic历史
     */
    public static final int TRAFFICREMIND_HISTORY_RESULT = 5;
    /**
     * 火车票结果类型
     */
    public static final int TRAIN_ROUTE_RESULT = 6;
    /**
     * 飞机结果类型
     */
    public static final int PLANE_ROUTE_RESULT = 7;

    /**
     * 实时公交结果类型
     */
    public static final int REAL_TIME_BUS_RESULT = 8;

    /**
     * Shares the value 5 with TRAFFICREMIND_HISTORY_RESULT.
     */
    public static final int MCAR_ROUTE_RESULT = 5;


    /**
     * 公交路线类型 1为市内公交 2为跨城公交
     */
    public class BusType {
        /**
         * BusType is an inner class used only to hold these two constants. They are read through
         * the class name, so no instance is needed.
         */
        public static final int ROUTE_BUS_INCITY = 1;
        public static final int ROUTE_BUS_CROSSCITY = 2;

    }
}
