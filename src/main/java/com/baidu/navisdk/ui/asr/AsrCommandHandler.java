/*
 * Turns voice and open-control commands into calls on the route guidance, route planning, map mode
 * and nearby search singletons, and builds spoken answers about the route. One lazily created
 * instance is shared, and it holds no state of its own, so each call reads or changes guidance
 * data through those singletons. Search commands map a category code to a key and check the
 * current route preference against search limits. They then either show a conflict toast or start
 * a nearby search, and clear the pending-search flag either way. Answers are built from guidance
 * text and fall back to null or empty strings when data is missing.
 */
package com.baidu.navisdk.ui.asr;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.asr.stat.AsrStatHelper;
import com.baidu.navisdk.ui.routeguide.event.ControlPanelManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeManager;
import com.baidu.navisdk.ui.routeguide.model.DrivingInfoModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class AsrCommandHandler {

    /**
     * Written only inside getInstance under the class lock, so it is null until the first
     * getInstance call.
     */
    static AsrCommandHandler instance;

    /**
     * Category codes taken by searchNearbyByCode and searchNearbyByName; any other value matches
     * no case and the key keeps its initial value.
     */
    private static final int SEARCH_GAS_STATION = 0;
    private static final int SEARCH_CHARGING_STATION = 1;
    private static final int SEARCH_TOILET = 2;
    private static final int SEARCH_BANK = 3;
    private static final int SEARCH_HOTEL = 4;
    private static final int SEARCH_SCENIC = 5;
    /**
     * Voice preference options that setRoutePreference maps onto engine preference values; any
     * other value maps to 0.
     */
    private static final int PREFER_DEFAULT = 0;
    private static final int PREFER_FIRST_OPTION = 1;
    private static final int PREFER_SECOND_OPTION = 2;
    private static final int PREFER_THIRD_OPTION = 3;

    /**
     * Synchronized so concurrent first calls create only one instance; every later call returns
     * that same object.
     */
    public static synchronized AsrCommandHandler getInstance() {
        if (instance == null) {
            instance = new AsrCommandHandler();
        }
        return instance;
    }

    private AsrCommandHandler() {
    }

    /**
     * 设置路况显示
     *
     * @param isShow true 显示；false 不显示。
     */
    public void setTrafficDisplay(boolean isShow) {
        // The traffic button is refreshed only when updateTrafficState returns true; a false
        // return leaves the button as it is.
        if (RouteGuideController.getInstance().getTrafficController().updateTrafficState(isShow)) {
            MapModeManager.getInstance().refreshTrafficButton();
        }
    }

    /**
     * 打开操作面板
     */
    public void showAsrPanel() {
        ControlPanelManager.getInstance().showPanel();
    }

    /**
     * 关闭操作面板
     */
    public void hideAsrPanel() {
        ControlPanelManager.getInstance().hidePanel();
    }

    /**
     * 退出导航 离开当前导航，延迟1500ms执行
     */
    public void exitNavigation() {
        // Quitting is scheduled through TaskScheduler to run 1500 ms later, so this method returns
        // at once; the task name joins a fixed prefix with this class's simple name.
        TaskScheduler.getInstance().executeDelayed(new AsyncTask2("exitNav-" + this.getClass().getSimpleName(), null) {
            @Override
            protected Object execute() {
                return exitGuide();
            }

            protected String exitGuide() {
                // quitNavi gets false for both flags; the null result is only what execute hands
                // back to the task.
                RouteGuideController.getInstance().quitNavi(false, false);
                return null;
            }
        }, new Listener(2, 0), 1500L);
    }

    /**
     * 当前导航画面切换为车头朝上的3D导航
     */
    public void switchToCar3D() {
        // Changes the view state first, then pauses guidance and persists map mode 1 in settings,
        // and finally logs a statistics event.
        GuideStateMachine.getInstance().changeState("Car3D");
        RouteGuideController.getInstance().getGuideController().pauseGuide();
        BNSettingManager.setMapMode(1);
        StatisticsManager.getInstance().onEvent("3.5.1", "", null, "4");
    }

    /**
     * 当前导航画面切换为2D正北模式
     */
    public void switchToNorth2D() {
        // Same order as switchToCar3D, but it persists map mode 2.
        GuideStateMachine.getInstance().changeState("North2D");
        RouteGuideController.getInstance().getGuideController().pauseGuide();
        BNSettingManager.setMapMode(2);
        StatisticsManager.getInstance().onEvent("3.5.1", null, "", "4");
    }

    /**
     * 恢复导航
     */
    public void resumeGuide() {
        // startNavi, and setNavView(true) outside light navigation, both come through here, so
        // they log this same statistic.
        RouteGuideController.getInstance().getGuideController().resumeGuide();
        AsrStatHelper.record("3.c.j.4.1");
    }

    /**
     * 暂停导航
     */
    public void stopGuide() {
        // Only pauses guidance; unlike resumeGuide it records no statistic.
        RouteGuideController.getInstance().getGuideController().pauseGuide();
    }

    public void handleKeywords(String keyWords) {
    }

    /**
     * 通过类别代号搜索附近
     *
     * @param id SEARCH_GAS_STATION 加油站，SEARCH_CHARGING_STATION 充电站，SEARCH_TOILET 厕所，SEARCH_BANK
     *           银行，SEARCH_HOTEL 酒店,SEARCH_SCENIC 景点
     */
    public void searchNearbyByCode(int id) {
        // The map receives exactly one entry, the category key with its stored value, so the size
        // check below always passes and the loop runs once.
        HashMap<String, ArrayList<String>> labelMap = new HashMap<String, ArrayList<String>>();
        String strKey = "";
        // Maps the category code to a numeric string key; for example SEARCH_TOILET (2) becomes
        // "3".
        switch (id) {
            case SEARCH_GAS_STATION:
                strKey = "1";
                break;
            case SEARCH_CHARGING_STATION:
                strKey = "7";
                break;
            case SEARCH_TOILET:
                strKey = "3";
                break;
            case SEARCH_BANK:
                strKey = "6";
                break;
            case SEARCH_HOTEL:
                strKey = "5";
                break;
            case SEARCH_SCENIC:
                strKey = "8";
                break;
        }
        // The current route calculation preference decides whether search is allowed; if
        // PreferencePrefs reports it as restricted, a statistics event carrying that preference is
        // sent and a conflict toast replaces the search.
        int prefer = BNRoutePlaner.getInstance().getCalcPreference();
        if (PreferencePrefs.getInstance().isSearchRestricted(prefer)) {
            StatisticsManager.getInstance().onEvent("3.5.a", Integer.toString(prefer), "1", null);
            RouteGuideHelper.getInstance().showPreferConflictToast();
        } else {
            ArrayList<String> valueArray = new ArrayList<String>();
            // The value stored in preferences under the key, with an empty default, becomes the
            // only search value.
            valueArray.add(PreferenceUtil
                    .getInstance(TaskManagerFactory.getTaskManager().getContext())
                    .getString(strKey, ""));
            labelMap.put(strKey, valueArray);
            ArrayList<String> type = new ArrayList<String>();
            // The single pass copies the key into type and keeps the one-element value list; for
            // example SEARCH_BANK gives type ["6"] and the stored value as the only value.
            if (labelMap.size() == 1) {
                Iterator<Entry<String, ArrayList<String>>> it = labelMap
                        .entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ArrayList<String>> pairs = it.next();
                    type.add(pairs.getKey());
                    if (pairs.getValue() != null && pairs.getValue().size() != 0) {
                        valueArray = pairs.getValue();
                    }
                }
            }
            // The 20 and 0 arguments are the same in both search methods.
            NearbySearchManager.getInstance().search(type, valueArray, 20, 0);
        }
        // Cleared after both branches, so a restricted preference still ends the pending search.
        RouteGuideFlags.searchPending = false;
    }

    /**
     * 通过名称搜索附近
     *
     * @param id SEARCH_GAS_STATION 加油站，SEARCH_CHARGING_STATION 充电站，SEARCH_TOILET 厕所，SEARCH_BANK
     *           银行，SEARCH_HOTEL 酒店,SEARCH_SCENIC 景点
     */
    public void searchNearbyByName(int id) {
        // Same flow as searchNearbyByCode, but here the key is the Chinese category name, used
        // both as the preference key and as the search type.
        HashMap<String, ArrayList<String>> labelMap = new HashMap<String, ArrayList<String>>();
        String strKey = "";
        switch (id) {
            case SEARCH_GAS_STATION:
                strKey = "加油站";
                break;
            case SEARCH_CHARGING_STATION:
                strKey = "充电站";
                break;
            case SEARCH_TOILET:
                strKey = "厕所";
                break;
            case SEARCH_BANK:
                strKey = "银行";
                break;
            case SEARCH_HOTEL:
                strKey = "酒店";
                break;
            case SEARCH_SCENIC:
                strKey = "景点";
                break;
        }
        int prefer = BNRoutePlaner.getInstance().getCalcPreference();
        if (PreferencePrefs.getInstance().isSearchRestricted(prefer)) {
            StatisticsManager.getInstance().onEvent("3.5.a", Integer.toString(prefer), "1", null);
            RouteGuideHelper.getInstance().showPreferConflictToast();
        } else {
            ArrayList<String> valueArray = new ArrayList<String>();
            valueArray.add(PreferenceUtil
                    .getInstance(TaskManagerFactory.getTaskManager().getContext())
                    .getString(strKey, ""));
            labelMap.put(strKey, valueArray);
            ArrayList<String> type = new ArrayList<String>();
            if (labelMap.size() == 1) {
                Iterator<Entry<String, ArrayList<String>>> it = labelMap
                        .entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ArrayList<String>> pairs = it.next();
                    type.add(pairs.getKey());
                    if (pairs.getValue() != null && pairs.getValue().size() != 0) {
                        valueArray = pairs.getValue();
                    }
                }
            }
            NearbySearchManager.getInstance().search(type, valueArray, 20, 0);
        }
        RouteGuideFlags.searchPending = false;
    }

    /**
     * 将语音选项转换为路线偏好值；当前偏好含 0x20 时保留该位。
     *
     * @param prefer
     */
    public void setRoutePreference(int prefer) {
        // Trace: PREFER_SECOND_OPTION (2) becomes 512, and with 0x20 set in the stored preference
        // the value becomes 512 | 0x20 = 544.
        switch (prefer) {
            case PREFER_DEFAULT:
                prefer = 1;
                break;
            case PREFER_FIRST_OPTION:
                prefer = 16;
                break;
            case PREFER_SECOND_OPTION:
                prefer = 512;
                break;
            case PREFER_THIRD_OPTION:
                prefer = 8;
                break;
            default:
                prefer = 0;
                break;
        }
        // Only bit 0x20 is carried over from the stored preference; every other stored bit is
        // replaced by the mapped value.
        if ((PreferencePrefs.getInstance().getPreferValue() & 0x20) != 0) {
            prefer = prefer | 0x20;
        }

        // A new controller is created on every call to apply the combined value.
        new RoutePreferenceController().applyPreference(prefer);
    }

    /**
     * 查询下一点距离和转向行为
     */
    public String getForwardAnswer() {
        // In simple guide mode the prepared text is returned unchanged; otherwise the distance to
        // the next maneuver (0 without a guide info bundle) is formatted and joined with the turn
        // name through the asr_rg_answer_forward resource.
        StatisticsManager.getInstance().onEvent("3.c.j.1");
        String forwardMsg;
        if (MapModeManager.getInstance().isSimpleGuideMode()) {
            forwardMsg = RouteGuideInfo.getInstance().getSimpleGuideText();
        } else {
            Bundle nextGuideInfo = RouteGuideInfo.getInstance().getNextGuideInfo();
            int remainDist = nextGuideInfo == null ? 0 : nextGuideInfo.getInt("remain_dist", 0);
            String nextDist = RouteGuideInfo.getInstance().formatDistance(remainDist);
            String turnName = RouteGuideInfo.getInstance().getTurnName();
            forwardMsg = ViewInflater.getResources().getString(R.string.asr_rg_answer_forward, nextDist, turnName);
        }
        return forwardMsg;
    }

    /**
     * 查询剩余时间
     */
    public String getRemainingTimeAnswer() {
        // The answer is the fixed prefix, then the remaining time, then the arrival estimate when
        // there is one; it is never null.
        StatisticsManager.getInstance().onEvent("3.c.2");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("离目的地还有");

        return appendArriveTime(stringBuilder).toString();
    }

    /**
     * 查询剩余距离
     */
    public String getRemainingDistanceAnswer() {
        // Returns an empty string rather than null when there is no remaining distance text,
        // because appendArriveDistance returns null in that case.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("距离目的地还有");

        stringBuilder = appendArriveDistance(stringBuilder);
        if (stringBuilder == null) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * 追加导航到达时间
     */
    private static StringBuilder appendArriveTime(StringBuilder stringBuilder) {
        // Cuts everything after the first 分 and appends 钟; for example "5分30秒" becomes "5分" and
        // then "5分钟". Text without 分 is kept as is, and empty text adds nothing.
        String arriveTime = RouteGuideInfo.getInstance().getRemainTimeText();
        if (!StringUtils.isEmpty(arriveTime)) {
            if (arriveTime.contains("分") && !arriveTime.endsWith("分")) {
                arriveTime = arriveTime.substring(0, arriveTime.indexOf("分") + 1);
            }
            if (arriveTime.endsWith("分")) {
                arriveTime += "钟";
            }
        } else {
            arriveTime = "";
        }
        stringBuilder.append(arriveTime);

        // The comma and 预计 are added only when an estimate exists, so the answer can end right
        // after the remaining time.
        String estimationTime = RouteGuideInfo.getInstance().getArriveTimeText();
        if (!StringUtils.isEmpty(estimationTime)) {
            stringBuilder.append(",预计");
            stringBuilder.append(estimationTime);
        }
        return stringBuilder;
    }

    /**
     * 追加导航到目的地距离
     */
    private static StringBuilder appendArriveDistance(StringBuilder stringBuilder) {
        // Empty text returns null, which callers must check; otherwise every 剩余 is removed, so
        // "剩余12公里" becomes "12公里".
        String arriveDistance = RouteGuideInfo.getInstance().getRemainDistanceText();
        if (StringUtils.isEmpty(arriveDistance)) {
            return null;
        } else if (arriveDistance.contains("剩余")) {
            arriveDistance = arriveDistance.replace("剩余", "");
        }

        stringBuilder.append(arriveDistance);
        return stringBuilder;
    }

    /**
     * 查询目的地名称
     */
    public static String getRoutePlanEndName() {
        // Reads the end node from the route plan model and returns null when no model is
        // registered; getDestName returns this same value.
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        if (rpm != null) {
            return rpm.getEndNode().getName();
        }

        return null;
    }

    /**
     * 获取终点坐标
     */
    public static String getEndPointCoordinates() {
        // Converts the end point's E6 longitude and latitude to MC coordinates as "MCx,MCy";
        // returns null when there is no model or no end point.
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        GeoPoint p = rpm != null ? rpm.getEndNode().getGeoPoint() : null;
        String coord = null;
        if (rpm != null && p != null) {
            Bundle pt = CoordUtils.getMcFromLatLngE6(p.getLongitudeE6(), p.getLatitudeE6());
            coord = pt.getInt("MCx") + "," + pt.getInt("MCy");
        }

        return coord;
    }

    /**
     * 获取剩余距离
     */
    public String getRemainingDistance() {
        // The raw distance to the next maneuver as an integer string, "0" when the bundle lacks
        // remain_dist, or null when there is no guide info.
        Bundle infos = RouteGuideInfo.getInstance().getNextGuideInfo();

        return infos == null ? null : String.valueOf(infos.getInt("remain_dist", 0));
    }

    /**
     * 获取导航提示
     */
    public String getNaviTips() {
        return RouteGuideInfo.getInstance().getNaviTips();
    }

    /**
     * 查询车辆限速
     */
    public static String getSpeedLimitText() {
        // A current limit of 0 falls back to the limit held in DrivingInfoModel; either way the
        // result is a decimal string.
        int speedLimit = RouteGuideController.getInstance().getSpeedInfoController().getCurrentSpeedLimit();
        return speedLimit == 0 ? "" + DrivingInfoModel.getInstance().speedLimit : "" + speedLimit;
    }

    // ---- open control (other apps drive navigation through these) ----

    /**
     * Starts (resumes) guidance on the planned route.
     */
    public void startNavi() {
        resumeGuide();
    }

    /**
     * Day and night follow the time of day.
     */
    public void enableFollowMode() {
        BNSettingManager.setNaviDayAndNightMode(1);
    }

    /**
     * The night style stays on whatever the time.
     */
    public void disableFollowMode() {
        BNSettingManager.setNaviDayAndNightMode(3);
    }

    /**
     * Switches to another route while navigating: light navigation picks its route tab, full
     * guidance asks the engine for the route.
     */
    public void switchRouteInNavi(int routeType) {
        // The same routeType is handed to the light navigation scene or to the guider's
        // recalculation, depending on which one is active.
        if (LightNavManager.getInstance().isSceneActive()) {
            LightNavManager.getInstance().applyRouteById(routeType);
        } else {
            BNRouteGuider.getInstance().calcOtherRoute(1, routeType);
        }
    }

    /**
     * Selects one of the planned routes on the route page.
     */
    public void switchRouteInPreview(int routeType) {
        BNRoutePlaner.getInstance().selectRoute(routeType);
    }

    /**
     * Delegates to exitNavigation, so open control gets the same 1500 ms delay.
     */
    public void exitNavi() {
        exitNavigation();
    }

    /**
     * Delegates to setRoutePreference, so type takes the voice option values rather than engine
     * bits.
     */
    public void setRoutePrefer(int type) {
        setRoutePreference(type);
    }

    /**
     * Shows the whole route (overview).
     */
    public void showFullRoute() {
        // Light navigation opens its own overview; full guidance switches the state machine to
        // BrowseMap instead.
        if (LightNavManager.getInstance().isSceneActive()) {
            LightNavManager.getInstance().enterRouteOverview();
        } else {
            GuideStateMachine.getInstance().changeState("BrowseMap");
        }
    }

    public String getDestName() {
        return getRoutePlanEndName();
    }

    public String getCurrentRoad() {
        return RouteGuideInfo.getInstance().getCurrentRoadName();
    }

    public String getDistrictInfo() {
        return RouteGuideInfo.getInstance().getDistrictName();
    }

    /**
     * The car's position as "MCx,MCy", or null without a location.
     */
    public String getCoordinate() {
        // Uses the same conversion as getEndPointCoordinates, applied to the car's current
        // location.
        GeoPoint car = RouteGuideHelper.getInstance().getCurrentLocation();
        if (car == null) {
            return null;
        }
        Bundle pt = CoordUtils.getMcFromLatLngE6(car.getLongitudeE6(), car.getLatitudeE6());
        return pt.getInt("MCx") + "," + pt.getInt("MCy");
    }

    public String getAheadRoadName() {
        return RouteGuideInfo.getInstance().getNextRoadName();
    }

    /**
     * Open: the map follows the car; closed: the whole route is shown.
     */
    public void setNavView(boolean isOpen) {
        // Closing reuses showFullRoute; opening leaves the overview in light navigation, or
        // otherwise resumes guidance, which also logs the resumeGuide statistic.
        if (isOpen) {
            if (LightNavManager.getInstance().isSceneActive()) {
                LightNavManager.getInstance().exitRouteOverview();
            } else {
                resumeGuide();
            }
        } else {
            showFullRoute();
        }
    }

    /**
     * Raw text, without the trimming that appendArriveTime applies.
     */
    public String getRemainTime() {
        return RouteGuideInfo.getInstance().getRemainTimeText();
    }

    /**
     * Raw text, keeping any 剩余 that appendArriveDistance removes.
     */
    public String getRemainDistance() {
        return RouteGuideInfo.getInstance().getRemainDistanceText();
    }
}
