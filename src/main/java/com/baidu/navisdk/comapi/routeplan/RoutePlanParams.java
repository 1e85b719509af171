package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.R;

/**
 * 算路相关的参数表
 */
public class RoutePlanParams {

    /**
     * 离线数据区域（全国基础数据与各省）的名称，下标为区域号
     */
    public static final int[] DISTRICT_NAME_RES_IDS = {
            R.string.nav_foundation_district_0, R.string.nav_foundation_district_1,
            R.string.nav_foundation_district_2, R.string.nav_foundation_district_3,
            R.string.nav_foundation_district_4, R.string.nav_foundation_district_5,
            R.string.nav_foundation_district_6, R.string.nav_foundation_district_7,
            R.string.nav_foundation_district_8, R.string.nav_foundation_district_9,
            R.string.nav_foundation_district_10, R.string.nav_foundation_district_11,
            R.string.nav_foundation_district_12, R.string.nav_foundation_district_13,
            R.string.nav_foundation_district_14, R.string.nav_foundation_district_15,
            R.string.nav_foundation_district_16, R.string.nav_foundation_district_17,
            R.string.nav_foundation_district_18, R.string.nav_foundation_district_19,
            R.string.nav_foundation_district_20, R.string.nav_foundation_district_21,
            R.string.nav_foundation_district_22, R.string.nav_foundation_district_23,
            R.string.nav_foundation_district_24, R.string.nav_foundation_district_25,
            R.string.nav_foundation_district_26, R.string.nav_foundation_district_27,
            R.string.nav_foundation_district_28, R.string.nav_foundation_district_29,
            R.string.nav_foundation_district_30, R.string.nav_foundation_district_31,
            R.string.nav_foundation_district_32, R.string.nav_foundation_district_33,
            R.string.nav_foundation_district_34
    };
}
