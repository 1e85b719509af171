package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.RouteNodeInfo2;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.model.CarRouteStateManager;
import com.baidu.baidumaps.route.helper.BubbleOverlay;
import com.baidu.baidumaps.route.overlay.RouteNodeOverlay;
import com.baidu.baidumaps.route.overlay.ThroughNodeHelper;
import com.baidu.baidumaps.route.pass.PassNodeManager;
import com.baidu.baidumaps.route.recommend.RouteSegmentInfo;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.tips.RouteTipsManager;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.context.NaviAppHolder;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.logic.ResponseMessage;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchReportHelper;
import com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.nearby.NearbyBrandCache;
import com.baidu.navisdk.util.common.CoordinateUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.Observer;

/**
 * Bottom card for car route results. It handles route switching, search along the route and taps
 * that add via nodes.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private static final String PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";
    private static final String KEY_LONG_DIS_GUIDE_SHOWN = "key_pref_has_long_dis_guide_shown";

    private static final int DEFAULT_ROUTE_TYPE = 0;

    /**
     * 5 * 1000 = 5000 ms.
     */
    private static final int DEFAULT_TIMEOUT_MS = 5 * 1000;

    private static final int GUIDE_TIP_OFFSET = 10;
    private static final int REQUEST_CODE_BASE = 2008;
    private static final int DELAY_LONG = 20000;
    private static final int CARD_PADDING_DP = 12;

    private RouteCarTabBarLand tabBar;
    private MapEventListener backgroundTapListener;
    private boolean isRefreshing;

    boolean hasPendingOverview = false;
    private boolean isOverviewShown = false;
    private CarNaviLoadCard loadCard = null;

    private boolean hasSearchResult2 = false;
    private android.content.Context appContext = null;
    private CarRouteManager routeController = null;

    public interface ActionCallback {
        public void onAction();
    }

    /**
     * 通用算路结果回调
     */
    class SearchResultCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The progress dialog is dismissed before branching, on the success, failure and error
            // paths alike.
            MProgressDialog.dismiss();
            // The response type is mapped to the key under which RouteResultManager holds the
            // parsed result.
            int type = SearchControl.typeToResultKey(result.getResultType());
            RouteResult response = RouteResultManager.getInstance().getResult(type);
            if (response.success) {
                onRouteSearchSuccess(response);
            } else {
                onRouteSearchFailed(response);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(error);
            onRouteSearchFailed(response);
        }

    }

    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Route state is reset before the close action is notified.
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");

            // The focus is zero-based, so focus 0 is logged as route "1".
            StatisticsManager.getInstance().addEvent("2.2",
                    "" + BNRoutePlaner.getInstance().getComeFrom(),
                    "1",
                    "" + (routeController.getCarFocus() + 1));


            startNavi();
        }
    }

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {

        @Override
        public void onTabClick(View view) {
            // A view without a tag selects index -1. A tag that is not an Integer throws
            // ClassCastException.
            int index = -1;
            if (view.getTag() != null) {
                index = (Integer) view.getTag();
            }

            selectRoute(index);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");

            startNaviWithDisclaimer();

        }

    }

    public static interface CarResultListener {

        public void onRefresh();

        public void onStartNavi(StartNaviClickListener listener);

        public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info node);

        public void onTipsUpdate(String tipsText, String tipsList);

        public void onLoadingChanged(boolean loading);

        public void onRefresh2();

        public void onVoiceChanged(boolean voice);

        public void onRefresh3();

        public void onClose();

    }

    public static interface VisibilityListener {

        public void onVisibilityChanged(boolean show);

    }

    /**
     * Runs on the main looper. It handles 10 for a route index change and 1005 for a search along
     * the route, and ignores all others.
     */
    private MainLooperHandler mMessageHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE,
            ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                // the selected route changed
                case 10:
                    int index = msg.arg1;
                    // While refreshing, the controller's focus and drawn route are left alone.
                    // Tips, the delayed pass tips and the visible tab bar still follow the new
                    // index.
                    if (!isRefreshing && routeController != null) {
                        routeController.setCarFocus(index, false);
                        routeController.switchRoute(index, true);
                    }

                    if (routeController != null) {
                        RouteTipsManager.getInstance().update(appContext, routeController.getCarFocus());
                    }

                    // Each route-change message posts its own 500 ms runnable. Nothing removes an
                    // earlier one, so fast switching runs showDefaultPassTips once per switch.
                    mMessageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultPassTips();
                        }
                    }, 500);

                    NavLogger.log("CarResultCard",
                            "Route index change " + (routeController != null ? routeController.getCarFocus() : "mController is null"));
                    //set route index as the tab index
                    if (tabBar != null && tabBar.getVisibility() == View.VISIBLE) {
                        tabBar.setCurrentIndex(index);
                    }

                    break;
                // result of a search along the route
                case 1005:
                    NavSettings.getInstance().onNearbySearchResult();
                    // A result that arrives after the search was cancelled finds isSearching
                    // already false and is dropped here, so a stale reply never redraws the map or
                    // shows a toast.
                    if (!NearbySearchBrandManager.getInstance().isSearching) {
                        NavLogger.log("CarResultCard", "onMessage: --> handleRouteSearch has been cancel");
                        break;
                    }
                    // The flag is cleared before any result is handled, so a second delivery of
                    // the same reply takes the cancelled branch above.
                    NearbySearchBrandManager.getInstance().isSearching = false;
                    final ResponseMessage rsp = (ResponseMessage) msg.obj;
                    // A nonzero arg1 marks a failed request, and rsp.data is not read at all.
                    if (msg.arg1 != 0) {
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search pager fail");
                        break;
                    }
                    SearchPoiPager searchPoiPager = (SearchPoiPager) rsp.data;
                    // Only a pager of search type 6 is handled here. A null pager or any other
                    // type clears the shared pager and is reported as a failure.
                    if (searchPoiPager == null || searchPoiPager.getSearchType() != 6) {
                        NearbySearchBrandManager.getInstance().pager = null;
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search pager is  null");
                        break;
                    }

                    int result = searchPoiPager.getResult();
                    int status = searchPoiPager.getStatus();
                    int enType = searchPoiPager.getEnType();
                    NavLogger.log("CarResultCard", "onMessage: --> result: " + result + ", status: " + status + ", enType: " + enType);
                    if (result != 0) {
                        StatisticsManager.getInstance().addEvent("2.a.3", "" + status,
                                null, null);
                        String content;
                        // Status 11 is the no-result case. The long-distance layers are still
                        // deselected and the filter state is rebuilt. Every other nonzero status
                        // is a plain failure.
                        if (status == 11) {
                            // 搜不到结果
                            deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_CITIES);
                            deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_ROADS);
                            deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_SERVICE_AREA);
                            deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_WEATHER);
                            if (TextUtils.isEmpty(searchPoiPager.getBrand())) {
                                content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_result);
                            } else {
                                content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_brand_result);
                            }
                            String tabTxt = "";
                            if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                                tabTxt = searchPoiPager.getKeyword();
                                SharedPreferences qrt2LocPrefs = getContext().getSharedPreferences("navi", 0);
                                // Writes the cache value under the cache key in the "navi"
                                // preferences. An empty cache value is stored as "", never as
                                // null. commit() writes synchronously on this thread.
                                qrt2LocPrefs.edit().putString(NearbySearchBrandManager.getInstance().getCacheKey(),
                                        TextUtils.isEmpty(NearbySearchBrandManager.getInstance().getCacheValue()) ? "" : NearbySearchBrandManager.getInstance().getCacheValue()).commit();
                            }
                            // The branch depends on whether the keyword is a known brand. A brand
                            // gets the category filter. A category keyword, or an empty one, turns
                            // the nearby search view off.
                            boolean hasSearchBrend = NearbyBrandCache.INSTANCE.contains(tabTxt);
                            if (hasSearchBrend) {
                                // 品牌名找不到结果
                                showCategoryFilter(tabTxt);
                            } else {
                                // 分类搜索找不到结果
                                hasSearchResult2 = false;
                                setRouteNearbySearchViewAvailable(hasSearchResult2);
                            }
                            initCleanNearbySearchButton();
                            // Unlike every other failure path, this one passes false, right after
                            // the clear button has been set up.
                            resetNearbySearch(false);
                        } else {
                            resetNearbySearch(true);
                            content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail);
                        }
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(), content);
                        break;
                    }

                    // All four long-distance layers are deselected before results are shown,
                    // whether or not the search matched the typed keyword.
                    deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_CITIES);
                    deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_ROADS);
                    deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_SERVICE_AREA);
                    deselectLongDistanceAction(RouteDefaultMapLayout.Action.ACTION_LONG_DIS_WEATHER);

                    // enType 1 means the results belong to another keyword. The toast appends that
                    // keyword, and the event is logged with "2" instead of "1".
                    if (enType == 1) {
                        // 出现其它搜索结果
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_other_results) + searchPoiPager.getKeyword());
                        StatisticsManager.getInstance().addEvent("2.a.2", "2", null, null);
                    } else {
                        // 搜到结果
                        StatisticsManager.getInstance().addEvent("2.a.2", "1", null, null);
                    }
                    ArrayList<PoiInfo> list = searchPoiPager.getPoiList();
                    // A successful reply with a null or empty list is handled like a failure.
                    if (list != null && list.size() > 0) {
                        NavLogger.log("CarResultCard", "onMessage: --> search by route success");
                        int mSearchType = NearbySearchReportHelper.getType(searchPoiPager.getKeyword());
                        NearbySearchBrandManager.getInstance().pager = searchPoiPager;
                        NearbySearchPoiController.getInstance().updatePoiList(list, mSearchType, 0, true, null);
                        // Runs only once the POI list is non-empty and after the pager and POI
                        // list are updated, so the new route request carries the current extra
                        // params.
                        searchRoute(CarRouteStateManager.getInstance().getExtParams(), 30);
                        String tabTxt = "";
                        if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                            tabTxt = searchPoiPager.getKeyword();
                            SharedPreferences qrt2LocPrefs = getContext().getSharedPreferences("navi", 0);
                            qrt2LocPrefs.edit().putString(NearbySearchBrandManager.getInstance().getCacheKey(),
                                    TextUtils.isEmpty(NearbySearchBrandManager.getInstance().getCacheValue()) ? "" : NearbySearchBrandManager.getInstance().getCacheValue()).commit();
                        }
                        boolean hasSearchBrand = NearbyBrandCache.INSTANCE.contains(tabTxt);
                        if (hasSearchBrand) {
                            // 显示品牌分类
                            showCategoryFilter(tabTxt);
                        } else {
                            hasSearchResult2 = false;
                            setRouteNearbySearchViewAvailable(hasSearchResult2);
                        }
                        initCleanNearbySearchButton();
                    } else {
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search return null");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Handler mUiHandler = new MainLooperHandler2();

    private int mSelectedRouteIndex = 0;

    /**
     * 切换结果时的单点信息点击啊回调
     */
    public BubbleOverlay.OnTapListener mOverlayClickListener = new BubbleOverlay.OnTapListener() {
        @Override
        public boolean onItemTap(int index) {
            // With pass type 3, a bubble is expanded only when it has snippet text. Other pass
            // types ignore the tap here.
            if (PassNodeManager.getInstance().passType == 3) {
                OverlayItem item = BubbleOverlay.getInstance().getItem(index);
                String sninppy = item.getSnippet();
                if (!TextUtils.isEmpty(sninppy)) {
                    RouteTipsManager.getInstance().showItem(item);
                }

            }
            // Always returns false so the tap is never consumed here.
            return false;

        }

        @Override
        public boolean onMapTap(GeoPoint arg0, MapGLSurfaceView arg1) {
            return false;
        }

        @Override
        public boolean onItemClickTap(int barID, int clickIndex, GeoPoint point) {
            boolean isAdded = false;
            int passType = PassNodeManager.getInstance().passType;
            OverlayItem item = BubbleOverlay.getInstance().getItem(barID);
            // With pass type 3, only a bubble with an empty snippet and clickIndex 1 adds its pass
            // point as a via node, with source "2". Other pass types just show the tip item.
            if (passType == 3) {
                String sninppy = item.getSnippet();
                if (TextUtils.isEmpty(sninppy) && clickIndex == 1) {
                    point = PassNodeManager.getInstance().getPoint(item);
                    RouteSegmentInfo segmentInfo = PassNodeManager.getInstance().getPassInfo(point);
                    if (point != null) {
                        RouteNodeInfo2 routeNodeInfo = new RouteNodeInfo2();
                        routeNodeInfo.name = segmentInfo.name;
                        // GeoPoint longitude becomes Point x and latitude becomes y.
                        Point calPoint = new Point(point.getLongitude(), point.getLatitude());
                        routeNodeInfo.point = calPoint;
                        CarRouteStateManager.getInstance().viaNodeSource = "2";
                        addThroughNode(routeNodeInfo);
                        isAdded = true;
                    }
                }
            } else {
                RouteTipsManager.getInstance().showItem(item);
            }
            // Returns true only when a via node was added, so every other click is left to other
            // handlers.
            return isAdded;
        }
    };

    private BaiduMapItemizedOverlay.OnTapListener throughNodeTapListener = new BaiduMapItemizedOverlay.OnTapListener() {
        @Override
        public boolean onTap(int index) {
            boolean handled = false;
            // Clears the popup item on every tap, even for a negative index.
            routeController.setPopupItem((OverlayItem) null);
            if (index >= 0) {
                OverlayItem overlayItem = RouteNodeOverlay.getInstance().getOverlayItem(index);
                if (overlayItem != null && overlayItem.getPoint() != null) {
                    int throughIndex = ThroughNodeHelper.getThroughIndex(overlayItem.getPoint());
                    // -1 means the tapped node is not a through node. That tap is forwarded as a
                    // background tap at (0, 0) when a listener is set.
                    if (throughIndex != -1) {
                        RouteSearchNode searchNode = ThroughNodeHelper.getThroughNode(throughIndex);
                        if (searchNode != null) {
                            ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".pointOnWay");
                            RouteNodeInfo2 poiNode = routeController.getTapNode();
                            poiNode.point = new Point(overlayItem.getPoint().getLongitude(),
                                    overlayItem.getPoint().getLatitude());
                            poiNode.name = TextUtils.isEmpty(searchNode.keyword) ? "\u5730\u56fe\u4e0a\u7684\u70b9"
                                    : searchNode.keyword;
                            // A null uid is stored as "" so the popup node never carries null.
                            poiNode.uid = searchNode.uid == null ? "" : searchNode.uid;
                            // The focused nearby POI is cleared before the through-node popup
                            // opens, so the two highlights never show together.
                            NearbySearchPoiController.getInstance().clearFocusPoi();
                            routeController.showNodePopup(appContext, poiNode, false, throughNodeTapListener, 0);
                            handled = true;
                        }
                    } else if (backgroundTapListener != null) {
                        // a tap outside any through node acts like a tap on the map background
                        backgroundTapListener.onClickedBackground(0, 0);
                    }
                }
            }
            return handled;
        }

        @Override
        public boolean onTap(GeoPoint p, MapGLSurfaceView mapView) {
            return false;
        }

        @Override
        public boolean onTap(int index, int clickIndex, GeoPoint p) {
            // clickIndex 0 only logs. 1 adds the selected node, or the tap node when nothing is
            // selected. The method always returns false.
            switch (clickIndex) {
                case 0:
                    LogUtil.debug("CarResultCard", "onTap POPUP_LEFT_AREA");
                    break;
                case 1:
                    ControlLogStatistics.getInstance().addLog("map_lite_alongaddto_click");
                    RouteNodeInfo2 poiNode = routeController.getSelectedNode();
                    if (poiNode == null) {
                        poiNode = routeController.getTapNode();
                    }
                    addThroughNode(poiNode);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private OnPoiClickListener nearbyPoiClickListener = new OnPoiClickListener() {
        @Override
        public void onPoiClick(int poiIndex, PoiInfo searchPoi, boolean focus) {
            if (searchPoi == null) {
                NavLogger.log("CarResultCard", "handleBkgClick: searchPoi --> null");
            } else {
                // The POI index is zero-based, so the first POI is logged as "1".
                StatisticsManager.getInstance().addEvent("2.a.4", "" + (searchPoi.index + 1), null, null);
                if (searchPoi.isBrand) {
                    StatisticsManager.getInstance().addEvent("2.a.a", "1", null, null);
                }
                // Source "1" marks a via node added from a nearby POI, and "2" one added from a
                // pass-point bubble.
                CarRouteStateManager.getInstance().viaNodeSource = "1";
                routeController.setPopupItem((OverlayItem) null);
                routeController.hidePopup();
                RouteNodeInfo2 poiNode = routeController.getTapNode();
                // With no location, the tap node keeps whatever point it already held. The E6
                // coordinates are converted to Mercator and read back from the "MCx" and "MCy"
                // keys.
                if (searchPoi.location != null) {
                    Bundle mBundle = CoordinateUtil.toMercator(searchPoi.location.getLongitudeE6(),
                            searchPoi.location.getLatitudeE6());
                    poiNode.point = new Point(mBundle.getInt("MCx"), mBundle.getInt("MCy"));
                }
                poiNode.name = TextUtils.isEmpty(searchPoi.name) ? "\u5730\u56fe\u4e0a\u7684\u70b9" : searchPoi.name;
                poiNode.uid = searchPoi.uid == null ? "" : searchPoi.uid;
                int pinPlaceHolderHeight = AppContext.getContext().getResources()
                        .getDimensionPixelOffset(com.baidu.BaiduMap.R.dimen.car_add_via_node_pin_height);
                StringBuffer sb = new StringBuffer();
                // formatDistance fills sb with the number and returns the unit. The time cost is
                // appended after a space only when present.
                String unit = StringUtils.formatDistance(searchPoi.distance, sb);
                String routeCost = "\u8ddd\u60a8" + sb.toString() + unit
                        + (searchPoi.timeCost != null ? " " + searchPoi.timeCost : "");
                String shopOpenTimeColor;
                // openStatus 1 uses #DD9319. Every other status, including unknown ones, uses
                // #F11934.
                if (searchPoi.openStatus == 1) {
                    shopOpenTimeColor = "#DD9319";
                } else {
                    shopOpenTimeColor = "#F11934";
                }
                // Null rather than an empty font tag when there is no open time text.
                String openTimeHtml = TextUtils.isEmpty(searchPoi.openTimeText) ? null
                        : "<font color='" + shopOpenTimeColor + "'>" + searchPoi.openTimeText + "</font>";
                routeController.showPoiPopup(getActivity(), poiNode, true, routeCost, openTimeHtml,
                        pinPlaceHolderHeight, throughNodeTapListener, 0, false);
            }
        }
    };
}
