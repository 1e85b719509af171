/*
 * Static entry points that open AutoRouteSearchPage from the map frame, the more-POI page or
 * elsewhere. Each entry resets the shared static state, records a source tag and the bundle, then
 * navigates. navigateToRouteSearch first resets the search stack status and applies the bundle to
 * a fresh SearchParams2, then passes the same bundle to the page. Because this state is static,
 * each call replaces the previous one.
 */
package com.baidu.baidumaps.poi.newpoi.home;

import android.content.Context;
import android.os.Bundle;

import com.baidu.baiduauto.route.AutoMorePoiPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.poi.newpoi.home.search.SearchParams2;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class HomeRouter {
    private static final String otherTag="other";

    private static final String mapFrameTag = MapFramePage.class.getSimpleName();
    private static final String morePoiTag = AutoMorePoiPage.class.getSimpleName();

    /**
     * Public and replaced on every entry call, so a reference taken earlier does not see the
     * parameters of a later launch.
     */
    public static SearchParams2 store ;
    private static String sourceTag;
    private static Bundle pendingBundle;

    private static void navigateToRouteSearch() {
        HomeSearchHelper.resetStackStatus();
        store.applyBundle(pendingBundle);
        Context context = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoRouteSearchPage.class.getName(), pendingBundle);
    }

    private static void launchRouteSearch() {
        navigateToRouteSearch();
    }

    /**
     * Each entry point calls this first so that no bundle or parameters from an earlier launch
     * carry into the next.
     */
    private static void resetState() {
        sourceTag = "";
        pendingBundle = null;
        store = new SearchParams2();
    }

    public static void openFromMapFrame(Bundle bundle) {
        resetState();
        sourceTag = mapFrameTag;
        pendingBundle = bundle;
        launchRouteSearch();
    }

    public static void openFromMorePoi(Bundle bundle) {
        resetState();
        sourceTag = morePoiTag;
        pendingBundle = bundle;
        navigateToRouteSearch();
    }

    public static void startSearch(Bundle bundle) {
        resetState();
        sourceTag = otherTag;
        pendingBundle = bundle;
        navigateToRouteSearch();
    }
}
