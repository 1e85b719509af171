package com.baidu.navisdk.module.nearbysearch.logic;

import android.text.TextUtils;

import com.baidu.navisdk.module.nearbysearch.util.NearbySearchStatUtil;

/**
 * 周边搜索上报用的取值：分类/品牌关键字对应的统计编号。
 */
public final class NearbySearchReportHelper {

    private NearbySearchReportHelper() {
    }

    /**
     * The number of the category or brand keyword; 0 when it has none.
     */
    public static int getType(String keyword) {
        String code = getReportKey(keyword);
        return TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
    }

    /**
     * Category number ("1"-"9") or, for a brand, its number ("10"-"33"); "" otherwise.
     */
    public static String getReportKey(String keyword) {
        String code = NearbySearchStatUtil.getCategoryStatIndex(keyword);
        return TextUtils.isEmpty(code) ? NearbySearchStatUtil.getBrandIndex(keyword) : code;
    }

    public static String getReportType(String keyword) {
        return getReportKey(keyword);
    }

    public static String getStatCategory(String category) {
        return NearbySearchStatUtil.getCategoryStatIndex(category);
    }
}
