/*
 * Turns user actions on a POI detail screen into favorite changes, page navigation, route searches
 * and navigation starts. Its inputs come from the shared PoiDetailViewModel fields (uid, puid,
 * name, location, favorite, detailInfo, inf). For the destination it also reads the state held by
 * the scoped AutoPoiStore's poiController. goToPoi fills the route controller's end node through
 * startCarRoute before it opens the car result page. retry binds the model again from its own
 * current values. Click statistics and multi-step timing marks are logged alongside the actions.
 */
package com.baidu.baiduauto.poi;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoMorePoiPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.poi.base.AutoPoiDetailHelper;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.util.BMEventBus;

public class PoiDetailPresenter extends ScopedStore<AutoPoiStore> {

    private final PoiDetailViewModel model;

    public PoiDetailPresenter(PoiDetailViewModel model, AutoPoiStore store){
        super(store);
        this.model = model;
    }

    // button click handler
    public void toggleFavorite(){
        // Once detail info has loaded, the favorite is stored or removed through that record.
        // Otherwise the integer coordinates of model.location are used, so location must be set in
        // that case.
        ControlLogStatistics.getInstance().addLog("map_lite_poipagecolletion_click");
        boolean isFav = model.favorite.get();
        if (model.detailInfo.get() != null) {
            if (isFav) {
                PlaceUtils.delFromFavorite(model.detailInfo.get());
            } else {
                PlaceUtils.addToFavorite(model.detailInfo.get(), model.name.get());
            }
        } else {
            Point point = model.location.get();
            if (isFav) {
                PlaceUtils.delGeoLocFromFavorite(point.getIntX(), point.getIntY());
            } else {
                PlaceUtils.addGeoLocaitonFav(model.name.get(), point.getIntX(), point.getIntY());
            }
        }
        // The flag is flipped from the value read before the change. An event is then posted on
        // the app bus so other components can react to the favorite change.
        model.favorite.set(!isFav);
        BMEventBus.getInstance().post(new FavLayerEvent(true, true));
    }

    public void startRouteSearchPage(Context context) {
        Bundle newBundle = new Bundle();
        newBundle.putInt("input_start_end", 1);
        TaskManagerFactory.getTaskManager().navigateTo(context,
                AutoRouteSearchPage.class.getName(), newBundle);
    }

    public void goToPoi(Context context){
        ControlLogStatistics.getInstance().addLog("map_lite_poipagetogo_click");
        // The store's search state wins, and the model's detailInfo is only a fallback. If both
        // are null, the method only logs the click.
        SearchState mStateHolder = store.poiController.getPoiState();
        PoiDetailInfo poiInfo = mStateHolder.detailInfo;
        if(poiInfo == null) {
            poiInfo = model.detailInfo.get();
        }
        Inf messageLite = model.inf.get();
        if (poiInfo != null) {
            // The description is the Inf area name when that is non-empty, else the POI address.
            // For example, an empty area name and addr "X Road" gives "X Road". With no Inf at
            // all, an empty string is passed.
            String des = "";
            if (messageLite != null) {
                if (TextUtils.isEmpty(messageLite.getContent().getAreaName())) {
                    des = poiInfo.addr;
                } else {
                    des = messageLite.getContent().getAreaName();
                }
            }

            startCarRoute(context,
                    poiInfo.uid,
                    poiInfo.name,
                    poiInfo.geo.getIntX(),
                    poiInfo.geo.getIntY(),
                    messageLite == null ? "" : des);
        }

    }

    public void openNearbyOrMorePoi(Context context, SearchState mStateHolder){
        // A bundle whose uid is empty opens the more-POI list. A bundle that carries a uid, or a
        // null bundle, opens the nearby search page keyed by the model's uid.
        Bundle bundle = AutoPoiDetailHelper.buildNearbySearchBundle(mStateHolder, context);
        if(null != bundle && TextUtils.isEmpty(bundle.getString("uid"))){
            TaskManagerFactory.getTaskManager().navigateTo(context, AutoMorePoiPage.class.getName(), bundle);
        }else {
            TaskManagerFactory.getTaskManager().navigateTo(context, AutoSearchNearbyPage.class.getName(), model.uid.get(), bundle);
        }
    }
    private void startCarRoute(Context context, String uid, String name, int x, int y, String des) {
        RouteSearchController controller = RouteSearchController.getInstance();
        // The reset runs first, so the start is set to the current location before the end node is
        // replaced. The integer x and y are stored into the end point as doubles, and the param is
        // written back before navigateTo is called.
        controller.resetParamWithMyLocation();
        CommonSearchParam searchParam =
                controller.getRouteSearchParam();
        searchParam.mEndNode = new CommonSearchNode();
        searchParam.mEndNode.type = 0;
        searchParam.mEndNode.keyword = name;
        searchParam.mEndNode.pt.setDoubleX(x);
        searchParam.mEndNode.pt.setDoubleY(y);
        searchParam.mEndNode.uid = uid;
        searchParam.mEndNode.extra = des;
        controller.setRouteSearchParam(searchParam);
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoCarResultPage.class.getName());
        // Timing marks are recorded after navigation is requested and are tagged as starting from
        // the detail page. They go through both the instance calls and the static log calls.
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiDetailPage");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiDetailPage");
    }

    /**
     * Loads the bound POI's details again (after a failed or timed-out load).
     */
    public void retry() {
        // The uid is saved and then cleared in the model, and the saved value is handed to
        // bindPoi. When no location is set, the bind uses 0,0.
        String uid = model.uid.get();
        model.uid.set(null);
        Point point = model.location.get();
        model.bindPoi(uid, model.puid.get(), model.name.get(), model.favorite.get(),
                point == null ? 0 : point.getIntX(), point == null ? 0 : point.getIntY());
    }

    public void startNavigation() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        ControlLogStatistics.getInstance().addLog("map_lite_poipagenavi_click");
        Point myPoint = new Point();
        // The current location is fetched once for each axis. Longitude becomes x and latitude
        // becomes y, both truncated to int.
        myPoint.setIntX((int)LocationManager.getInstance().getCurLocation(null).longitude);
        myPoint.setIntY((int)LocationManager.getInstance().getCurLocation(null).latitude);
        String cityId = "1";
        // cityId stays "1" whenever reading it throws, for example a NullPointerException while
        // detailInfo has not loaded.
        try {
            cityId = String.valueOf(model.detailInfo.get().cityId);
        }catch (Exception ignored){}
        RouteManager.getInstance().startNavigation( myPoint,
                model.location.get(),
                model.name.get(),
                model.uid.get(),
                cityId,
                5);
    }

}
