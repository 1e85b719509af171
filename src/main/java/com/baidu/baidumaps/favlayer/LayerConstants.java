/*
 * Holds constants for the favorite-layer code: hint and label texts, storage and event key
 * strings, a layer name and numbered int codes. Every field is static and the class has no
 * methods, so it is used only through its field names.
 */
package com.baidu.baidumaps.favlayer;

public class LayerConstants {
    /**
     * Hints asking the user to tap to quickly claim or change their home or company address.
     */
    public static final String HOME_ADDRESS_HINT = "点击快速认领或修改你的家庭住址";
    public static final String COMPANY_ADDRESS_HINT = "点击快速认领或者修改你的公司地址";

    /**
     * Labels that read "go home" and "go to company".
     */
    public static final String GO_HOME_LABEL = "回家";
    public static final String GO_COMPANY_LABEL = "去公司";

    public static final int TIMEOUT_MS = 1000;
    public static final int RETRY_LIMIT = 100;

    //存储通知气泡显示状态key
    public static final String BUBBLE_SHOW_KEY = "mymap_remind_bubble_show";
    //存储通知气泡点击状态key
    public static final String BUBBLE_CLICK_KEY = "mymap_remind_bubble_click";


    /**
     * Four keys share the "PoiDMPG." prefix, while POI_CLICK_KEY follows a different naming form.
     */
    public static final String HOME_CLAIM_KEY = "PoiDMPG.homeClaim";
    public static final String GO_THERE_KEY = "PoiDMPG.goThere";
    public static final String SEARCH_NEARBY_KEY = "PoiDMPG.searchNearby";
    public static final String NAVI_CLICK_KEY = "PoiDMPG.naviClick";
    public static final String POI_CLICK_KEY = "mymap_poi_click";
    //map layer id key
    public static final String LAYER_ID_KEY = "layer_id";
    //家vs公司key
    public static String HOME_COMPANY_KEY = "home_company";

    public static final String MY_MAP_LAYER_NAME = "my_map";
    /**
     * Private, so classes outside this one cannot reach it.
     */
    private static final double DISTANCE_THRESHOLD = 50000.0;

    /**
     * Each of these int constants equals the number in its name.
     */
    public static final int BUBBLE_TYPE_7 = 7;
    public static final int BUBBLE_TYPE_8 = 8;

    //气泡数据位置
    public static final String BUBBLE_KEY = "bubble";

    //init_from 配置值字段
    public static final int INIT_FROM_10 = 10;
    public static final int INIT_FROM_12 = 12;
    public static final int INIT_FROM_13 = 13;
    public static final int INIT_FROM_15 = 15;
    public static final int INIT_FROM_16 = 16;
    public static final int INIT_FROM_17 = 17;
    public static final int INIT_FROM_18 = 18;
    public static final int INIT_FROM_20 = 20;
    public static final int INIT_FROM_21 = 21;
    public static final int INIT_FROM_24 = 24;
    public static final int INIT_FROM_3 = 3;


    public static final int TYPE_4 = 4;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_9 = 9;
    public static final int LEVEL_11 = 11;

    /**
     * These four keys are also non-final and can be reassigned, like HOME_COMPANY_KEY.
     */
    public static String HOME_COMPANY_COMMON_KEY = "home_company_common";
    public static String HOME_COMPANY_HOLIDAY_KEY = "home_company_holiday";
    public static String HOME_COMPANY_OVERWORK_KEY = "home_company_overwork";
    public static String HOME_COMPANY_HOLIDAY_GOHOME_KEY = "home_company_holiday_gohome";


}
