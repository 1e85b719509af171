/*
 * Builds Android Bundles from a search result and opens either the single-POI page or the route
 * result list page through HomeSearchHelper. Besides the PoiResult, the bundle values come from
 * the shared HomeRouter.store fields, read at call time: nearby and area flags, center, map bound
 * and push extras. Both openPoiDetail and openRouteResultList start from buildPoiListBundle. When
 * the result has POI contents, that method also replaces the shared SearchResolver result list.
 * The route path adds a list-page bundle from buildRouteBundle and nests the POI bundle in it
 * under "mapbundle". Every navigation path resets store.keyword to an empty string afterwards.
 */
package com.baidu.baidumaps.poi.newpoi.home.launcher;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

/**
 * 跳转到POI相关页面的链接
 */
public class PoiPageLauncher {


    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance. The lock is taken only while the instance is still null.
     */
    private static volatile PoiPageLauncher instance;

    public static PoiPageLauncher getInstance() {
        if (instance == null) {
            synchronized (PoiPageLauncher.class) {
                if (instance == null) {
                    instance = new PoiPageLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转到poi详情页，直接跳转使用，比如点击Poi列表单个item
     * @param result
     * @param resultType
     */
    public void openPoiDetail(PoiResult result, int resultType) {
        Bundle bundle = buildPoiListBundle(result, resultType);
        // A null bundle means the result was null or had neither POI contents nor addresses. A
        // toast has already been shown, so nothing is opened and the keyword is kept.
        if (bundle == null) {
            return;
        }
        // With no POI contents, the bundle holds only the first address's name, address text and
        // coordinates, and the detail page opens from those alone.
        if (result.getContentsCount() == 0) {
            HomeSearchHelper.navigateTo(AutoPoiPage.class.getName(), bundle);
            HomeRouter.store.keyword = "";
            return;
        }

        // Only the first POI of the list is shown. Its name, uid, type and position are added to
        // the list-level values written by buildPoiListBundle.
        PoiResult.Contents contents = result.getContentsList().get(0);

        bundle.putString("poi_name", contents.getName());
        bundle.putString("uid", contents.getUid());
        bundle.putInt("node_type", contents.getPoiType());
        bundle.putBoolean("from_map", false);

        bundle.putString("poidmpstatus", "panel");

        // The POI's geo string is converted to a Point, and its integer coordinates are stored as
        // poi_x and poi_y.
        Point point = CoordinateUtil.geoStringToPoint(contents.getGeo());
        bundle.putInt("poi_x",
                point.getIntX());
        bundle.putInt("poi_y",
                point.getIntY());

        bundle.putString("poidmpstatus", "panel");
        bundle.putInt("searchdispattr",
                4);
        HomeSearchHelper.navigateTo(AutoPoiPage.class.getName(), bundle);

        HomeRouter.store.keyword = "";
    }

    /**
     * 跳转到结果列表页
     * @param result
     * @param resultType
     * @param from
     * @param arg
     */
    public void openRouteResultList(PoiResult result, int resultType, int from, Bundle arg) {

        if (shouldSkipRoute(result)) {
            return;
        }

        Bundle mapbundle;
        Bundle bundle;
        // With from 1 and a caller bundle, that same bundle is filled in place and becomes the
        // page argument. Any other case goes through buildBundle, which starts a new bundle
        // centred on store.centerX and store.centerY.
        if (from == 1 && arg != null) {
            bundle = buildRouteBundle(result, from, arg);
        } else {
            bundle = buildBundle(result);
        }

        // This value is null only after the failure toast, when the result has neither contents
        // nor addresses. In that case null is stored under mapbundle and the list page is still
        // opened.
        mapbundle = buildPoiListBundle(result, resultType);
        bundle.putBundle("mapbundle", mapbundle);
        HomeRouter.store.keyword = "";
        bundle.putBoolean("is_from_nearby_poi", true);
        HomeSearchHelper.navigateTo(AutoRouteResultListPage.class.getName(), bundle);

    }


    /**
     * 跳转到结果列表页，使用{@link #openRouteResultList(PoiResult, int, int, Bundle)}，from传0，arg为null
     * @param result
     * @param resultType
     */
    public void openResultList(PoiResult result, int resultType) {
        openRouteResultList(result, resultType, 0, null);
    }

    /**
     * 构造结果列表页的bundle
     * @param result
     * @return
     */
    public Bundle buildBundle(PoiResult result) {
        // Equals buildRouteBundle with pageFrom 0 and no argument bundle, so a new bundle carrying
        // the stored center is always made.
        return buildRouteBundle(result, 0, null);
    }

    /**
     * 构造结果列表页的bundle
     *
     * @param result
     * @param pageFrom
     */
    public Bundle buildRouteBundle(PoiResult result, int pageFrom, Bundle arg) {
        int dispattr = 0;
        String name = null;
        if (result.hasPlaceInfo()) {
            name = result.getPlaceInfo().getDDataType();// 搜索类别名称
        }

        if (result.getOption() != null) {
            dispattr = result.getOption().getDispAttr();
        }
        String searchKey = result.getSpeechFinalWord(); // 搜索后的关键字（纠错后）

        Bundle bundle = null;
        // When pageFrom is not 0, arg must be non-null, or bundle stays null and the puts below
        // fail. With pageFrom 0 and a non-null arg, arg is reused and no center is written.
        if (pageFrom == 0 && arg == null) {
            bundle = new Bundle();
            bundle.putInt("center_pt_x", HomeRouter.store.centerX);
            bundle.putInt("center_pt_y", HomeRouter.store.centerY);
        } else {
            bundle = arg;
        }

        bundle.putBoolean("is_sdk", HomeRouter.store.isFromNearbyAlt);
        bundle.putString("place_name", name);
        bundle.putString("search_key", searchKey);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key",
                1);

        MapBound mapBound;
        // A map bound saved in the store takes priority. Otherwise the live map's current bound is
        // read now, so the corners reflect the map at the moment the bundle is built.
        if (HomeRouter.store.mapBound != null) {
            mapBound = HomeRouter.store.mapBound;
        } else {
            mapBound = MapInfoProvider.getMapInfo().getMapBound();
        }

        bundle.putInt("left_bottom_pt_x", mapBound.leftBottomPt.getIntX());
        bundle.putInt("left_bottom_pt_y", mapBound.leftBottomPt.getIntY());
        bundle.putInt("right_top_pt_x", mapBound.rightTopPt.getIntX());
        bundle.putInt("right_top_pt_y", mapBound.rightTopPt.getIntY());
        bundle.putInt("map_level", (int) MapInfoProvider.getMapInfo().getMapLevel());

        Point point = new Point(RouteHelper.getCurrentLocation());
        bundle.putInt("loc_x", point.getIntX());
        bundle.putInt("loc_y", point.getIntY());

        // Either nearby flag, or pageFrom 1, adds a 5000 search radius. Example: pageFrom 1 with
        // isFromNearby false gives search_radius 5000 and search_type 21. is_nearby_search still
        // ends as false, because the later put stores isFromNearby under the same key.
        if (HomeRouter.store.isFromNearby || HomeRouter.store.isFromNearbyAlt || pageFrom == 1) {
            bundle.putInt("search_radius", 5000);
            bundle.putBoolean("is_nearby_search", true);
        } else {
            bundle.putBoolean("is_nearby_search", false);
        }

        bundle.putStringArray("errorCorrection", getCorrectionQueries(result)); // 纠错
        if (HomeRouter.store.isFromNearby) {
            bundle.putBoolean("is_force_search", true);
        }

        // 来是 Push 的交互逻辑
        if (HomeRouter.store.extParams != null && TextUtils.equals("" + HomeRouter.store.extParams.get("from"), "push")) {
            bundle.putString("search_from", "push");
        }
        bundle.putString("place_name", name);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key",
                1);
        bundle.putInt("search_type",
                (HomeRouter.store.isFromNearby || pageFrom == 1) ? 21 : 11);

        // This is the value is_nearby_search keeps, since it is written after the branch above.
        bundle.putBoolean("is_nearby_search", HomeRouter.store.isFromNearby);
        bundle.putInt("dispattr", dispattr);
        if (result.getOption() != null && result.getOption().getOpAddr()) {
            bundle.putBoolean("is_addr", true);
            // is_addr_precise is true for any nonzero precise value of the first address. It is
            // left out when the result has no addresses.
            if (result.getAddrsCount() > 0) {
                bundle.putBoolean("is_addr_precise", result.getAddrs(0)
                        .getPrecise() == 0 ? false : true);
            }
        }
        // The list-page performance start time is stamped when the bundle is built, before
        // navigation happens.
        PerformanceMonitor.getInstance().addStartTime("PoiListPG", System.currentTimeMillis());
        HomeSearchHelper.refreshStackStatus();
        return bundle;
    }

    /**
     * 总是返回false，计算出的值不被使用
     */
    public boolean shouldSkipRoute(PoiResult result) {
        // 来是 Push 的交互逻辑
        boolean isFromPush = HomeRouter.store.extParams != null
                && TextUtils.equals("" + HomeRouter.store.extParams.get("from"), "push");
        boolean isPlainSearch = !HomeRouter.store.isFromNearby && !HomeRouter.store.isDirectAreaSearch
                && !HomeRouter.store.isFromNearbyAlt;

        int centerX, centerY;
        if (HomeRouter.store.centerX != 0 && HomeRouter.store.centerY != 0) {
            centerX = HomeRouter.store.centerX;
            centerY = HomeRouter.store.centerY;
        } else {
            Point point = new Point(RouteHelper.getCurrentLocation());
            centerX = point.getIntX();
            centerY = point.getIntY();
        }
        return false;
    }

    /**
     * Returns null after a toast when the result is null, or when it has no contents and no
     * addresses. Otherwise it fills either address fields or list fields, depending on whether POI
     * contents exist.
     */
    private Bundle buildPoiListBundle(PoiResult result, int resultType) {
        Bundle bundle = new Bundle();
        if (result == null) {
            MToast.show("获取详情失败");
            return null;
        }
        if (result.getContentsCount() == 0) {
            if (result.getAddrsCount() <= 0) {
                MToast.show("获取详情失败");
                return null;
            }
            // Address fallback: only the first address is used, and search_addr marks the bundle
            // as an address result rather than a POI.
            PoiResult.Addrs addrs = result.getAddrs(0);
            bundle.putString("poi_name", addrs.getName());
            bundle.putString("poi_addr", addrs.getAddr());

            Point geoPointFromString = CoordinateUtilEx
                    .getGeoPointFromString(addrs.getGeo());
            bundle.putInt("poi_x",
                    geoPointFromString.getIntX());
            bundle.putInt("poi_y",
                    geoPointFromString.getIntY());
            bundle.putBoolean("search_addr", true);
            if (result.getOption() != null && result.getOption().getOpAddr()) {
                bundle.putBoolean("is_addr", true);
                bundle.putBoolean("is_addr_precise", addrs.getPrecise() == 0 ? false
                        : true);
                bundle.putString("search_key", result.getSpeechFinalWord());
            }

        } else {
            bundle.putBoolean("search_box", true);
            // Clearing before adding leaves the shared result list holding exactly this one
            // result.
            SearchResolver.getInstance().getPoiResultList().clear();
            SearchResolver.getInstance().getPoiResultList().add(result);
            bundle.putBoolean("is_poilist", true);
            bundle.putInt("search_type", resultType);
            bundle.putString("search_key", result.getSpeechFinalWord());

            bundle.putInt("poi_index", 0);
            bundle.putInt("acc_flag", SearchUtil.checkAccFlag(result) ? 1 : 0);
            // Center and radius are written only for nearby or direct-area searches. Both flags
            // are copied so the receiving page can tell the two apart.
            if (HomeRouter.store.isFromNearby || HomeRouter.store.isDirectAreaSearch) {
                bundle.putBoolean("is_nearby_search", HomeRouter.store.isFromNearby);
                bundle.putBoolean("is_direct_area_search", HomeRouter.store.isDirectAreaSearch);
                bundle.putInt("center_pt_x", HomeRouter.store.centerX);
                bundle.putInt("center_pt_y", HomeRouter.store.centerY);
                bundle.putInt("search_radius", 5000);
            } else {
                bundle.putBoolean("is_nearby_search", false);
            }

            // 来是 Push 的交互逻辑
            if (HomeRouter.store.extParams != null &&
                    TextUtils.equals("" + HomeRouter.store.extParams.get("from"), "push")) {
                bundle.putString("search_from", "push");
            }

            if (result.getOption() != null && result.getOption().getOpAddr()) {
                bundle.putBoolean("is_addr", true);
                if (result.getAddrsCount() > 0) {
                    bundle.putBoolean("is_addr_precise", result.getAddrs(0)
                            .getPrecise() == 0 ? false : true);
                }
            }
        }
        HomeSearchHelper.refreshStackStatus();
        return bundle;
    }

    /**
     * Returns null when the result is null, has no correction info, or has zero correction
     * queries. Otherwise it returns one string per correction query, in order.
     */
    private String[] getCorrectionQueries(PoiResult mPoiResult) {
        String[] msarrPinYin = null;
        if (mPoiResult == null || !mPoiResult.hasCorrectionInfo()) {
            return msarrPinYin;
        }
        int querysCount = mPoiResult.getCorrectionInfo()
                .getCorrectionQuerysCount();
        if (querysCount > 0) {
            // The array is sized from the count read once. The loop re-reads the count on each
            // pass, so it relies on that count not changing in between.
            msarrPinYin = new String[querysCount];
            for (int i = 0;i < mPoiResult.getCorrectionInfo()
                    .getCorrectionQuerysCount();i++) {
                msarrPinYin[i] = mPoiResult.getCorrectionInfo()
                        .getCorrectionQuerys(i).getQuery();
            }
        }
        return msarrPinYin;
    }
}
