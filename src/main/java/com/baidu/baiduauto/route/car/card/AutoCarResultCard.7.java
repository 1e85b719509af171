package com.baidu.baiduauto.route.car.card;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteBannerTips;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.model.AutoCarRouteModel;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.NodeInfo;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.detail.CarRouteDetailController;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.recommend.RouteRecommendManager;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.result.RouteSearchResult;
import com.baidu.baidumaps.route.start.RouteStartManager;
import com.baidu.baidumaps.route.util.ThroughNodeUtil;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NaviControlHelper;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.widget.dialog.NaviDialog;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.util.task.AsyncTask;
import com.baidu.navisdk.util.task.ConcurrentTask;
import com.baidu.navisdk.util.task.TaskManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.HashMap;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private Context appContext = null;
    private CarRouteManager routeController = null;
    private static final int DEFAULT_ROUTE_TYPE = 0;
    private static final int ENTRY_CODE_REFRESH = 1;
    public static boolean isTestMode = false;
    private static final int ENTRY_CODE_ROUTE = 36;
    private AutoCarRouteModel autoRouteModel;
    private View contentView;
    private View headerView;
    private NaviDialog naviDialog;
    private CarRouteDetailController detailController = null;
    private RelativeLayout rootLayout = null;
    private ViewStub tipsStub = null;
    private ViewGroup tipsContainer = null;
    private boolean hasInitMap = false;
    private boolean isPaused = false;
    private boolean isDestroyed = false;
    private LinearLayout listContainer = null;
    private View divider = null;
    private LinearLayout emptyTabLayout = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private FragmentActivity activity = null;
    private boolean fromUserAction;
    private long animStartTime = 0;
    private boolean isAnimating = false;
    private RouteDefaultMapLayout.MapAction currentAction = RouteDefaultMapLayout.MapAction.INVALID;
    private RelativeLayout detailLayout = null;
    private LinearLayout bottomContainer;
    private RouteBannerTips bannerViewProvider;
    private boolean isBottomShown = false;
    // 道路报告相关
    private LinearLayout reportTabLayout = null;
    private View guideView = null;
    private ViewGroup reportItemsContainer = null;
    private View reportView = null;
    private boolean isNearSearchShown = false;

    private View loadingView;

    private void showRouteSummary() {
        stopRouteHelper();

        // 判断是否有大中型城市
        if (!RouteRecommendManager.getInstance().hasMajorCity()) {
            resetRouteState();
            highlightAction(RouteDefaultMapLayout.MapAction.ACTION_LONG_DIS_CITIES);
            MToast.show(AppContext.getContext(), "沿途没有大中型城市");
        } else {
            RouteRecommendManager.getInstance().carRouteActive = true;
            RouteStartManager.getInstance().startRoute(1, appContext);
            // Weather tips are shown only while no recommendation has been made. Otherwise the
            // existing recommendation is cleared. The "2.f.5" count is added only when there is
            // tip text.
            if (!RouteRecommendManager.getInstance().routeRecommended) {
                // 显示沿途天气
                String weatherTips = RouteRecommendManager.getInstance().getWeatherTips();
                if (!TextUtils.isEmpty(weatherTips)) {
                    applyPassRoute(1, weatherTips);
                    StatisticsManager.getInstance().add("2.f.5", "1", null, null);
                }
            } else {
                RouteRecommendManager.getInstance().clearRecommend();
            }
        }
    }

    private boolean isActionEnabled(RouteDefaultMapLayout.MapAction type) {
        // Without a map layout no action counts as enabled.
        return mapLayout == null ? false : mapLayout.hasAction(type);
    }

    /**
     * The container and its three actions are always shown or hidden together.
     */
    private void setLongDisActionsVisible(boolean visible) {
        ((View) mapLayout.findViewById(R.id.route_longdis_container))
                .setVisibility(visible ? View.VISIBLE : View.GONE);
        mapLayout.setActionVisible(RouteDefaultMapLayout.MapAction.ACTION_LONG_DIS_CITIES, visible);
        mapLayout.setActionVisible(RouteDefaultMapLayout.MapAction.ACTION_LONG_DIS_ROADS, visible);
        mapLayout.setActionVisible(RouteDefaultMapLayout.MapAction.ACTION_LONG_DIS_SERVICE_AREA, visible);
    }

    private void setLongDistanceVisible(boolean visible) {
        setLongDisActionsVisible(visible);
    }

    private void updateLongDistanceVisible(boolean visible) {
        // The long-distance controls appear only when the route is long distance and the caller
        // asks for them.
        setLongDistanceVisible(RouteRecommendManager.getInstance().isLongDistance && visible);
    }

    private void updateLongDisActions() {
        // Skipped while there is no map layout or while the bottom panel is shown.
        if (mapLayout == null || isBottomShown) {
            return;
        }
        NavLogger.log("CarResultCard", "updateLongDisActions: isLongDistance --> " +
                RouteRecommendManager.getInstance().isLongDistance);
        if (RouteRecommendManager.getInstance().isLongDistance) {
            setLongDistanceVisible(true);
            // Showing the long-distance controls clears any highlighted action.
            highlightAction(RouteDefaultMapLayout.MapAction.INVALID);
        } else {
            setLongDistanceVisible(false);
        }
    }

    private void resetRouteState() {
        RouteRecommendManager.getInstance().recommendIndex = 0;
        RouteRecommendManager.getInstance().carRouteActive = false;
        RouteStartManager.getInstance().stopRoute();
        RouteRecommendManager.getInstance().recommendCount = 0;
    }

    private void highlightAction(final RouteDefaultMapLayout.MapAction newAction) {
        if (mapLayout != null) {
            NavLogger.log("CarResultCard", "updateActionHighlightState: --> newAction: " +
                    newAction + ", mCurrentAction: " + currentAction);
            // The highlight change runs as a posted task, so currentAction is compared and updated
            // when the task runs, not when it is posted. If newAction equals currentAction, only
            // that action's state is refreshed. An exception before the assignment leaves
            // currentAction unchanged.
            TaskManager.getInstance().post(new AsyncTask<String, Object>(
                    "updateFavoreButton-" + this.getClass().getSimpleName(), null) {
                @Override
                protected String doInBackground() {
                    try {
                        if (currentAction != newAction) {
                            mapLayout.setActionHighlight(currentAction, getActivity(), false);
                            mapLayout.setActionHighlight(newAction, getActivity(), true);
                            currentAction = newAction;
                        } else {
                            mapLayout.updateActionState(currentAction, getActivity());
                        }
                    } catch (Exception e) {
                    }
                    return null;
                }
            }, new ConcurrentTask(1, 0));

        }
    }

    public void searchRoute(HashMap<String, Object> enterParam, int enterType) {
        searchRouteWithExtra(enterParam, enterType, null);
    }

    public void searchRouteWithExtra(HashMap<String, Object> enterParam, int enterType, Bundle extra) {
        // Route state is reset before each new search so the result is not merged with the
        // previous route.
        CarRouteStateManager.getInstance().reset();

        RouteSearchController.getInstance().updateAndFixParam();
        // One callback is created lazily and reused for all later searches.
        if (searchCallback == null) {
            searchCallback = new SearchResultCallback();
        }
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoadingState();

        int ret = routeController.searchCarRoute(enterParam, enterType, extra);
        // A positive result means the search was sent. The bottom container is shown only when
        // online, when the container exists and when route plan mode is not 2. -1 means no
        // network; 0 and other negative values get the generic failure toast.
        if (ret > 0) {
            if (!BNRoutePlaner.isOffline && bottomContainer != null
                    && BNSettingManager.getPrefRoutPlanMode() != 2) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        } else if (ret == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            MToast.show(getActivity(), "搜索失败");
        }
        NaviControlHelper.INSTANCE.reset();
    }

    public void searchRouteWithPlace(int userAction, int placeType, String placeName) {
        fromUserAction = true;
        RouteSearchController.getInstance().updateAndFixParam();
        if (searchCallback == null) {
            searchCallback = new SearchResultCallback();
        }
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoadingState();

        Bundle extra = new Bundle();
        extra.putInt("user_action", userAction);
        extra.putInt("place_type", placeType);
        extra.putString("place_name", placeName);
        // This assumes the map view exists; its current zoom level goes into the extra under
        // "map_level".
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView.getController();
        extra.putFloat("map_level", mapController.getMapStatus().level);

        // Same result codes as searchRouteWithExtra, but the bottom container is left unchanged.
        int ret = routeController.searchCarRoute(null, 38, extra);
        if (ret <= 0) {
            if (ret == -1) {
                MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
            } else {
                MToast.show(getActivity(), "搜索失败");
            }
        }
        NaviControlHelper.INSTANCE.reset();
    }

    public interface ActionCallback {
        void onAction();
    }

    private SearchResultCallback searchCallback;

    class SearchResultCallback implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The progress dialog is dismissed first on both the complete path and the error path.
            MProgressDialog.dismiss();
            // 先解析结果，再交给成功或失败的处理
            int searchType = SearchControl.typeToResultKey(result.getResultType());

            RouteSearchResult response = RouteResultManager.getInstance().getResult(searchType);
            // The result is assumed non-null for the key derived from the response type.
            if (response.success) {
                onRouteSearchSuccess(response);
            } else {
                onRouteSearchFailed(response);
            }

        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteSearchResult response = RouteResultManager.getInstance().getErrorResult(error);
            onRouteSearchFailed(response);
        }

    }

    public interface CarResultListener {
        void onBackClick();

        void setItemClickListener(RouteItemClickListener listener);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info buttonInfo);

        void onTipsClick(String title, String content);

        void onRouteSelected(boolean selected);

        void onRefresh();

        void onNaviStart(boolean voice);

        void onDetailClick();

        void onShareClick();
    }

    /**
     * 显示错误提示
     *
     * @param errorno
     */
    private void showSearchError(int errorno) {
        // Error 3 shows no toast, 111100001 gets a fixed too-close message, and every other code
        // is looked up through SearchResolver.
        switch (errorno) {
            case 3:
                break;
            case 111100001:
                MToast.show(appContext, "距离太近，建议步行前往");
                break;
            default:
                MToast.show(appContext, SearchResolver.getInstance().getSearchErrorInfo(errorno));
                break;
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideNearbyResult();
        }
    };

    public void onCardHidden() {
    }

    /**
     * Called when leaving the card: the screen may sleep again, pending message 10 is dropped, and
     * the page log is stopped before the exit log is written. A shown nearby search is paused
     * before it is stopped.
     */
    public void onCardExit() {
        getActivity().getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMessageHandler.removeMessages(10);
        MapViewLogStaticstics.getInstance().stopAndaddLog(getPageLogTag());
        MapViewLogStaticstics.getInstance().addExitMapLog(getPageLogTag());

        if (isNearSearchShown) {
            pauseNearbySearch();
            stopNearbySearch();
        }

        NaviLauncher.getInstance().stopNavi();
        NaviControlHelper.INSTANCE.reset();
    }

    /**
     * Undoes registerObserver and the location listener, stores the car call id under "cctc", then
     * closes the nearby search panel.
     */
    private void releaseLocationObserver() {
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        routeController.removeRouteObserver(this);
        unregisterEvents();

        NavLogger.log("CarResultCard", "unregisterObserve this=" + this.hashCode() + "," + isAnimating);
        NavSettings.getInstance().putString("cctc", NavControlManager.getInstance().getCarCallId());
        hideNearbySearch();
    }

    private void hideNearbySearch() {
        if (detailLayout != null &&
                detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.setVisibility(View.GONE);
        }

        // Drops any pending message 203 so it cannot reopen or update the panel after it is
        // hidden.
        uiHandler.removeMessages(203);
    }

    public void ensureObserverRegistered() {
        // Registration happens only in test mode and never while an animation is running.
        if (isTestMode && !isAnimating) {
            registerObserver();
        }
    }

    private void registerObserver() {
        // Outside test mode this logs a stack trace, but it still registers.
        if (!isTestMode) {
            NavLogger.log("CarResultCard", "registerObserve eror occrus");
            NavLogger.log("CarResultCard", NavLogger.getStackTrace());
        }
        NavLogger.log("CarResultCard", "registerObserve. this=" + this.hashCode() + "," + isAnimating);
        routeController.addRouteObserver(this);
        registerEvents();
    }

    private void initSearchTab() {
        if (nearbySearchFragment == null) {
            listContainer = (LinearLayout) rootLayout.findViewById(R.id.route_search_tab);
            // 周边搜索的Fragment
            nearbySearchFragment = new RouteNearbySearchWindowFragment();

            // commitAllowingStateLoss avoids an exception when the activity state has already been
            // saved. Any failure of the transaction is ignored, and the rest of the setup still
            // runs.
            try {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.route_search_tab_container_land,
                        nearbySearchFragment);
                // The fragment is added hidden; it is shown only when a nearby search opens.
                ft.hide(nearbySearchFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
            }
            divider = LayoutInflater.from(activity)
                    .inflate(R.layout.maplayer_close_btn, null);
            ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(closeClickListener);
            }
            emptyTabLayout = new LinearLayout(activity);
            emptyTabLayout.setTag("empty");
            emptyTabLayout.addView(divider);
            emptyTabLayout.setVisibility(View.GONE);

            int childCount = listContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = listContainer.getChildAt(i);
                if (child.getId()
                        != R.id.route_search_tab_container_land) {
                    listContainer.removeView(child);
                }
            }

            // setOnClickListener makes the view clickable, so setClickable(false) has to come
            // after it to keep the tab from taking clicks until it is enabled again.
            listContainer.addView(emptyTabLayout);
            listContainer.setOnClickListener(closeClickListener);
            listContainer.setClickable(false);
        } else {
            if (divider != null) {
                ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
                if (closeBtn != null && !closeBtn.hasOnClickListeners()) {
                    closeBtn.setOnClickListener(closeClickListener);
                }
            }
        }

    }

    private void initReportTab() {
        if (reportView == null) {
            reportTabLayout = (LinearLayout) rootLayout.findViewById(R.id.route_report_tab);
            guideView = (View) rootLayout.findViewById(R.id.route_report_content);
            reportItemsContainer =
                    (ViewGroup) rootLayout
                            .findViewById(R.id.route_report_items_container);

            // Clicks on the report content are consumed here so they do not reach reportTabLayout,
            // whose click would hide the tab.
            guideView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 消耗点击事件
                }
            });

            // The same ordering as the search tab: the listener is set first and clickability is
            // switched off afterwards.
            reportTabLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideReportTab(true);
                }
            });
            reportTabLayout.setClickable(false);
        }
    }

    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Route state is reset before the callback runs, so the callback sees it cleared.
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    private void updateYellowBanner() {
        ViewGroup yellowBannerVg = (ViewGroup) mapLayout
                .findViewById(R.id.route_banner_yellow_tips_layout);
        if (yellowBannerVg != null) {
            // An Android View that already has a parent cannot be added to another ViewGroup, so
            // the banner view is detached from its old parent before it is re-added.
            View mChildView = bannerViewProvider.createView();
            yellowBannerVg.setVisibility(View.VISIBLE);
            if (mChildView != null && mChildView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) mChildView.getParent();
                viewGroup.removeAllViews();
            }
            if (mChildView != null) {
                yellowBannerVg.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                yellowBannerVg.addView(mChildView, params);
            }

        }
    }

    private void clearBanner() {
    }

    private void hideReportTab(boolean needAnim) {
        // Returns early unless all three report views exist.
        if (reportTabLayout == null || reportItemsContainer == null || guideView == null) {
            return;
        }

        reportTabLayout.setClickable(false);
        reportTabLayout.setBackgroundColor(Color.TRANSPARENT);
        // The pop-out animation plays only when needAnim is set; the content is hidden and the
        // report items are removed either way.
        if (needAnim) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.car_pop_out);
            guideView.setAnimation(animation);
        }
        guideView.setVisibility(View.GONE);
        reportItemsContainer.removeAllViews();
    }

    private long lastClickTime = 0;

    private void onSearchAgainClick() {
        // 被拦截
        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
            StatisticsManager.getInstance().add("2.9", "2", null, null);
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.searchagainButton");

        if (!LocationManager.getInstance().isLocationValid()) {
            MToast.show(appContext, "暂时无法获取您的位置");
            StatisticsManager.getInstance().add("2.9", "2", null, null);
        } else if (routeController.isRefreshAvailable()) {
            StatisticsManager.getInstance().add("2.9", "1", null, null);
            routeController.resetRefreshTime();
            HashMap<String, Object> enterParam = new HashMap<>();
            enterParam.put("da_src", "RouteDMapPG.carresearch");
            searchRoute(null, 23);
            NavLogUtils.logDebug("CarResultCard", "onClickRefreshRoute 2222");
        } else {
            StatisticsManager.getInstance().add("2.9", "2", null, null);
            // The "same as current route" toast appears only when the bottom panel is hidden and
            // the route state reports a change.
            if (!isBottomShown && CarRouteStateManager.getInstance().routeChanged) {
                MToast.show(appContext, "重新规划结果与当前路线一致");
            }
        }

    }

    private void addThroughNode(NodeInfo poiNode) {
        if (poiNode == null) {
            return;
        }
        NavLogger.log("CarResultCard", "addThroughNode: poiNode --> " + poiNode.name);
        if (poiNode.point == null) {
            return;
        }

        // GeoPoint takes Y first, then X, so the point's coordinates are passed in that order for
        // the through-node lookup.
        GeoPoint geoPoint = new GeoPoint(poiNode.point.getDoubleY(), poiNode.point.getDoubleX());
        int throughIndex = ThroughNodeUtil.findThroughIndex(geoPoint);

        NavLogger.log("CarResultCard", "addThroughNode: throughIndex --> " + throughIndex);
        // -1 means the point is not yet a through node, so it is added. Any other index means it
        // already is one, and tapping removes it.
        if (throughIndex == -1) {
            // add node
            if (!hasFewThroughNodes()) {
                MToast.show(activity.getResources().getString(
                        R.string.car_navi_add_node_over));
                //添加途经点数有上限
                NavLogger.log("CarResultCard", "add node over 3 " + CarRouteStateManager.getInstance().throughNodeMode);
                if (CarRouteStateManager.getInstance().throughNodeMode == "2") {
                    // 长途，不做任何操作
                    NavLogUtils.logDebug("CarResultCard", "do nothing longdistance");
                    return;
                } else if (CarRouteStateManager.getInstance().throughNodeMode == "1") {
                    resetNearbySearch(true);
                    routeController.hideNearbySearchOverlay();
                    return;
                } else {
                    routeController.hideNearbySearchOverlay();
                    return;
                }
            }
            // The preference source is set to 25 on both the add and the remove path before the
            // request is made.
            BNRoutePlaner.getInstance().preferenceSource = 25;
            ControlLogStatistics.getInstance().addArg("type", "car");
            CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
            // This counts the nodes including the one being added. With two nodes in the search
            // param it is 3; with no param it falls back to the size of ThroughNodeUtil's list.
            int throughNodesCount = ThroughNodeUtil.getThroughNodes().size();
            if (param != null && param.mThroughNodes != null) {
                throughNodesCount = param.mThroughNodes.size() + 1;
            }
            // A null name is sent as "地图上的点" and a null uid as an empty string.
            routeController.addThroughNode2(poiNode.point, (poiNode.name == null ? "地图上的点" : poiNode.name), (poiNode.uid == null ? "" : poiNode.uid));
            ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".setPointOnWay");
            if (mSelectedRouteIndex == 60936) {
                // 特殊统计
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasSetViaPoint");
            }

        } else {
            BNRoutePlaner.getInstance().preferenceSource = 25;
            ControlLogStatistics.getInstance().addArg("type", "car");
            ControlLogStatistics.getInstance().addLog(
                    getPageLogTag() + ".deleteWayPoint");
            routeController.removeThroughNode2(throughIndex);
        }
        // The nearby search window closes 1000 ms after an add or remove, and only if it is still
        // shown by then.
        mMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //对途经点进行添加或者删除操作后应隐藏Routedmappg周边搜窗口
                if (isNearSearchShown) {
                    stopNearbySearch();
                }
            }
        }, 1000);

    }

    boolean hasPendingOverview = false;

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {

        @Override
        public void onTabClick(View view) {
            int index = -1;
            if (view.getTag() != null) {
                // The tag must be an Integer; a view with no tag selects index -1.
                index = (int) (view.getTag());
            }
            selectTab(index);
        }

        @Override
        public void onNavigateClick(View view) {

            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();

        }

    }

    private int mSelectedRouteIndex = DEFAULT_ROUTE_TYPE;

}
