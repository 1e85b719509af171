package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.helper.CarPlateHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.model.RouteResult;
import com.baidu.baidumaps.route.model.RouteResultManager;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * Bottom card for the car route result; it also takes events from BMEventBus and updates as an
 * Observer.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {

        @Override
        public void onTabClick(View view) {
            // Stays -1 when the tab carries no tag and is passed on as-is. A tag that is not an
            // Integer fails the unboxing cast.
            int index = -1;
            if (view.getTag() != null) {
                index = (int) view.getTag();
            }
            selectRouteTab(index);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNaviWithDisclaimer();
        }

    }

    private Context appContext = null;

    /**
     * Shown with the nearby-search progress dialog. Cancelling drops the pending request for
     * searchCallback, when there is one, and always dismisses the dialog.
     */
    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (searchCallback != null) {
                SearchControl.cancelRequest(searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };

    private View loadingView;
    private View contentView;
    private boolean isInitialized = false;
    boolean isVisibleToUser = false;
    private boolean isRouteResultReady = false;
    private CarNaviLoadCard loadCard = null;
    private ViewGroup mFilterContainer = null;
    private boolean nearbySearchViewAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyResultAvailable = false;
    private CarRouteManager routeController = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private TextView routeSortTextView = null;
    private RelativeLayout bottomLayout2 = null;
    private boolean isBottomShown = false;
    private boolean isNaviStarted = false;

    private static final int REQUEST_CODE_ACTION = 202;
    private static final int ACTION_RESULT_CODE = 203;
    private static final int CHARGING_REQUEST_CODE = 101;

    /**
     * Static, so the flag is shared by every instance of this card, not kept per card.
     */
    private static boolean firstResultShow = true;


    public interface ActionCallback {
        public void onAction();
    }

    /**
     * Both paths dismiss the progress dialog before handling the result, so it never stays open
     * after a reply or an error.
     */
    class SearchResultCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            MProgressDialog.dismiss();
            // The manager stores results by key, not by response type, so the type must be mapped
            // first.
            int type = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            RouteResult response = RouteResultManager.getInstance().getResult(type);
            if (response.isSuccess) {
                onRouteSearchSuccess(response);
            } else {
                onRouteSearchFailed(response);
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(searchError);
            onRouteSearchFailed(response);
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // getCarFocus() is zero-based and is reported plus one, so the first route logs "1".
            StatisticsManager.getInstance().onEventWithArgs("2.2",
                    "" + BNRoutePlaner.getInstance().getRoutePlanEntry(), "1",
                    "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Route state is reset before radaClickListener is notified.
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    public static interface CarResultListener {
        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        void onVoiceChanged(boolean isChecked);

        void onTipsUpdate(String text, String iconUrl);

        void onRefresh();

        void onRefreshStart();

        void onRefreshEnd();

        void setStartNaviClickListener(StartNaviClickListener listener);

        void onLoadingChanged(boolean isLoading);

        void onClose();
    }

    public static interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Clearing isNaviStarted makes restoreToolBox a no-op and sends toggleToolBox down its expand
     * branch until the flag is set again.
     */
    public void resetToolBox() {
        isNaviStarted = false;
        ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        toolBoxIcon.setImageResource(R.drawable.auto_tool_cabinet);
        mapLayout.setRoadConditionVisible(false);
        mapLayout.findViewById(R.id.car_road_condition).setVisibility(View.GONE);
        mapLayout.findViewById(R.id.car_tool_first_part).setVisibility(View.GONE);
        mapLayout.setActionVisible(RouteDefaultMapLayout.Action.ACTION_TOOL_BOX, true);

        // 调整工具箱布局宽度
        bottomLayout2 = (RelativeLayout) mapLayout.findViewById(R.id.car_tool_box_layout);
        if (bottomLayout2 != null) {
            setToolBoxLayoutWidth(true);
        }
    }

    private void closeToolBox() {
        toggleToolBox(-1);
    }

    /**
     * Does nothing unless isNaviStarted. It puts back the container width, cabinet icon and label
     * that toggleToolBox's expand branch changes.
     */
    private void restoreToolBox() {
        if (isNaviStarted) {
            ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
            TextView toolBoxText = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);
            ViewGroup.LayoutParams lp = mapLayout.findViewById(R.id.car_tool_container).getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.auto_car_detail_box_tool_width);
            mapLayout.findViewById(R.id.car_tool_container).setLayoutParams(lp);
            setToolBoxState(false);
            toolBoxIcon.setImageResource(R.drawable.auto_tool_cabinet);
            toolBoxText.setVisibility(View.VISIBLE);
            if (bottomLayout2 != null) {
                setToolBoxLayoutWidth(true);
            }
        }
    }

    /**
     * Only orientation 0 changes anything; otherwise the width is left as it is. Requires
     * bottomLayout2 to be non-null with LinearLayout.LayoutParams. origin true uses the full
     * button width, false the narrower left-button width.
     */
    private void setToolBoxLayoutWidth(boolean origin) {
        int width = 0;
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            width = origin ?
                    getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_btn_size_width)
                    : getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_left_btn_size_width);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLayout2.getLayoutParams();
            layoutParams.width = width;
            bottomLayout2.setLayoutParams(layoutParams);
        }
    }

    /**
     * With isNaviStarted set this restores the collapsed toolbox. Otherwise it expands it: it
     * hides the first and third lines and the message and report actions, shows the close icon and
     * narrows the layout.
     */
    private void toggleToolBox(int step) {
        ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        TextView toolBoxText = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);
        if (isNaviStarted) {
            restoreToolBox();
        } else {
            StatisticsManager.getInstance().onEvent("2.j.1");
            setToolBoxState(true);
            mapLayout.findViewById(R.id.car_first_line).setVisibility(View.GONE);
            mapLayout.setActionVisible(RouteDefaultMapLayout.Action.ACTION_TOOL_MSG, false);
            mapLayout.findViewById(R.id.car_thrid_line).setVisibility(View.GONE);
            mapLayout.setActionVisible(RouteDefaultMapLayout.Action.ACTION_TOOL_REPORT, false);
            toolBoxIcon.setImageResource(R.drawable.auto_tool_close);
            toolBoxText.setVisibility(View.GONE);
            if (bottomLayout2 != null) {
                setToolBoxLayoutWidth(false);
            }
        }
    }

    private void updateTrafficIcon() {
        ImageView trafficImg = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
        // The icon follows the current traffic state before the state is pushed on.
        boolean isTraffic = NaviControl.getInstance().isTrafficOn();
        trafficImg.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);
        NaviControl.getInstance().updateTrafficState();
    }

    /**
     * Does nothing when mapLayout is null, and loadingView and contentView then stay null.
     * resetToolBox runs before any listener is attached, so the toolbox starts collapsed.
     */
    private void initMapLayoutActions() {
        if (mapLayout != null) {
            mapLayout.setActionEnabled(RouteDefaultMapLayout.Action.ACTION_ROUTE_SORT, true);

            mapLayout.findViewById(R.id.car_tool_container).setVisibility(View.VISIBLE);
            resetToolBox();
            mapLayout.setActionClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_MSG, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeToolBox();
                }
            });
            mapLayout.setActionClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_BOX, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_toolbox_click");
                    toggleToolBox(2);
                }
            });
            mapLayout.setActionClickListener(RouteDefaultMapLayout.Action.ACTION_TOOL_SETTING, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavLogUtils.logDebug("CarResultCard", "mDefaultMapLayout.onClick() this=" + hashCode());
                    ControlLogStatistics.getInstance().addLog("map_lite_InboxSetting_click");

                    // The controller is flagged before leaving for the settings page.
                    if (routeController != null) {
                        routeController.inNaviMode = true;
                    }

                    closeToolBox();

                    NaviLauncher.getInstance().launchNaviModule(null, null, "settings", "map_set");

                    // From-type 3 is set on NavControlManager and also passed in the bundle, so
                    // both carry the same value.
                    NavControlManager.getInstance().setNaviFromType(3);

                    Bundle input = new Bundle();
                    input.putInt("NAVIGAT_FROM_TYPE", 3);

                    TaskManagerFactory.getTaskManager()
                            .navigateTo(AutoCarResultCard.getActivity(), AutoSettingPage.class.getName(), input);

                    // 搜索页——设置
                    ControlLogStatistics.getInstance().addLog("RouteSearchPG.carNaviSetting");
                }
            });
            mapLayout.findViewById(R.id.car_road_condition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_InboxTraffic_click");

                    // When restricted, the tap is only logged; traffic state and icon stay
                    // unchanged.
                    if(isInternationalRestricted()){
                        return;
                    }

                    // Runs 1000 ms later on mMessageHandler; it has no effect unless isNaviStarted
                    // is set by then.
                    mMessageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreToolBox();
                        }
                    }, 1000);

                    ImageView trafficImg = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
                    boolean isTraffic = NaviControl.getInstance().isTrafficOn();
                    // The new state is the inverse of the current one. It is written to
                    // MapViewConfig and to the live map view, so the stored config and the display
                    // agree.
                    isTraffic = !isTraffic;
                    MapViewConfig.getInstance().setTraffic(isTraffic);
                    MapViewFactory.getInstance().getMapView().setTraffic(isTraffic);
                    trafficImg.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);

                    if (isTraffic) {
                        // Event "2.8" takes "1" for on and "2" for off.
                        StatisticsManager.getInstance().onEventWithArgs("2.8", "1", null, null);
                        MToast.show(AppContext.getContext(), "当前路况已开启");
                    } else {
                        StatisticsManager.getInstance().onEventWithArgs("2.8", "2", null, null);
                        MToast.show(AppContext.getContext(), "路况已关闭");
                    }
                }
            });

            loadingView = mapLayout.findViewById(R.id.yellow_banner_red_msg);
            contentView = mapLayout.findViewById(R.id.yellow_banner_red_tool);
        }
    }

    /**
     * Checks run in order: no map layout, no network, offline planning (offline data plus plan
     * mode 2), power type 0. Each one clears the flag and hides the button. The click listener and
     * event "2.a.5.1" are set up only when all of them pass.
     */
    private void initChargingStationButton() {
        if (mapLayout == null) {
            chargingStationAvailable = false;
            return;
        }

        // While isBottomShown, the button is hidden but the checks below still run.
        if (isBottomShown) {
            // 算路过程中，不显示充电站按钮
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 算路时，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        }

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 无网络，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        if (RoutePreferenceUtil.isOfflineDataAvailable() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 离线算路，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        if (CarPlateHelper.getInstance().getPowerType() == 0) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 非电动车，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        chargingStationAvailable = true;
        setChargingStationButtonAvailable(chargingStationAvailable);

        // 充电站按钮埋点
        StatisticsManager.getInstance().onEvent("2.a.5.1");

        // 发起充电站搜索
        mapLayout.setActionClickListener(RouteDefaultMapLayout.Action.ACTION_CHARGING_STATION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索前，重置周边搜索
                resetNearbySearch(false);
                StatisticsManager.getInstance().onEvent("2.a.5.2");
                // Key "2" with a null value makes searchNearby read the search value from the
                // "navi" preferences under key "2".
                HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
                map.put("2", null);
                searchNearby(map, true);
            }
        });
    }

    /**
     * Visible only when available and power type is 1. A power type other than 0 or 1 passes
     * initChargingStationButton but stays hidden.
     */
    private void setChargingStationButtonAvailable(boolean available) {
        if (available) {
            //只有电动车才显示充电站按钮
            if (CarPlateHelper.getInstance().getPowerType() == 1) {
                mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.VISIBLE);
            }
        } else { // 隐藏
            mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
        }
        //目前先隐藏充电站按钮
        mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
    }

    /**
     * Only a map with exactly one entry starts a search. Any other size returns false with no
     * dialog and no filter reset. Results are delivered through mMessageHandler.
     */
    private boolean searchNearby(HashMap<String, ArrayList<String>> hashMap,
                                 boolean isGetDataFromLocal) {

        boolean ret = false;
        //每次新的搜索前先重置
        resetNearbySearch(false);
        if (hashMap.size() == 1) {
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            for (Map.Entry<String, ArrayList<String>> entry : hashMap.entrySet()) {
                // key
                keyList.add(entry.getKey());
                // value
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    if (isGetDataFromLocal) {
                        SharedPreferences sp = getContext()
                                .getSharedPreferences("navi", Context.MODE_PRIVATE);
                        if (!TextUtils.isEmpty(sp.getString(keyList.get(0), ""))) {
                            valueList.add(sp.getString(keyList.get(0), ""));
                        }
                    }
                } else {
                    valueList = entry.getValue();
                }
            }

            ret = NearbySearchController.getInstance().startSearch(getContext(), keyList, valueList, 20,
                    false, mMessageHandler);
            // On success the dialog can be cancelled through searchCancelListener. On failure the
            // filter view and clean button are hidden too.
            if (ret) {
                MProgressDialog.show(getActivity(), null, "正在检索", searchCancelListener);
            } else {
                resetNearbySearch(true);
            }
        }
        return ret;
    }

    /**
     * Returns early when neither flag is set, so calling it with no nearby result is cheap. Flags
     * and their views are cleared only when hideSearchFilterView is true. The result, regeo item
     * and overlay are cleared either way.
     */
    private void resetNearbySearch(boolean hideSearchFilterView) {
        // 无周边搜索结果，就不需要清除，返回
        if (!cleanNearbyResultAvailable
                && !nearbySearchViewAvailable) {
            NavLogger.log("CarResultCard", "resetRouteSearch return");
            return;
        }

        NearbySearchController.getInstance().clearSearchResult();
        if (routeController != null) {
            routeController.setRegeoItem((OverlayItem) null);
            routeController.hideNearbySearchOverlay();
        }

        if (hideSearchFilterView) {
            cleanNearbyResultAvailable = false;
            nearbySearchViewAvailable = false;
            setRouteNearbySearchViewAvailable(nearbySearchViewAvailable);
            setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
        }
    }

    /**
     * Needs mFilterContainer to be non-null once mapLayout exists.
     */
    private void initCleanNearbySearchButton() {

        if (mapLayout == null) {
            return;
        }

        cleanNearbyResultAvailable = true;
        setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
        mapLayout.setActionClickListener(RouteDefaultMapLayout.Action.ACTION_CLEAN_NEARBY_SEARCH, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清沿途按钮点击埋点
                ControlLogStatistics.getInstance().addLog("map_lite_alongdelete_click");
                StatisticsManager.getInstance().onEvent("2.a.7");
                resetNearbySearch(true);
            }
        });

        //同步更新清除沿途搜索结果按钮的位置
        if (mFilterContainer.getVisibility() == View.GONE) {
            mapLayout.findViewById(R.id.route_nearby_search_result_clean)
                    .setY(mapLayout.findViewById(R.id.car_nearby_search).getBottom() + 6);
        }
    }

    private void setCleanNearbySearchResultButtonAvailable(boolean available) {
        if (available) {
            mapLayout.findViewById(R.id.route_nearby_search_result_clean).setVisibility(View.VISIBLE);
        } else { // 隐藏
            mapLayout.findViewById(R.id.route_nearby_search_result_clean).setVisibility(View.GONE);
        }
        listenZoomVisibility();
    }

    /**
     * Must be paired with unregisterTrafficObserver. Both use the same routeMapObserver instance,
     * so the removal matches the registration.
     */
    public void registerTrafficObserver() {
        NaviControl.getInstance().addMapObserver(routeMapObserver);
    }

    public void unregisterTrafficObserver() {
        NaviControl.getInstance().removeMapObserver(routeMapObserver);
    }
}
