/*
 * Groups nearby-search constants as interface fields, which are implicitly public static final. It
 * holds numeric strings for index and search codes, a few int values, and Chinese brand and POI
 * category names, all readable without an instance.
 */
package com.baidu.navisdk.module.nearbysearch.common;

public interface NearbySearchConstants {

    /**
     * Index codes are the strings "1" to "9", so compare them with equals rather than as numbers.
     */
    interface IndexCodes {
        String INDEX_1 = "1";
        String INDEX_2 = "2";
        String INDEX_3 = "3";
        String INDEX_4 = "4";
        String INDEX_5 = "5";
        String INDEX_6 = "6";
        String INDEX_7 = "7";
        String INDEX_8 = "8";
        String INDEX_9 = "9";
    }

    /**
     * Plain int constants, unlike the string codes beside them; only VALUE_20 breaks the 1-2-3
     * run.
     */
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_20 = 20;

    /**
     * Search codes are two-digit strings in three runs by leading digit: 10-11, 20-22 and 30-33.
     */
    interface SearchCodes {
        String CODE_10 = "10";

        String CODE_11 = "11";

        String CODE_20 = "20";

        String CODE_21 = "21";

        String CODE_22 = "22";

        String CODE_30 = "30";

        String CODE_31 = "31";

        String CODE_32 = "32";

        String CODE_33 = "33";
    }

    // 品牌全称
    interface BrandNames {
        String TESLA = "特斯拉";
        String STATE_GRID = "国家电网";
        String TELD = "特来电";
        String PETROCHINA = "中国石油";
        String SINOPEC = "中国石化";
        String ICBC = "工商银行";
        String CCB = "建设银行";
        String ABC = "农业银行";
        String BOC = "中国银行";
    }

    //POI主分类名
    interface PoiCategories {
        String CHARGING_STATION = "充电站";
        String GAS_STATION = "加油站";
        String BANK = "银行";
        String TOILET = "厕所";
        String SCENIC_SPOT = "景点";
        String HOTEL = "酒店";
        String FOOD = "餐饮";
        String SERVICE_AREA = "服务区";
        String PARKING = "停车场";

        // 品牌简称
        interface ChainBrandNames {
            /**
             * Matches BrandNames entry for entry except PETROCHINA and SINOPEC, which hold shorter
             * forms; being nested, it is referenced as PoiCategories.ChainBrandNames.
             */
            String TESLA = "特斯拉";
            String STATE_GRID = "国家电网";
            String TELD = "特来电";
            String PETROCHINA = "中石油";
            String SINOPEC = "中石化";
            String ICBC = "工商银行";
            String CCB = "建设银行";
            String ABC = "农业银行";
            String BOC = "中国银行";
        }
    }
}
