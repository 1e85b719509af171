package com.baidu.baidumaps.route.util;

import android.content.Context;

import com.baidu.baidumaps.poi.newpoi.home.navigation.SuggestionHistoryHelper;
import com.baidu.mapframework.common.search.CommonSearchParam;

/** Keeps the end of a searched route in the search history. */
public class RouteHistoryHelper {
    private RouteHistoryHelper() {
    }

    public static void saveSearchParam(Context context, CommonSearchParam param) {
        if (param == null || param.mEndNode == null || param.mEndNode.sugInfo == null) {
            return;
        }
        SuggestionHistoryHelper.saveSuggestionHistory(param.mEndNode.sugInfo, true);
    }
}
