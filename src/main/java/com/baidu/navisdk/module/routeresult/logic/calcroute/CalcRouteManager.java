/*
 * Starts car route calculation for the route-result page and reads back the result data. Every
 * public search entry point edits the RouteSearchParam2 held by RouteResultLogic and then calls
 * searchRoute(param, entry, prefer). That method normalizes the nodes, settles the preference,
 * builds a RouteRequestV2 and hands it to the BNRoutePlaner singleton. The listeners built in the
 * constructor share the CalcRouteData taken from the page state, and the getters here read from
 * that same object. registerListeners attaches those listeners and unregisterListeners detaches
 * them, while searchRoute re-adds the result handler before each calculation.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanApi;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteDetailModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.interfaces.CalcCallback;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.PersistentRoutePlanListener;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.RouteInfoObserver;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.RouteListener;
import com.baidu.navisdk.module.routeresult.logic.calcroute.listener.RoutePlanMsgCallback;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.ui.widget.DownloadPromptWidget;
import com.baidu.navisdk.common.MD5Util2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.util.statistics.action.ActionLogger;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.vi.ViEventReporter;

import java.util.List;

public class CalcRouteManager implements CalcCallback {

    private static final String TAG = CalcRouteManager.class.getSimpleName();

    /**
     * Supplies the shared search parameters and the activity; every search entry point except the
     * three-argument searchRoute returns false at once when it is null.
     */
    private RouteResultLogic routeLogic;

    private RouteResultState pageModel;

    /**
     * Same object as pageModel.getRouteCalcState(), also given to routeInfoObserver and
     * searchListener; the getters fall back to null, 0 or LOADING when it is null.
     */
    private CalcRouteData routeDataModel;

    private RoutePlanMsgCallback msgCallback;

    private static final int DEFAULT_FLAG = 1;

    private RouteInfoObserver routeInfoObserver;

    /**
     * Added as a route result handler in registerListeners and again before every calcRoute call.
     */
    private PersistentRoutePlanListener searchListener;

    private RouteListener planerObserver;

    public CalcRouteManager(RouteResultLogic logicContext, RoutePlanMsgCallback msgCallback,
            RouteResultState pageLogicModel) {
        this.routeLogic = logicContext;
        this.pageModel = pageLogicModel;
        this.routeDataModel = pageLogicModel.getRouteCalcState();
        this.msgCallback = msgCallback;
        this.routeInfoObserver = new RouteInfoObserver(this.routeDataModel);
        this.searchListener = new PersistentRoutePlanListener(this.routeDataModel,
                pageModel.getRouteDisplayState());
        // Field initializers run before the constructor body, so jumpToDownloadListener is already
        // assigned when it is passed here.
        this.planerObserver = new RouteListener(logicContext.getActivity(), jumpToDownloadListener);
    }

    /**
     * Each listener gets the message callback before it is added to the planner or to
     * ViEventReporter, so it can forward events from the first call it receives.
     */
    public void registerListeners() {
        if (this.routeInfoObserver != null) {
            this.routeInfoObserver.setMsgCallback(msgCallback);
        }

        if (this.searchListener != null) {
            this.searchListener.setMsgCallback(msgCallback);
        }

        BNRoutePlaner.getInstance().addRouteResultHandler(searchListener);

        ViEventReporter.register(routeInfoObserver);

        BNRoutePlaner.getInstance().addObserver(planerObserver);

    }

    /**
     * Reverses registerListeners: the observer is released and the callback detached before both
     * listeners are removed from the planner and the reporter.
     */
    public void unregisterListeners() {
        if (this.routeInfoObserver != null) {
            this.routeInfoObserver.release();
        }

        if (this.searchListener != null) {
            this.searchListener.clearMsgCallback();
        }

        BNRoutePlaner.getInstance().removeRouteResultHandler(searchListener);

        ViEventReporter.unregister(routeInfoObserver);

        BNRoutePlaner.getInstance().deleteObserver(planerObserver);
    }

    /**
     * Given to RouteListener; all it does is write a debug log when debug logging is on.
     */
    private DownloadPromptWidget.JumpToDownloadListener jumpToDownloadListener =
            new DownloadPromptWidget.JumpToDownloadListener() {
                @Override
                public void onJumpToDownloadOfflineData() {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG,
                                "onJumpToDownloadOfflineData --> 空方法");
                    }
                }
            };

    /**
     * Accepts only entries 44 and 45, both of which carry the jam index, version and route MD5 in
     * a new bundle. Entry 44 also needs a non-empty eventId: entry 44 with "" returns false before
     * the param is touched, while entry 45 with a null eventId goes ahead.
     */
    @Override
    public boolean searchRouteForJam(int entry, int jamIndex, int jamVer, String eventId,
            String routeMD5) {
        if (routeLogic == null) {
            return false;
        }
        // 路况
        if (entry != 44 && entry != 45) {
            return false;
        }
        RouteSearchParam2 param = routeLogic.getRouteSearchParam();

        Bundle bundle = new Bundle();
        bundle.putInt("jamIdx", jamIndex);
        bundle.putInt("jamVer", jamVer);
        bundle.putString("routeMD5", routeMD5);
        if (entry == 44) {
            if (TextUtils.isEmpty(eventId)) {
                return false;
            }
            bundle.putString("eventId", eventId);
        }
        // Entry and bundle are written into the param returned by RouteResultLogic, and that param
        // is then searched.
        param.setEntry(entry);
        param.setExtraData(bundle);
        return searchRoute(param);
    }

    @Override
    public boolean searchRouteByPreferSetting() {
        if (routeLogic == null) {
            return false;
        }

        RouteSearchParam2 param = routeLogic.getRouteSearchParam();
        param.setEntry(23);
        param.setPrefer(PreferencePrefs.getInstance().getCurrentPrefer());

        return searchRoute(param);
    }

    @Override
    public boolean searchRoute(int entry) {
        if (routeLogic == null) {
            return false;
        }

        RouteSearchParam2 param = routeLogic.getRouteSearchParam();
        param.setEntry(entry);

        return searchRoute(param);
    }

    /**
     * The entry is left at whatever the param already holds; only prefer and subPrefer change.
     */
    @Override
    public boolean searchRouteWithPrefer(int prefer, int subPrefer) {
        if (routeLogic == null) {
            return false;
        }

        RouteSearchParam2 param = routeLogic.getRouteSearchParam();
        param.setPrefer(prefer);
        param.setSubPrefer(subPrefer);

        return searchRoute(param);
    }

    @Override
    public boolean searchRoute(int entry, Bundle bundle) {
        if (routeLogic == null) {
            return false;
        }

        RouteSearchParam2 param = routeLogic.getRouteSearchParam();
        param.setExtraData(bundle);
        param.setEntry(entry);

        return searchRoute(param);
    }

    /**
     * routePlanNode must be non-null, because its name is read before the search to notify the
     * logic of the new destination.
     */
    @Override
    public boolean searchRouteWithEndNode(RoutePlanNode routePlanNode, int entry) {
        boolean result = false;
        if (routeLogic == null) {
            return false;
        }

        // 构建参数
        RouteSearchParam2 searchParam = routeLogic.getRouteSearchParam();
        if (searchParam == null) {
            return result;
        }

        // 构建参数并搜索
        searchParam.setEndNode(routePlanNode);
        searchParam.setEntry(entry);

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, searchParam.toString());
        }

        routeLogic.notifySceneRoute(null, routePlanNode.getName());

        result = searchRoute(searchParam);

        return result;
    }

    /**
     * Passes the entry and prefer that are stored on the param itself.
     */
    @Override
    public boolean searchRoute(RouteSearchParam2 param) {
        if (param == null) {
            return false;
        }

        return searchRoute(param, param.getEntry(), param.getPrefer());
    }

    /**
     * The explicit entry and prefer go into the request, while pageModel records param.getEntry();
     * the two differ only when a caller passes an entry that differs from the one on the param.
     */
    @Override
    public boolean searchRoute(final RouteSearchParam2 param, int entry, int prefer) {
        final RouteSearchParam2 searchParam = param;

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "searchRoute --> param = " + param + ", entry = " + entry
                    + ", prefer = " + prefer);
        }

        boolean result = false;
        // Rewrites "my location" nodes and missing district ids on the param before any node is
        // copied into the request.
        checkSearchParam(searchParam);

        // For entries 43 and 1044 the passed prefer is replaced by the saved preference; otherwise
        // 0 means unset. For example, entry 10 with prefer 0 takes getDefaultRouteSort(), and
        // entry 43 with prefer 8 takes the current saved prefer.
        if (entry == 43 || entry == 1044) {
            prefer = PreferencePrefs.getInstance().getCurrentPrefer();
        } else {
            if (prefer == 0) {
                prefer = BNSettingManager.getDefaultRouteSort();
            }
        }

        // 检查终点名称是否触发工厂模式
        AsyncTask2 showEngDialog = new AsyncTask2("ShowEngDialog", null) {

            @Override
            protected Object execute() {
                return checkFactoryMode();
            }

            protected String checkFactoryMode() {
                if (searchParam != null && searchParam.getEndNode() != null &&
                        PoiNameUtil.isFactoryModeName(searchParam.getEndNode().getName())) {
                    NavLogUtils.logDebug(taskName, "calcRouteForPBDataInner() fatory mode.");
                    BdussHelper.showEngDialog();
                }
                return null;
            }
        };
        TaskScheduler.getInstance().submit(showEngDialog, new Listener(100, 0));


        if (pageModel != null) {
            pageModel.setEntry(param.getEntry());
        }

        // Without an activity no request is built, and result stays false.
        if (routeLogic != null && routeLogic.getActivity() != null) {
            routeLogic.prepareDriving();

            RouteRequestV2 requestV2 = new RouteRequestV2();
            requestV2.startNode = param.getStartNode();
            requestV2.viaNodes = param.getApproachNodes();
            requestV2.endNode = param.getEndNode();
            requestV2.prefer = prefer;
            requestV2.subPrefer = param.getSubPrefer();
            requestV2.entry = entry;
            requestV2.routeSource = 0;

            requestV2.calcType = 1;

            requestV2.timeInterval = 30;

            requestV2.timeRange = 1440;

            requestV2.extras = param.getExtraData();
            requestV2.userData = null;
            // With no extras, an empty bundle is created and netMode is set to 2 only in online
            // mode. With extras, the int under "net_mode" is used, or -1 when that key is absent.
            if (requestV2.extras == null) {
                requestV2.extras = new Bundle();
                if (BNRoutePlaner.isOnlineMode) {
                    requestV2.netMode = 2;
                }
            } else {
                if (requestV2.extras.containsKey("net_mode")) {
                    requestV2.netMode = requestV2.extras.getInt("net_mode", -1);
                } else {
                    // 未设置网络请求方式时置为-1
                    requestV2.netMode = -1;
                }

            }
            // Set to false in every case, whether the bundle came from the param or was just
            // created.
            requestV2.extras.putBoolean("extra_key_enter_routeguide", false);

            param.fillExtraData();

            // Hands the normalized param, now carrying the rewritten nodes, back to the logic
            // before the planner is called.
            routeLogic.setRouteSearchParam(param);

            // Re-added here on every search, not only in registerListeners.
            BNRoutePlaner.getInstance().addRouteResultHandler(searchListener);

            NavLogUtils.logDebug(TAG, "searchRoute() start to searchRoute.");

            // The returned value is the planner's answer for starting the calculation.
            result = BNRoutePlaner.getInstance().calcRoute(requestV2);

            TrajectoryModel.getInstance().needStart = true;

            // Failures while logging the statistics, such as a missing RoutePlanModel or a failed
            // cast, are caught and only logged, so they cannot change the returned result.
            try {
                // 统计算路开始
                RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager
                        .getInstance().getModel("RoutePlanModel");
                ActionLogger.getInstance().logAction(searchParam.getStartNode(), searchParam.getEndNode(),
                        "route_plan", mRoutePlanModel.getStatSessionId(), "");
            } catch (Exception e) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "kpi 统计 exception = " + e.toString());
                }
            }
        }

        return result;
    }

    /**
     * The parameters can be calculated: start and end are there, each with a point or as "my
     * location".
     */
    @Override
    public boolean validateSearchParam(RouteSearchParam2 param) {
        // A node counts when it has data set or its name equals the my-location keyword; a null
        // param or null node fails.
        return param != null && isUsableNode(param.getStartNode()) && isUsableNode(param.getEndNode());
    }

    private boolean isUsableNode(RoutePlanNode node) {
        return node != null && (node.isNodeSettedData() || isMyLocationKeyword(node.getName()));
    }

    /**
     * A start or end node named "我的位置" is replaced by a rebuilt clone unless its from value is
     * already 6. Then the start, the end and each via node get the default district id when theirs
     * is zero or negative. The start node, the end node and the approach list must be non-null.
     */
    public void checkSearchParam(RouteSearchParam2 searchParam) {
        if (searchParam == null) {
            return;
        }
        if (!TextUtils.isEmpty(searchParam.getStartNode().getName()) &&
                isMyLocationKeyword(searchParam.getStartNode().getName()) &&
                searchParam.getStartNode().getFrom() != 6) { // 起点是   我的位置
            // The clone, not the node already on the param, is modified and then set as the new
            // start node.
            searchParam.setStartNode(useMyLocation(searchParam.getStartNode().clone()));
        }
        if (!TextUtils.isEmpty(searchParam.getEndNode().getName()) &&
                isMyLocationKeyword(searchParam.getEndNode().getName()) &&
                searchParam.getEndNode().getFrom() != 6) { // 终点是   我的位置
            searchParam.setEndNode(useMyLocation(searchParam.getEndNode().clone()));
        }

        fillDistrictId(searchParam.getStartNode());
        fillDistrictId(searchParam.getEndNode());
        List<RoutePlanNode> routePlanNodes = searchParam.getApproachNodes();
        for (RoutePlanNode node: routePlanNodes) {
            fillDistrictId(node);
        }
    }

    private boolean isMyLocationKeyword(final String keyword) {
        return TextUtils.equals(keyword, "我的位置");
    }

    /**
     * Sets from and node type to 3, the current district id and sensor angle, and an empty UID.
     * The geo point is replaced only when the location is valid; otherwise the node keeps the
     * point it already had. Each coordinate is cast to int, which truncates, so 116.9 becomes 116.
     */
    private RoutePlanNode useMyLocation(RoutePlanNode node) {
        node.setFrom(3);
        node.setNodeType(3);
        node.setName("我的位置");
        node.setDistrictID(BdussHelper.getCurrentDistrictId());

        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData d = LocationManager.getInstance().getCurLocation(null);
            node.setGeoPoint(RouteResultUtils
                    .toGeoPoint(new com.baidu.nplatform.comapi.basestruct.MapPoint((int) d.longitude, (int) d.latitude)));
        }

        node.mSensorAngle = BdussHelper.getSensorAngle();
        node.setUID("");
        return node;
    }

    /**
     * Only ids of zero or below are replaced, so a positive id, such as the one useMyLocation
     * sets, is kept.
     */
    private void fillDistrictId(RoutePlanNode node) {
        if (node != null && node.getDistrictID() <= 0) {
            node.setDistrictID(
                    BdussHelper.getDefaultDistrictId());
        }
    }

    /**
     * 获取路线数量
     */
    @Override
    public int getRouteCount() {
        int routeNum = 0;
        if (routeDataModel == null) {
            return routeNum;
        }

        routeNum = routeDataModel.getRouteTabModel() == null ? 0 : routeDataModel.getRouteTabModel().getTabCount();

        return routeNum;
    }

    /**
     * Does nothing unless the planner holds non-empty PB data. When PerfSwitch is on and the
     * data's MD5 equals the stored MD5, the routes are unchanged and the method returns. Otherwise
     * the current tab model is cleared before reloadRouteData(null, 2).
     */
    public void refreshRouteByBack() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG,
                    "refreshRouteByBack --> start refresh route!!!");
        }

        byte[] pbData = BNRoutePlaner.getInstance().getRoutePlanPbData();

        if (pbData == null || pbData.length == 0) {
            return;
        }

        if (PerfSwitch.enabled) {
            final String md5Back = MD5Util2.toMd5(pbData);
            String preMd5 = routeDataModel.getMd5();

            if (md5Back.equals(preMd5)) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "refreshRouteByBack --> md5 is equal");
                }
                return;
            }
        }

        if (routeDataModel != null) {
            routeDataModel.setRouteTabModel(null);
        }

        RoutePlanApi.reloadRouteData(null, 2);
    }

    /**
     * Does nothing without msgCallback. Otherwise a scheduled task refreshes the map layer when
     * the page draws its routes on the map, and then sends event 4001 with arg 2 through the
     * callback.
     */
    public void searchRouteWithPb() {
        if (msgCallback != null) {
            AsyncTask2 trySearchDownloadData = new AsyncTask2(TAG + "-searchRouteWithPb", null) {
                @Override
                protected Object execute() {
                    return executeSearchWithPb();
                }

                protected String executeSearchWithPb() {
                    if (pageModel.isDrawRouteByMap()) {
                        if (RouteResultPageController.getInstance().getSearchCallback() != null) {
                            RouteResultPageController.getInstance().getSearchCallback().refreshLayer();
                        }
                    }
                    msgCallback.notifyEvent(4001, 2, null);
                    return null;
                }
            };
            TaskScheduler.getInstance().submit(trySearchDownloadData,
                    new Listener(100, 0));
        }
    }

    @Override
    public RouteTabModel getRouteTab() {
        RouteTabModel data = null;
        if (routeDataModel != null) {
            data = routeDataModel.getRouteTabModel();
        }

        return data;
    }

    @Override
    public RouteTabModel getPreRouteTab() {
        RouteTabModel data = null;
        if (routeDataModel != null) {
            data = routeDataModel.getPendingRouteTabModel();
        }

        return data;
    }

    @Override
    public RouteDetailModel getRouteDetail() {
        RouteDetailModel data = null;
        if (routeDataModel != null) {
            data = routeDataModel.getRouteDetailModel();
        }

        return data;
    }

    @Override
    public RouteModel getRouteModel() {
        RouteModel data = null;
        if (routeDataModel != null) {
            data = routeDataModel.getRouteCarYBannerDataManager();
        }

        return data;
    }

    @Override
    public CalcRouteState getCalcRouteState() {
        CalcRouteState state = CalcRouteState.CALC_ROUTE_LOADING;
        if (routeDataModel != null) {
            state = routeDataModel.getCalcRouteState();
        }
        return state;
    }

    @Override
    public void sendMessage(int what, int arg1, int arg2, Object object) {
        if (msgCallback != null) {
            msgCallback.notifyEvent(what, arg1, arg2, object);
        }
    }

    /**
     *
     * @param isNotifyUI 是否通知刷新界面
     */
    public void notifyRouteUpdate(boolean isNotifyUI) {
        if (RouteResultPageController.getInstance().getSearchCallback() != null) {
            RouteResultPageController.getInstance().getSearchCallback().onRouteUpdate(isNotifyUI);
        }
    }
}
