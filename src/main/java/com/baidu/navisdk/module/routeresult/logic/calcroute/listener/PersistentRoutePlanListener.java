/*
 * Bridges route-plan engine results to a route-result screen by moving shared calculation and
 * build state on a CalcRouteData and forwarding numeric event ids to a RoutePlanMsgCallback. Each
 * onResult call switches on the result type and updates the shared state before notifying the
 * callback, so receivers read state that is already current. On parse-success results it copies
 * protobuf bytes, car and POI data out of the engine's RoutePlanModel. It can also build a tab
 * model from the engine's per-route bundles, report statistics and schedule a delayed route
 * preload. The callback can be set and cleared at any time, and while it is null every result is
 * dropped.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.listener;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanApi;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.framework.helper.ThreadHelper;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.BuildRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingState;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.MD5Util2;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.util.stat.userop.UserOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PersistentRoutePlanListener extends RoutePlanListener {
    private static final String TAG = "BNRRPersistentRPListener";

    /**
     * Shared result state that onResult moves between loading, success and failure and fills with
     * engine data; while it is null, onResult returns before doing anything.
     */
    private CalcRouteData calcRouteResultModel;

    /**
     * Receiver of every forwarded event; while it is null, onResult returns at its second guard
     * and the result is lost rather than queued.
     */
    private RoutePlanMsgCallback msgCallback;
    /**
     * Engine-side model looked up by name once at construction; the copy helpers and the
     * tab-bundle read skip their work when it is null.
     */
    private RoutePlanModel routePlanModel;
    /**
     * Its flag decides whether a sync-operation result selects a route for driving mode; the flag
     * is cleared on first use, so that work happens once per request.
     */
    private DrivingState drivingModel;

    public PersistentRoutePlanListener(CalcRouteData routeResultModel, DrivingState drivingModel) {
        this.drivingModel = drivingModel;
        calcRouteResultModel = routeResultModel;

        routePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
    }

    public void setMsgCallback(RoutePlanMsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    /**
     * Results that arrive after this call are dropped silently by the null check at the start of
     * onResult.
     */
    public void clearMsgCallback() {
        this.msgCallback = null;
    }

    /**
     * Translates one engine result into state changes and callback events; result types with no
     * matching case fall out of the switch with no effect. Cases that fill data call
     * setRouteDataFromEngine before notifying, so receivers read the new data.
     */
    @Override
    public void onResult(int resultType, int subType, RoutePlanSession routePlanSession, Bundle bundle) {
        if (calcRouteResultModel == null) {
            if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug(TAG, "onRoutePlan --> mCalcRouteResultModel is null!!!");
            }
            return;
        }

        if (msgCallback == null) {
            if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug(TAG, "onRoutePlan --> mMsgCallback is null!!!");
            }
            return;
        }

        if (LogUtil2.debugEnabled) {
            LogUtil2.logDebug(TAG, "onRoutePlan --> resultType = " + resultType + ", subType = " + subType
                    + "isStartDriving = " + drivingModel.isNeedEnterDrivingMode());
        }

        // Defaults for a result without a session or request: intent 0, so the PARSE success path
        // later reports it as the PB type in reportRouteStat.
        int entry = 4;
        int intent = 0;
        if (routePlanSession != null && routePlanSession.getRequest() != null) {
            entry = routePlanSession.getRequest().entry;
            intent = routePlanSession.getRequest().intent;
            if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
            }
        }

        // Reads the field once, so every notification in this call goes to the same receiver even
        // if clearMsgCallback runs in the middle.
        RoutePlanMsgCallback callback = msgCallback;
        switch (resultType) {
            case 1:
                if (LogUtil2.debugEnabled) {
                    LogUtil2.logDebug(TAG, "onRoutePlan --> RP_BEFORE_START!!!");
                }
                // Intent 2, which the logs call TO_ROUTEGUIDE, skips the loading state entirely;
                // otherwise the previous protobuf bytes are dropped so nothing reads a stale route
                // while the new one is computed.
                if (intent != 2) {
                    if (calcRouteResultModel != null) {
                        calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_LOADING);
                        calcRouteResultModel.setPbData(null);
                    }
                    if (callback != null) {
                        callback.notifyEvent(1000, bundle);
                    }
                }
                break;

            case 2:
                if (LogUtil2.debugEnabled) {
                    LogUtil2.logDebug(TAG, "onRoutePlan --> RP_NORMAL_SUCCESS!!!");
                    LogUtil2.logDebug(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
                }
                if (intent == 2) {
                    if (LogUtil2.debugEnabled) {
                        LogUtil2.logDebug(TAG, "onRoutePlan --> RP_NORMAL_SUCCESS, intent == TO_ROUTEGUIDE, return!!!");
                    }
                    break;
                }
                // Intent 2 leaves here before routePlanned is set, so only results meant for the
                // route-result screen mark the plan as done.
                TimeStamper.getInstance().routePlanned = true;
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                    // With tab bundles the pending tab model is rebuilt; without them it is
                    // cleared so tabs from an earlier plan are not shown with the new result.
                    Bundle[] bundles = routePlanModel != null ? routePlanModel.getTabBundles() : null;
                    if (bundles != null) {
                        RouteTabModel pendingRouteTabModel = buildRouteTabModel(bundles);
                        calcRouteResultModel.setPendingRouteTabModel(pendingRouteTabModel);
                        if (LogUtil2.debugEnabled) {
                            RouteResultUtils.logRoute(TAG, "onRoutePlan", "RP_NORMAL_SUCCESS, tabModel = " + pendingRouteTabModel);
                        }
                        // The long-distance flag needs both conditions: the feature not disabled
                        // and the planner reporting a long route; it is left unchanged when there
                        // are no bundles.
                        LongDistanceState.getInstance().longDistance = !BNRoutePlaner.getInstance().isLongDistanceDisabled()
                                && BNRoutePlaner.getInstance().isLongDistanceRoute();
                    } else {
                        calcRouteResultModel.setPendingRouteTabModel(null);
                    }
                }
                if (callback != null) {
                    // 通知显示
                    callback.notifyEvent(1002, bundle);
                }
                break;

            case 3:
            case 4:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                    calcRouteResultModel.setPendingRouteTabModel(null);
                }
                if (LogUtil2.debugEnabled) {
                    LogUtil2.logDebug(TAG, "update()  EVENT_GENERAL_FAIL");
                }

                // A negative subtype still marks the calculation as failed but sends neither
                // failure event.
                if (subType >= 0) {
                    if (callback != null) {
                        callback.notifyEvent(1003, subType, bundle);
                        callback.notifyEvent(1031);
                    }
                }
                break;

            case 5:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (callback != null) {
                    callback.notifyEvent(1001);
                }
                break;

            case 18:
                //如果是loading状态，那么充当二片的返回值不做处理
                if (calcRouteResultModel != null &&
                        calcRouteResultModel.getCalcRouteState() == CalcRouteState.CALC_ROUTE_LOADING) {
                    if (LogUtil2.debugEnabled) {
                        LogUtil2.logDebug(TAG, "onRoutePlan -->  ResultType.RP_BUILD_SUCCESS, loading 状态强制不收二片消息");
                    }
                    break;
                }
                // Event 3050 fires only on the first move into BUILD_ROUTE_READY; later build
                // successes while already ready send only 1004.
                if (calcRouteResultModel != null && calcRouteResultModel.getBuildRouteState() != BuildRouteState.BUILD_ROUTE_READY) {
                    calcRouteResultModel.setBuildRouteState(BuildRouteState.BUILD_ROUTE_READY);
                    if (callback != null) {
                        callback.notifyEvent(3050, bundle);
                    }
                }
                if (callback != null) {
                    callback.notifyEvent(1004, bundle);
                }
                break;

            case 19:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setBuildRouteState(BuildRouteState.BUILD_ROUTE_FAILED);
                }
                if (callback != null) {
                    callback.notifyEvent(1005, bundle);
                }
                break;

            case 145:
                // Only subtype 3, logged as a sync operation, does anything here, and only when
                // driving mode is still pending.
                if (subType == 3) {
                    if (drivingModel != null && drivingModel.isNeedEnterDrivingMode()) {
                        if (LogUtil2.debugEnabled) {
                            LogUtil2.logDebug(TAG, "onRoutePlan --> start sync operation!!!");
                        }
                        // The flag is cleared before selectRoute, so a repeated sync message
                        // cannot select the route a second time.
                        drivingModel.setNeedEnterDrivingMode(false);
                        boolean isReady = BNRoutePlaner.getInstance().selectRoute(false, calcRouteResultModel.getCurMrsl());
                        // A missing callback is handled like data that is not ready: the build
                        // state becomes NOT_READY and no 3050 is sent.
                        if (!isReady || callback == null) {
                            if (LogUtil2.debugEnabled) {
                                LogUtil2.logDebug(TAG, "onRoutePlan --> SYNC_OPERATION --> second piece data is not ready!!!");
                            }
                            calcRouteResultModel.setBuildRouteState(BuildRouteState.BUILD_ROUTE_NOT_READY);
                        } else {
                            if (LogUtil2.debugEnabled) {
                                LogUtil2.logDebug(TAG, "onRoutePlan --> SYNC_OPERATION --> second piece data is ready!!!");
                            }
                            callback.notifyEvent(3050, bundle);
                        }
                        if (LogUtil2.debugEnabled) {
                            SDKDebugFileUtil.get("RoutePlan_debug").add("mPersistentRPListenerV2. NavDrivingCar===  Message() selectRoute -> fordravingcar===");
                        }
                    }
                }
                break;

            case 49:
                if (callback != null) {
                    callback.notifyEvent(1020, bundle);
                }
                break;

            case 67:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                    calcRouteResultModel.setPendingRouteTabModel(null);
                }
                if (callback != null) {
                    callback.notifyEvent(1014, bundle);
                }
                break;

            case 68:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (callback != null) {
                    callback.notifyEvent(1015, bundle);
                }
                break;

            case 4097:
                // Engine data is copied before the intent check, so even intent 2 leaves fresh
                // protobuf, cars and POI data in the shared model; the MD5 is computed only when
                // PerfSwitch is on.
                setRouteDataFromEngine();
                if (PerfSwitch.enabled) {
                    applyRoutePbData();
                }
                if (intent == 2) {
                    if (LogUtil2.debugEnabled) {
                        LogUtil2.logDebug(TAG, "onRoutePlan --> PARSE_RP_NORMAL_PB_SUCCESS, intent == TO_ROUTEGUIDE, return!!!");
                    }
                    // Returning here skips event 4001, the statistics report and the preload;
                    // nothing follows the switch, so the effect equals a break.
                    return;
                }
                if (callback != null) {
                    callback.notifyEvent(4001, bundle);
                }
                // Intent 0 counts as the PB type, which adds origin detail to the report.
                reportRouteStat(intent == 0);
                //预加载
                if (calcRouteResultModel != null && !calcRouteResultModel.isRoutePlanByPiece()) {
                    ThreadHelper.postHighPriorityDelayed(TAG, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            RoutePlanApi.preload(null, 18);
                            BNRoutePlaner.getInstance().preloadRoute(null, 18, -1);
                        }
                    });
                }
                break;

            case 4099:
                // Same loading guard as the build-success case: second-piece data that arrives
                // while a new plan is loading is not copied over the shared model.
                if (calcRouteResultModel != null &&
                        calcRouteResultModel.getCalcRouteState() == CalcRouteState.CALC_ROUTE_LOADING) {
                    if (LogUtil2.debugEnabled) {
                        LogUtil2.logDebug(TAG, "onRoutePlan -->  ResultType.PARSE_RP_BUILD_PB_SUCCESS, loading 状态强制不解析二片消息");
                    }
                    break;
                }
                setRouteDataFromEngine();
                if (callback != null) {
                    callback.notifyEvent(4003, bundle);
                }
                break;

            case 4103:
                setRouteDataFromEngine();
                if (callback != null) {
                    callback.notifyEvent(4007, bundle);
                }
                break;

            case 4107:
                setRouteDataFromEngine();
                if (callback != null) {
                    callback.notifyEvent(4011, bundle);
                }
                break;

            case 4098:
            case 4100:
            case 4104:
            case 4108:
                // Only 4098 and 4108 mark the calculation as failed; 4100 and 4104 leave its state
                // unchanged. Event 4013 carries the raw result type as its subtype so the receiver
                // can tell the four apart.
                if ((resultType == 4098 || resultType == 4108) &&
                        calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (callback != null) {
                    callback.notifyEvent(1031, bundle);
                    callback.notifyEvent(4013, resultType, bundle);
                }
                break;
        }
    }

    @Override
    public boolean isPostToHandler() {
        return true;
    }

    @Override
    public String getTag() {
        return "BNRR_AD_RP_PERSIST";
    }

    /**
     * Copies protobuf bytes and length, cars and POI result from the engine model into the shared
     * model; it does nothing if either model is null.
     */
    private void setRouteDataFromEngine() {
        if (routePlanModel != null && calcRouteResultModel != null) {
            calcRouteResultModel.setPbData(routePlanModel.getPbData());
            calcRouteResultModel.setPbDataLen(routePlanModel.getPbDataLen());

            calcRouteResultModel.setCars(routePlanModel.getCars());
            calcRouteResultModel.setPoiResult(routePlanModel.getPoiResult());
        }
    }

    /**
     * Stores an MD5 of the engine's current protobuf bytes; when there are no bytes, the MD5
     * stored earlier is kept.
     */
    private void applyRoutePbData() {
        if (routePlanModel != null && calcRouteResultModel != null) {
            byte[] pbData = routePlanModel.getPbData();
            if (pbData != null) {
                calcRouteResultModel.setMd5(MD5Util2.computeMd5(pbData));
            }
        }
    }

    /**
     * Turns one bundle per route into one tab entry, in bundle order. For example, two bundles
     * whose first label is "X" and whose second label is empty give entries labelled "X" and the
     * fallback for index 1.
     */
    public RouteTabModel buildRouteTabModel(Bundle[] bundles) {
        RouteTabModel routeTabModel = new RouteTabModel();
        ArrayList<RouteTabModel.RouteTabInfo> routeInfoList = new ArrayList<>();
        int routeNum = bundles.length;
        // An empty array yields null, not an empty model, which the success path stores as no
        // pending tabs.
        if (routeNum <= 0) {
            routeTabModel = null;
        } else {
            for (int i = 0; i < routeNum; i++) {
                RouteTabModel.RouteTabInfo routeTabInfo = new RouteTabModel.RouteTabInfo();
                String prefer = bundles[i].getString("pusLabelName", "");
                if (TextUtils.isEmpty(prefer)) {
                    // Fallback labels exist only for the first three positions; a fourth or later
                    // route with no label keeps the empty string.
                    if (i == 0) {
                        prefer = "方案一";
                    } else if (i == 1) {
                        prefer = "方案二";
                    } else if (i == 2) {
                        prefer = "方案三";
                    }
                }
                routeTabInfo.setPrefer(prefer);
                // Missing keys read as 0 for toll cost, traffic-light count, time and distance.
                routeTabInfo.setCost(bundles[i].getInt("unTollFees", 0));
                routeTabInfo.setTrafficLightNum(bundles[i].getInt("unTrafficLightCnt", 0));
                routeTabInfo.setTime(bundles[i].getInt("unPassTime", 0));
                routeTabInfo.setDistance(bundles[i].getInt("unLength", 0));
                routeInfoList.add(routeTabInfo);
            }
            routeTabModel.setTabInfos(routeInfoList);
        }
        return routeTabModel;
    }

    /**
     * 报告数据统计
     */
    private void reportRouteStat(final boolean isPBType) {
        // Records the plan result with the planner and sets routePlanned again, because this path
        // also runs after results that never passed through the success case.
        BNRoutePlaner.getInstance().recordRoutePlanResult();

        TimeStamper.getInstance().routePlanned = true;

        UserOperation uo = new UserOperation();
        uo.version = "2.1";
        // Only PB-type reports carry origin detail from the planner's route node; other reports
        // send only the version.
        if (isPBType) {
            switch (BNRoutePlaner.routeNode.mFrom) {
                case 1: {
                    String uid = BNRoutePlaner.routeNode.getUID();
                    if (!TextUtils.isEmpty(uid)) {
                        //使用uid最后两位代替uid上传
                        try {
                            // Only the last two characters are sent, e.g. "abc123" becomes "23"; a
                            // one-character UID is kept whole, then URL-encoded, and an encoding
                            // error leaves it empty.
                            if (uid.length() >= 2) {
                                uid = uid.substring(uid.length() - 2);
                            }
                            uid = URLEncoder.encode(uid, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            uid = "";
                        }
                        uo.encodedUid = uid;
                    } else {
                        // An empty UID sets the plain uid field to empty instead of the encoded
                        // one.
                        uo.uid = "";
                    }
                }
                break;
                // A non-empty node name is URL-encoded into encodedName; an empty name adds no
                // field.
                case 2:
                    if (!TextUtils.isEmpty(BNRoutePlaner.routeNode.getName())) {
                        String name = BNRoutePlaner.routeNode.getName();
                        try {
                            name = URLEncoder.encode(name, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            name = "";
                        }
                        uo.encodedName = name;
                    }
                    break;
                // Any other origin kind reports an empty uid.
                default:
                    uo.uid = "";
                    break;
            }

        }
        // The report is sent whether or not origin detail was added.
        StatisticsManager.getInstance().report(uo);
    }
}
