/*
 * Starts an along-route nearby search from a category keyword during navigation and keeps
 * RouteGuideFlags.searchPending in step with it. searchCategory sets the flag before issuing the
 * request, and onSearchFinished or onSearchFailed clear it when the search ends.
 */
package com.baidu.navisdk.module.nearbysearch.destination;

import android.content.Context;

import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchModel;
import com.baidu.navisdk.module.nearbysearch.view2.RouteGuideNearbySearchPanel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags;

/**
 * 导航中的周边搜索：按分类发起沿路搜索（结果交给导航界面的结果面板），以及搜索结束时的状态收尾。
 */
public final class NearbySearchUtils {
    private NearbySearchUtils() {
    }

    public static void searchCategory(String category, Context context) {
        SearchInfo info = NearbySearchDataHelper.getSearchInfo(category, context);
        // An empty keyword yields no SearchInfo, so nothing starts and the flag is left unchanged.
        if (info == null) {
            return;
        }
        NearbySearchModel.getInstance().onSearchStarted();
        // Set before the request goes out, so the flag is already true if the result arrives right
        // away.
        RouteGuideFlags.searchPending = true;
        // Source 2 is the navigation page in the panel builder's source list; results go to a new
        // route-guide result panel.
        new SearchRequest2(2, info, new RouteGuideNearbySearchPanel()).request(context);
    }

    public static void onSearchFinished() {
        RouteGuideFlags.searchPending = false;
    }

    public static void onSearchFailed() {
        RouteGuideFlags.searchPending = false;
    }
}
