package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.baidumaps.common.mapview.DefaultMapEventListener;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.tools.ScreenUtils2;
import com.baidu.baidumaps.route.RouteNodeInfo2;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.recommend.RouteRecommendModel;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.NavPageNavigator;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.module.nearbysearch.control.NearbySearchController;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerFactory;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerInfo;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerListener;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.List;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    private static final String PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";
    private static final int REQUEST_CODE_BASE = 2008;
    private static final int CARD_PADDING_DP = 12;
    private static final int ENTRY_CODE_REFRESH = 1;
    private static final int GUIDE_TIP_OFFSET = 10;
    private boolean isRefreshing;
    private boolean isSearchInProgress;
    private boolean radaMode = false;
    boolean hasSearchResult = false;
    private boolean fromUserAction;
    private SearchResultCallback searchCallback;
    private CarNaviLoadCard loadCard = null;
    private Context appContext = null;
    private CarRouteManager routeController = null;
    private RouteDefaultMapLayout mapLayout = null;
    private long animStartTime = 0;
    private TextView routeSortTextView = null;
    private ImageView iconView = null;
    private ImageView tipIcon = null;
    private ImageButton actionButton = null;
    private View tipContainer = null;
    private View contentView;
    private TextView mPreferTipView = null;
    private View guideTipView = null;
    private ImageView arrowIcon = null;
    private RelativeLayout sortCardLayout = null;
    private boolean isBottomShown = false;
    private boolean isNearSearchShown = false;
    private int pendingRouteIndex;
    private static final int GAS_STATION_STYLE_ID = 60350;

    /**
     * Any region type other than 0 counts as restricted and shows a toast as a side effect, so
     * callers should call this only when the toast is wanted.
     */
    private boolean isInternationalRestricted() {
        if (RoutePreferenceUtil.getNaviRegionType() != 0) {
            MToast.show(AppContext.getContext(), com.baidu.BaiduMap.R.string.nav_international_not_support_service);
            return true;
        } else {
            return false;
        }
    }

    private boolean isSortCardShown() {
        return sortCardLayout != null && sortCardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The guide is allowed when the state manager does not restrict it, or when it is forced or
     * requested despite the restriction.
     */
    private boolean canShowSortGuide() {
        return !CarRouteStateManager.getInstance().restrictSortGuide || CarRouteStateManager.getInstance().sortGuideForced
                || CarRouteStateManager.getInstance().sortGuideRequested;
    }

    private void showSortCardGuide() {
        if (guideTipView == null || arrowIcon == null) {
            return;
        }

        if (!canShowSortGuide()) {
            return;
        }

        // The guide is shown at most once. The flag is saved before any layout work, so if the
        // layout block throws, the guide is still marked as shown and is never retried. It is also
        // skipped while the sort card is visible.
        if (!BNSettingManager.getHasRouteSortCardGuideShow() && !isSortCardShown()) {
            // 如果未展示过该引导提示，且路线排序卡片未展示，展示该 ToolTip
            BNSettingManager.setHasRouteSortCardGuideShow(true);
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowIcon.getLayoutParams();
                int bottomMargin;
                // The arrow sits 38 dp (36 + 2) above the top of the route card. The card height
                // is the multi-route value when there is more than one route, otherwise the
                // single-route value. For example, a card height of 100 gives dip2px(138).
                if (RoutePreferenceUtil.getRouteCount() > 1) {
                    bottomMargin = ScreenUtils2
                            .dip2px(CarRouteStateManager.multiRouteCardHeight + 36 + 2);
                } else {
                    bottomMargin = ScreenUtils2
                            .dip2px(CarRouteStateManager.singleRouteCardHeight + 36 + 2);
                }
                int leftMargin = ScreenUtils2.dip2px(0);

                layoutParams.bottomMargin = bottomMargin;
                layoutParams.leftMargin = leftMargin;
                arrowIcon.setLayoutParams(layoutParams);

                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSortGuideTip(false);
                    }
                });
            } catch (Exception e) {
                // ignore
            }
            hideSortGuideTip(true);

            // Only one pending message 202 is kept: earlier ones are removed before a new one is
            // posted 5 seconds out.
            if (uiHandler != null) {
                uiHandler.removeMessages(202);
                uiHandler.sendEmptyMessageDelayed(202, 5 * 1000);
            }
        } else {
            hideSortGuideTip(false);
        }
    }

    // 无论 isShow 取值，均隐藏引导提示
    private void hideSortGuideTip(boolean isShow) {
        if (guideTipView != null) {
            guideTipView.setVisibility(View.GONE);
        }
    }

    private boolean isGuideTipShown() {
        return guideTipView != null && guideTipView.getVisibility() == View.VISIBLE;
    }

    public static interface CarResultListener {
        void onLoadingChanged(boolean isLoading);

        void onTipsUpdate(String text, String data);

        void onVoiceChanged(boolean isReady);

        public void onRouteSelected(StartNaviClickListener listener);

        void onRefresh();

        void onClose();

        void onRouteChanged();

        void onRouteReset();

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info end_button_info);
    }

    public interface ActionCallback {

        void onAction();
    }

    public static interface VisibilityListener {
        void onVisibilityChanged(boolean z);
    }

    /**
     * Only a multi-prefer request marks a search as in progress. speakPreferChanged clears the
     * mark again.
     */
    public void onVoiceRouteRequest(boolean isMultiPrefer) {
        if (isMultiPrefer) {
            isSearchInProgress = true;
        }
        requestRoute(null, 24);
    }

    public void speakPreferChanged() {
        isSearchInProgress = false;
        String prefer = PreferNames.getInstance().getPreferWords();
        VoiceIntentResponse.Builder response = new VoiceIntentResponse.Builder();
        String tts = "";
        int counts = RoutePreferenceUtil.getRouteCount();
        String uploadInfo;
        Resources resource = AppContext.getContext().getResources();
        // Exactly one route uses the single-route phrase. Every other count, including 0, uses the
        // multi-route phrase with the count filled in. The upload info follows the same split (0
        // vs 1).
        if (counts == 1) {
            tts = resource.getString(com.baidu.BaiduMap.R.string.nav_voice_change_prefer_single, prefer);
            uploadInfo = CarRouteManager.buildUploadInfo(0);
        } else {
            tts = resource.getString(com.baidu.BaiduMap.R.string.nav_voice_change_prefer_multi, prefer, counts);
            uploadInfo = CarRouteManager.buildUploadInfo(1);
        }

        response.needVoiceInput(true).success(true).ttsString(tts).uploadInfo(uploadInfo);
        VoiceSessionManager.getInstance().handleIntentResponse(response.build());
    }

    private void speakRouteCalcResult() {
        fromUserAction = false;
        int staticAction = 0;

        // The statistic code is 0 unless the session type is 38 and the session extra carries
        // user_action. user_action 1 maps to 2, user_action 2 maps to 1, and any other value keeps
        // 0.
        if (NavSessionHolder.getInstance().getSessionType() == 38) {
            Bundle bundle = NavSessionHolder.getInstance().getSessionExtra();

            if (bundle != null) {
                int userAction = bundle.getInt("user_action", 0);
                if (userAction == 1) {
                    staticAction = 2;
                } else if (userAction == 2) {
                    staticAction = 1;
                }
            }
        }

        // 查询语音推荐成功播报
        final Bundle bundle = new Bundle();
        // The bundle is filled in place. If a key is absent, words stays "" and isSuccess stays
        // false, which takes the failure branch.
        BNRouteGuider.getInstance().getRouteInfoInUniform(5, -1, bundle);
        String words = "";
        if (bundle != null && bundle.containsKey("usVoiceContent")) {
            words = bundle.getString("usVoiceContent");
        }
        boolean isSuccess = false;
        if (bundle != null && bundle.containsKey("bVoiceFixSucc")) {
            isSuccess = bundle.getBoolean("bVoiceFixSucc");
        }

        VoiceIntentResponse.Builder response = new VoiceIntentResponse.Builder();

        // On success with no words, the session is aborted silently and no statistic is sent. On
        // success with words, the voice session continues listening (needVoiceInput).
        if (isSuccess) {
            if (TextUtils.isEmpty(words)) {
                NavLogger.log("CarResultCard", "calcRouteSuccessByVoicePersonalize words is none");
                VoiceSessionManager.getInstance().abort();
            } else {
                int count = RoutePreferenceUtil.getRouteCount();

                StatisticsManager.getInstance().onEvent("2.k.1.3",
                        staticAction + "", count + "", null);

                String uploadInfo;
                response.success(true).ttsString(words).needVoiceInput(true);
                if (count == 1) {
                    uploadInfo = CarRouteManager.buildUploadInfo(0);
                } else {
                    uploadInfo = CarRouteManager.buildUploadInfo(1);
                }
                response.uploadInfo(uploadInfo);
                VoiceSessionManager.getInstance().handleIntentResponse(response.build());
            }
        } else {
            // On failure, whatever text came back is played, possibly an empty string, before the
            // session is aborted.
            VoiceTtsPlayer.getInstance().playText(words);
            VoiceSessionManager.getInstance().abort();

            StatisticsManager.getInstance().onEvent("2.k.1.2",
                    staticAction + "", null, null);
        }
    }

    /**
     * Without a controller this returns 0, which is indistinguishable from focus on the first
     * route.
     */
    public int getCarFocus() {
        return routeController != null ? routeController.getCarFocus() : 0;
    }

    private void onOrientationChanged(int orientation) {

    }

    private void setFunViewsVisible(boolean visible) {
    }

    /**
     * Region 0 starts navigation directly, region 2 is refused with a toast, and region 1 goes
     * through the disclaimer page. Any other region value does nothing.
     */
    private void startNaviWithDisclaimer() {
        int naviType = RoutePreferenceUtil.getNaviRegionType();
        if (naviType == 0) {
            launchNavi();
        } else if (naviType == 2) {
            MToast.show(AppContext.getContext(), com.baidu.BaiduMap.R.string.nav_international_not_support_navi);
        } else if (naviType == 1) {
            DisclaimerInfo disclaimer = DisclaimerFactory.create(naviType);

            if (disclaimer != null) {
                // The listener is registered statically before the page is shown. Navigation
                // starts only from onAgree, and exiting the page starts nothing.
                BNDisclaimerFragment.setDisclaimerListener(new DisclaimerListener() {
                    @Override
                    public void onExit() {
                    }

                    @Override
                    public void onAgree() {
                        launchNavi();
                    }
                });
                Bundle data = new Bundle();
                data.putSerializable("disclaimer", disclaimer);
                NavPageNavigator.getInstance().showPage(BNDisclaimerFragment.class.getName(), data);
            } else {
                launchNavi();
            }
        }
    }

    /**
     * 更新路线拥堵事件Bound；
     */
    private void updateTrafficUgcView(int jamIndex, int jamVersion, String eventId,
            String routeMd5, UgcBound bound, int naviRouteSelCardHeight, int page) {

        // The string is formatted only when debug logging is on, so it costs nothing otherwise.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(
                    "CarResultCard",
                    String.format(
                            "ugcLoadDataDone jamIndex:%d, jamVersion:%d,eventId:%s, routeMd5:%s, bound:%s, viewHeight:%d, page:%d",
                            jamIndex, jamVersion, eventId, routeMd5,
                            (bound == null ? "null" : bound.toString()), naviRouteSelCardHeight,
                            page));
        }
        // The jam event is enabled even when bound is null. Only the map refit depends on having a
        // bound.
        BNMapController.getInstance().getMapController().updateJamEvent(true, jamIndex, jamVersion, eventId,
                routeMd5);
        if (bound != null) {
            // granularity: dp;
            final int MARGINBOTTOMHEIGHT = 13;
            final int MARGINTOPHEIGHT = 7;
            // Both values are converted to px. For example, with a 1920 px screen height at
            // density 2, the top is 1920 - 14 = 1906, and a 400 px card gives a bottom of 400 + 26
            // = 426.
            Rect testRect = new Rect(0,
                    ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(MARGINTOPHEIGHT),
                    ScreenUtils.getScreenWidth(getActivity()), naviRouteSelCardHeight
                            + ScreenUtils.dip2px(MARGINBOTTOMHEIGHT));
            // The float bound coordinates are truncated toward zero by the int cast.
            Rect ugcbound = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);

            BNMapController
                    .getInstance()
                    .updateMapViewByBound(ugcbound, testRect, true,
                            MapAnimation.AnimationType.eAnimationViewall, 470);
        }
    }

    private void resetMapRoute(int introduceFlag) {
        clearNearbyState();
        scheduleShowPlan(CarRouteStateManager.getInstance().getFocusIndex(), 30);
        // -1, -1, "" and null turn the jam event off without naming any route or event.
        BNMapController.getInstance().getMapController().updateJamEvent(false, -1, -1, "", null);

    }

    public void resetMapLayout() {
        if (mapLayout != null) {
            mapLayout.reset();
        }
    }

    public void setOnClickRada(ActionCallback onClickRada) {
        radaClickListener = onClickRada;
    }

    public boolean isRadaMode() {
        return radaMode;
    }

    /**
     * mapLayout must already be set: unlike resetMapLayout, there is no null check here. Route
     * sorting stays disabled for as long as rada mode is on.
     */
    public void setRada(boolean rada) {
        radaMode = rada;
        mapLayout.setActionEnabled(RouteDefaultMapLayout.MapAction.ACTION_ROUTE_SORT, !radaMode);
    }

    /**
     * Every map handler below returns early while isBottomShown is true, so map taps have no
     * effect while the bottom panel is open.
     */
    private class MapEventListener extends DefaultMapEventListener {

        @Override
        protected void onFavouritePoiClick(MapObj fav) {

            if (!isBottomShown) {
                FavSyncPoi info = FavoritePois.getPoiInstance().getFavPoiInfo(fav.strText);
                // The popup needs both a stored favourite and a start node, but the 2.j.5 event is
                // sent whenever the favourite is found, even if the node is null.
                if (info != null) {
                    RouteNodeInfo2 node = routeController.getStartPoiNode();
                    if (node != null) {
                        node.point = fav.geoPt;
                        node.name = TextUtils.isEmpty(info.poiName) ? "地图上的点" : info.poiName;
                        node.uid = info.poiId;
                        NearbySearchController.getInstance().clearSearchResult();
                        routeController.showNearbyPopup(appContext, node,
                                true, mItemTapListener,
                                4);
                    }
                    StatisticsManager.getInstance()
                            .onEvent("2.j.5");
                }
            }
        }

        @Override
        protected void onPoiMarkerClick(MapObj poi) {
            if (isBottomShown) {
                return;
            }
        }

        @Override
        public final void onMapLongPress(GeoPoint pt) {
            if (isBottomShown) {
                return;
            }
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.longPressPopUp");
            // getStartPoiNode must not return null here. Unlike the favourite handler, this path
            // does not check for it.
            RouteNodeInfo2 node = routeController.getStartPoiNode();
            node.point = new Point(pt.getLongitude(), pt.getLatitude());
            node.name = "地图上的点";
            // A pressed point has no POI, so the uid is cleared to avoid keeping one from an
            // earlier selection.
            node.uid = "";

            OverlayItem item = new OverlayItem(pt, "reGeoPt", "");
            item.setMarker(appContext.getResources().getDrawable(com.baidu.BaiduMap.R.drawable.route_regeo_poiont));

            routeController.setRegeoItem(item);

            NearbySearchController.getInstance().clearSearchResult();
            routeController.showNearbyPopup(appContext, node, true,
                    mItemTapListener,
                    3);

            StatisticsManager.getInstance().onEvent(
                    "2.j.4");
        }

        @Override
        public void onClickedBackground(int x, int y) {
            // super runs before the isBottomShown check, so the base handling happens even while
            // the bottom panel is open.
            super.onClickedBackground(x, y);
            if (isBottomShown) {
                return;
            }

            routeController.setRegeoItem(null);
            NearbySearchController.getInstance().clearSearchResult();
            // equalsIgnoreCase on the literal is false for a null name. A null name therefore
            // takes the first branch when a start POI overlay exists.
            if (!"".equalsIgnoreCase(routeController.getStartPoiNode().name)
                    && routeController.hasStartPoiOverlay()) {
                routeController.setRegeoItem(null);
                routeController.hideNearbySearchOverlay();
                routeController.setNearbyTapListener(mItemTapListener);
            } else {
                resetSearchOverlay();
            }
        }

        @Override
        public void onClickedItem(int idx, GeoPoint pt, int type) {
            if (isBottomShown) {
                return;
            }
            // Here super runs only after the check, unlike onClickedBackground.
            super.onClickedItem(idx, pt, type);
            RouteRecommendModel.getInstance().focusOverlay();
        }

        @Override
        public void onClickedRouteObj(List<MapObj> items) {
            if (isBottomShown) {
                return;
            }
            // isRefreshing stays true when the tap hits the focused route, a non-car object or
            // nothing. It is cleared only when a different route is switched to.
            isRefreshing = true;
            if (items != null && items.size() > 0) {
                MapObj carItem = items.get(0);
                if (carItem != null && "mcar".equals(carItem.routeType)) {
                    // routeId is 1-based and the focus index is 0-based, so routeId 2 refers to
                    // focus 1.
                    if (routeController.getCarFocus() == carItem.routeId - 1) {
                        // 点击的是当前已选中的路线
                        RouteRecommendModel.getInstance().focusOverlay();
                        return;
                    }
                    isRefreshing = false;
                    switchRoute(carItem.routeId - 1);

                    routeStats.routeSwitchCount++;
                    StatisticsManager.getInstance().onEvent("2.4",
                            String.valueOf(routeController.getCarFocus()), null, null);
                }
            }
            // Nearby state is kept when the already focused route was tapped, because that path
            // returns above.
            if (isNearSearchShown) {
                clearNearbyState();
            }
        }

        @Override
        public void onClickedPoiObj(List<MapObj> items) {
            if (isBottomShown) {
                return;
            }
            if (items == null || items.size() == 0) {
                return;
            }

            MapObj poi = items.get(0);

            // Only POI types 3 and 5000 open a popup. Type 5000 uses popup mode 2 and refocuses
            // the recommend overlay, and type 3 uses mode 1.
            if (poi != null && (poi.nType == 3 || poi.nType == 5000)) {
                routeController.setRegeoItem(null);
                NearbySearchController.getInstance().clearSearchResult();
                routeController.hideNearbySearchOverlay();
                ControlLogStatistics.getInstance().addArg("type", "car");
                ControlLogStatistics.getInstance().addLog(
                        getPageLogTag() + ".searchResultPoi");

                routeController.focusNearbyItem(poi.nIndex);
                RouteNodeInfo2 node = routeController.getStartPoiNode();
                node.point = poi.geoPt;
                node.name = TextUtils.isEmpty(poi.strText) ? "地图上的点" : poi.strText;
                // 无名称的加油站点，名称显示为加油站
                if (TextUtils.isEmpty(poi.strText)
                        && poi.style_id == GAS_STATION_STYLE_ID) {
                    node.name = "加油站";
                }
                // mSelectedRouteIndex receives the POI's style id, not a route index.
                mSelectedRouteIndex = poi.style_id;
                if (mSelectedRouteIndex == 60936) {
                    ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasStationClick");
                }

                node.uid = poi.strUid;
                if (poi.nType == 5000) {
                    routeController.showNearbyPopup(appContext, node,
                            true, mItemTapListener,
                            2);
                } else {
                    routeController.showNearbyPopup(appContext, node,
                            true, mItemTapListener,
                            1);
                }
                if(poi.nType == 5000) {
                    RouteRecommendModel.getInstance().focusOverlay();
                }
                StatisticsManager.getInstance().onEvent(
                        "2.j.5");

            }
        }

        @Override
        public void onClickedRouteLabelObj(List<MapObj> routeObjArray) {
            if (isBottomShown) {
                return;
            }
            // 点击路线标签
            isRefreshing = true;
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj carItem = routeObjArray.get(0);
                if (carItem != null) {
                    // The label's nIndex is passed to switchRoute unchanged, with no 1-based
                    // offset as on route taps. isRefreshing stays true afterwards.
                    int sortIndex = carItem.nIndex;
                    switchRoute(sortIndex);
                }
            }
        }

        @Override
        public void onClickedOPPoiEventMapObj(MapObj opPoiEventMapObj) {
        }

        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj ugcItem, boolean isSelect) {
            if (isBottomShown) {
                return;
            }
            StatisticsManager.getInstance()
                .onEvent("2.j.6");
        }
    }

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {
        @Override
        public void onTabClick(View view) {
            // A view without a tag selects index -1. A tag that is not an Integer throws
            // ClassCastException.
            int index = -1;
            if(view.getTag() != null) {
                index = (Integer) view.getTag();
            }
            onTabSelected(index);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            AutoCarResultCard.this.startNaviWithDisclaimer();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            StatisticsManager.getInstance().onEvent(
                    "2.2",
                    BNRoutePlaner.getInstance().getEntryType() + "", "1",
                    (routeController.getCarFocus() + 1) + "");
            startNaviAction();
        }
    }

    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Route state is reset before the callback runs. setOnClickRada must have been called
            // first, or this throws a NullPointerException.
            resetRouteState();
            AutoCarResultCard.this.radaClickListener.onAction();
        }
    }

    class SearchResultCallback implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The progress dialog is dismissed before the result is handled, on both the success
            // and the error path. getResult must return a result for the mapped key, since it is
            // used without a check.
            MProgressDialog.dismiss();
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            RouteResult routeResult = RouteResultManager.getInstance().getResult(resultType);
            if (routeResult.success) {
                AutoCarResultCard.this.onRouteSearchSuccess(routeResult);
            } else {
                AutoCarResultCard.this.onRouteSearchFailed(routeResult);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            RouteResult routeResult = RouteResultManager.getInstance().parseError(error);
            AutoCarResultCard.this.onRouteSearchFailed(routeResult);
        }
    }

    private TimeStamper routeStats;
    private ActionCallback radaClickListener;
    private TextView distanceText = null;
    private TextView distanceTextView;
    private int mSelectedRouteIndex = 0;
}
