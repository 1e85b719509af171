/*
 * Handles the results of one route calculation by updating calculation and build state on a
 * CalcRouteData and forwarding event ids to a callback fixed at construction. It follows the same
 * result-type mapping as the persistent listener but sends no bundle. A failure subtype is sent as
 * a boxed payload, and the parse-success path computes the MD5 without a PerfSwitch check. There
 * is no loading guard on second-piece results, no tab model, no sync-operation case, no statistics
 * and no preload. Engine data comes from the RoutePlanModel looked up once at construction.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.listener;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.BuildRouteState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteState;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.MD5Util2;

/**
 * 单次算路结果回调处理，结果转发给 {@link RoutePlanMsgCallback}。
 */
public class SingleRoutePlanListener extends RoutePlanListener {
    private static final String TAG = SingleRoutePlanListener.class.getSimpleName();

    /**
     * Shared result state updated by every state-changing case; while it is null, onResult returns
     * at once.
     */
    private CalcRouteData routeResultModel;
    private RoutePlanModel routePlanModel;

    /**
     * Fixed at construction with no setter, so a null callback makes this listener ignore every
     * result.
     */
    private RoutePlanMsgCallback msgCallback;

    public SingleRoutePlanListener(CalcRouteData routeResultModel, RoutePlanMsgCallback msgCallback) {
        this.routeResultModel = routeResultModel;
        this.msgCallback = msgCallback;

        routePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
    }

    /**
     * Maps one engine result to state changes and events without payloads; result types with no
     * case are ignored.
     */
    @Override
    public void onResult(int resultType, int subType, RoutePlanSession routePlanSession, Bundle bundle) {
        if (routeResultModel == null) {
            LogUtil2.logDebug(TAG, "onRoutePlan --> mCalcRouteResultModel is null!!!");
            return;
        }

        if (msgCallback == null) {
            LogUtil2.logDebug(TAG, "onRoutePlan --> mMsgCallback is null!!!");
            return;
        }

        // Entry is only logged; intent matters only for the before-start result, where 2 skips the
        // loading state and event 1000.
        int entry = 4;
        int intent = 0;
        if (routePlanSession != null && routePlanSession.getRequest() != null) {
            entry = routePlanSession.getRequest().entry;
            intent = routePlanSession.getRequest().intent;
            LogUtil2.logDebug(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
        }

        switch (resultType) {
            case 1:
                LogUtil2.logDebug(TAG, "onRoutePlan --> RP_BEFORE_START!!!");
                // Unlike the persistent listener, the earlier protobuf data is not cleared when a
                // new calculation starts.
                if (intent != 2) {
                    if (routeResultModel != null) {
                        routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_LOADING);
                    }
                    if (msgCallback != null) {
                        msgCallback.notifyEvent(1000);
                    }
                }
                break;

            case 2:
                LogUtil2.logDebug(TAG, "onRoutePlan --> RP_NORMAL_SUCCESS!!!");
                LogUtil2.logDebug(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
                // Success sets the state only; no tab model is built and no routePlanned flag is
                // set.
                if (routeResultModel != null) {
                    routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1002);
                }
                break;

            case 3:
            case 4:
                if (routeResultModel != null) {
                    routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                LogUtil2.logDebug(TAG, "update()  EVENT_GENERAL_FAIL");

                if (subType >= 0) {
                    if (msgCallback != null) {
                        // The failure subtype is sent as an Integer payload; a negative subtype
                        // sends neither failure event.
                        msgCallback.notifyEvent(1003, Integer.valueOf(subType));
                        msgCallback.notifyEvent(1031);
                    }
                }
                break;

            case 5:
                if (routeResultModel != null) {
                    routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1001);
                }
                break;

            case 18:
                // There is no loading guard here, so build success is handled even while a
                // calculation is loading; 3050 fires only on the first move into
                // BUILD_ROUTE_READY.
                if (routeResultModel != null && routeResultModel.getBuildRouteState() != BuildRouteState.BUILD_ROUTE_READY) {
                    routeResultModel.setBuildRouteState(BuildRouteState.BUILD_ROUTE_READY);
                    if (msgCallback != null) {
                        msgCallback.notifyEvent(3050);
                    }
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1004);
                }
                break;

            case 19:
                if (routeResultModel != null) {
                    routeResultModel.setBuildRouteState(BuildRouteState.BUILD_ROUTE_FAILED);
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1005);
                }
                break;

            case 49:
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1020);
                }
                break;

            case 67:
                if (routeResultModel != null) {
                    routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1014);
                }
                break;

            case 68:
                if (routeResultModel != null) {
                    routeResultModel.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1015);
                }
                break;

            case 4097:
                // Data is copied first and the MD5 computed after it, so the hash matches the
                // bytes just stored; no intent check can skip event 4001.
                setRouteDataFromEngine();
                applyRoutePbData();
                if (msgCallback != null) {
                    msgCallback.notifyEvent(4001);
                }
                break;

            case 4099:
                setRouteDataFromEngine();
                if (msgCallback != null) {
                    msgCallback.notifyEvent(4003);
                }
                break;

            case 4103:
                setRouteDataFromEngine();
                if (msgCallback != null) {
                    msgCallback.notifyEvent(4007);
                }
                break;

            case 4107:
                setRouteDataFromEngine();
                if (msgCallback != null) {
                    msgCallback.notifyEvent(4011);
                }
                break;

            case 4098:
            case 4100:
            case 4104:
            case 4108:
                // These failures change no state, and 4013 is sent without the result type, so
                // receivers cannot tell the four types apart.
                if (msgCallback != null) {
                    msgCallback.notifyEvent(1031);
                    msgCallback.notifyEvent(4013);
                }
                break;
        }
    }

    @Override
    public String getTag() {
        return "BNRR_AR_RP_SINGLE";
    }

    /**
     * Hashes whatever protobuf bytes the engine model holds; its only caller runs it right after
     * setRouteDataFromEngine.
     */
    private void applyRoutePbData() {
        if (routePlanModel != null && routeResultModel != null) {
            byte[] pbData = routePlanModel.getPbData();

            routeResultModel.setMd5(MD5Util2.computeMd5(pbData));
        }
    }

    /**
     * Copies protobuf bytes and length, cars and POI result from the engine model; it does nothing
     * if either model is null.
     */
    private void setRouteDataFromEngine() {
        if (routePlanModel != null && routeResultModel != null) {
            routeResultModel.setPbData(routePlanModel.getPbData());
            routeResultModel.setPbDataLen(routePlanModel.getPbDataLen());

            routeResultModel.setCars(routePlanModel.getCars());
            routeResultModel.setPoiResult(routePlanModel.getPoiResult());
        }
    }
}
