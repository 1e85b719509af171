/*
 * Maps category and brand strings to fixed statistics codes through if-chains over named
 * constants. It also keeps a process-wide entry-source number that other code sets and reads when
 * it reports nearby-search statistics.
 */
package com.baidu.navisdk.module.nearbysearch.util;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.BrandNames;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.IndexCodes;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.PoiCategories;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchConstants.SearchCodes;

/**
 * 周边搜索统计用的编号：分类 1-9（IndexCodes），品牌 10-33（SearchCodes），以及入口来源。
 */
public final class NearbySearchStatUtil {
    /**
     * Starts at 1 until setStatSource is called. The field is static and unsynchronized, so the
     * value is shared by every caller in the process.
     */
    private static int statSource = 1;

    private NearbySearchStatUtil() {
    }

    /**
     * "" for a category that has no number.
     */
    public static String getCategoryStatIndex(String category) {
        // Each comparison calls equals on the constant, so a null category fails every branch and
        // falls through to the empty string instead of throwing.
        if (PoiCategories.CHARGING_STATION.equals(category)) {
            return IndexCodes.INDEX_1;
        } else if (PoiCategories.GAS_STATION.equals(category)) {
            return IndexCodes.INDEX_2;
        } else if (PoiCategories.BANK.equals(category)) {
            return IndexCodes.INDEX_3;
        } else if (PoiCategories.TOILET.equals(category)) {
            return IndexCodes.INDEX_4;
        } else if (PoiCategories.SCENIC_SPOT.equals(category)) {
            return IndexCodes.INDEX_5;
        } else if (PoiCategories.HOTEL.equals(category)) {
            return IndexCodes.INDEX_6;
        } else if (PoiCategories.FOOD.equals(category)) {
            return IndexCodes.INDEX_7;
        } else if (PoiCategories.SERVICE_AREA.equals(category)) {
            return IndexCodes.INDEX_8;
        } else if (PoiCategories.PARKING.equals(category)) {
            return IndexCodes.INDEX_9;
        }
        // The empty string is also returned for a category that only differs in case or spacing,
        // because the match is exact.
        return "";
    }

    /**
     * "" for a brand that has no number.
     */
    public static String getBrandIndex(String brand) {
        // The constant is the receiver here too, so a null brand yields the empty string. The
        // codes are grouped in separate decades, per the class note.
        if (BrandNames.PETROCHINA.equals(brand)) {
            return SearchCodes.CODE_10;
        } else if (BrandNames.SINOPEC.equals(brand)) {
            return SearchCodes.CODE_11;
        } else if (BrandNames.TESLA.equals(brand)) {
            return SearchCodes.CODE_20;
        } else if (BrandNames.STATE_GRID.equals(brand)) {
            return SearchCodes.CODE_21;
        } else if (BrandNames.TELD.equals(brand)) {
            return SearchCodes.CODE_22;
        } else if (BrandNames.ICBC.equals(brand)) {
            return SearchCodes.CODE_30;
        } else if (BrandNames.CCB.equals(brand)) {
            return SearchCodes.CODE_31;
        } else if (BrandNames.ABC.equals(brand)) {
            return SearchCodes.CODE_32;
        } else if (BrandNames.BOC.equals(brand)) {
            return SearchCodes.CODE_33;
        }
        return "";
    }

    /**
     * Where the nearby search was opened from (1 light navigation, 2 navigation, 0 route page).
     */
    public static int getStatSource() {
        return statSource;
    }

    /**
     * The value is not checked, so any int is stored as given.
     */
    public static void setStatSource(int source) {
        statSource = source;
    }
}
