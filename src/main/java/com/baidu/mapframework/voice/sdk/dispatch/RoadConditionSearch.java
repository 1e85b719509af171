/*
 * Sends a road-condition ("rcroute") request for a keyword around the device's current location
 * and turns the JSON reply into a RoadConditionModel. searchRoadCondition stores the keyword and
 * the KeywordParams' play and reset modes in static fields, then issues the HTTP call with the
 * shared static handler. When the reply arrives, the handler reads openRoadModel and listener, so
 * setListener should run before the search. All state is static, so a second search before the
 * first reply overwrites the keyword and modes of the first. Every failure path (HTTP error, a
 * non-"0" error code, a parse exception) goes through onFailure.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.navi.openapi.params.KeywordParams;
import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.baidumaps.voice2.callback.StateListener;
import com.baidu.baidumaps.voice2.model.RoadConditionModel;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaTextHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.apache.http.Header;
import org.json.JSONObject;

public class RoadConditionSearch {

    /**
     * Gets onShow after a successful reply or onHide after a failure; while it is null nothing is
     * notified and the handler also leaves MProgressDialog open.
     */
    private static StateListener listener;
    /**
     * Read only by buildRouteBundle, which turns any value at or below zero into 0.
     */
    private static int routeType = 0;
    private static String keyword;
    /**
     * Last non-null KeywordParams given to searchRoadCondition; the success handler passes it to
     * showRoadConditionResult.
     */
    public static KeywordParams openRoadModel;
    /**
     * Resolved once, when the class is loaded, and reused for every request.
     */
    private static final String clientPhpUrl = UrlProviderFactory.getUrlProvider().getClientPHPUIUrl();
    /**
     * Both modes start at 1 and are overwritten from each non-null KeywordParams; resetVoiceMode
     * is also copied into the route bundle.
     */
    public static int playMode = 1;
    public static int resetVoiceMode = 1;

    public static void setListener(StateListener listener) {
        RoadConditionSearch.listener = listener;
    }

    /**
     * An explicit roadConditionKeyword takes precedence; e.g. ("", params whose keyword is "X")
     * searches for "X", while ("Y", params) searches for "Y".
     */
    public static void searchRoadCondition(KeywordParams json, String roadConditionKeyword) {
        if (!TextUtils.isEmpty(roadConditionKeyword)) {
            keyword = roadConditionKeyword;
        } else {
            keyword = json.getKeyword();
        }
        // With null json the modes and openRoadModel keep the values from the previous search.
        if (json != null) {
            playMode = json.getPlayMode();
            resetVoiceMode = json.getResetVoiceMode();
            openRoadModel = json;
        }
        SysOSAPIv2.getInstance().getCuid();
        // The coordinates are sent as "(lat,lng)"; e.g. latitude 39.9 and longitude 116.4 give
        // "(39.9,116.4)".
        Double lat = LocationManager.getInstance().getCurLocation(null).latitude;
        Double lng = LocationManager.getInstance().getCurLocation(null).longitude;
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        // Returns at once; the reply is delivered later to roadConditionHandler.
        HttpProxy.getDefault().create(BMRequest.class).getRoadCondition(clientPhpUrl, "rcroute", keyword, "(" + lat + "," + lng + ")", "", "json", 1, cityCode, 1, "1", "1", 0, 10, roadConditionHandler);
    }

    /**
     * One handler instance serves every request, so it takes all its context from the static
     * fields.
     */
    private static NirvanaTextHttpResponseHandler roadConditionHandler = new NirvanaTextHttpResponseHandler(Module.VOICE_MODULE, ScheduleConfig.forSetupData()) {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            VoiceLogger.logDebug("testuser", "onFailure(),  + " + statusCode + "responseString=" + responseString);
            // The failed response carries a spoken message, and the voice panel is closed right
            // after it.
            VoiceIntentResponse response = new VoiceIntentResponse.Builder().success(false).ttsString("网络异常，请稍后重试").build();
            VoiceSessionManager.getInstance().handleIntentResponse(response);
            VoiceViewManager.getInstance().dismissPanel();
            if (listener != null) {
                listener.onHide();
                MProgressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            VoiceLogger.logDebug("testuser", "onSuccess(), responseString=" + responseString);
            RoadConditionModel model = new RoadConditionModel();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                JSONObject result = jsonObject.optJSONObject("result");
                JSONObject voice = jsonObject.optJSONObject("voice");
                // ttsTips is filled only when the reply has a "voice" object; otherwise it keeps
                // the model's default.
                if (voice != null) {
                    model.ttsTips = "已为您显示路况信息";
                }
                // A reply without a "result" object throws here and ends in the catch below, which
                // reports failure.
                String error = result.optString("error");
                // Only the exact string "0" counts as success; any other value, including a
                // missing "error" (optString gives ""), goes to onFailure and returns before the
                // logging and onShow.
                if ("0".equals(error)) {
                    JSONObject rcroute = jsonObject.optJSONObject("rcroute");
                    // A missing "rcroute" object still counts as success; the model fields then
                    // keep their defaults.
                    if (rcroute != null) {
                        model.title = rcroute.optString("title");
                        model.leftBottomX = rcroute.optString("left_bottom_x");
                        model.leftBottomY = rcroute.optString("left_bottom_y");
                        model.rightTopX = rcroute.optString("right_top_x");
                        model.rightTopY = rcroute.optString("right_top_y");
                        // The "list" value is kept as a raw JSON string for the overlay.
                        model.overlayJson = rcroute.optString("list");
                    }
                    showRoadConditionResult(model, openRoadModel);
                } else {
                    onFailure(statusCode, headers, responseString, null);
                    return;
                }
                VoiceLogger.logDebug("title", model.title);
                VoiceLogger.logDebug("left_bottom_x", model.leftBottomX);
                VoiceLogger.logDebug("left_bottom_y", model.leftBottomY);
                VoiceLogger.logDebug("right_top_x", model.rightTopX);
                VoiceLogger.logDebug("right_top_y", model.rightTopY);
                VoiceLogger.logDebug("overlayJson", model.overlayJson);
            } catch (Exception e) {
                onFailure(statusCode, headers, responseString, e);
                return;
            }
            // Reached only on the success path, because both failure branches return.
            if (listener != null) {
                listener.onShow();
                MProgressDialog.dismiss();
            }
        }
    };

    /**
     * Copies the model into a Bundle under fixed keys; the right-top coordinates are stored under
     * the road_condition_right_bottom_* keys.
     */
    private static void showRoadConditionResult(RoadConditionModel routeConditionModel, KeywordParams json) {
        Bundle bundle = new Bundle();
        bundle.putString("ttstips", routeConditionModel.ttsTips);
        bundle.putString("overlayJson", routeConditionModel.overlayJson);
        bundle.putString("road_condition_title", routeConditionModel.title);
        bundle.putString("road_condition_left_bottom_x", routeConditionModel.leftBottomX);
        bundle.putString("road_condition_left_bottom_y", routeConditionModel.leftBottomY);
        bundle.putString("road_condition_right_bottom_x", routeConditionModel.rightTopX);
        bundle.putString("road_condition_right_bottom_y", routeConditionModel.rightTopY);
        // The play modes are added only when params are present; otherwise those keys are absent.
        if (json != null) {
            bundle.putInt("playMode", json.getPlayMode());
            bundle.putInt("resetVoiceMode", json.getResetVoiceMode());
        }

    }

    /**
     * As a side effect, sets the route search parameters in RouteSearchController and saves the
     * destination to history before the bundle is returned. Both nodes use the current location's
     * city; an empty city code gives city id 0, and a non-numeric one makes Integer.valueOf throw
     * NumberFormatException.
     */
    private static Bundle buildRouteBundle(String mOriginKeyword, String mDestinationKeyword) {
        CommonSearchParam searchParam = new CommonSearchParam();
        int mCurrentCityId = 0;
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        if (!TextUtils.isEmpty(cityCode)) {
            mCurrentCityId = Integer.valueOf(cityCode);
        }
        // An empty origin falls back to a fixed start keyword.
        if (!TextUtils.isEmpty(mOriginKeyword)) {
            searchParam.mStartNode.keyword = mOriginKeyword;
        } else {
            searchParam.mStartNode.keyword = "我的位置";
        }
        searchParam.mStartNode.type = 2;
        searchParam.mStartNode.cityId = mCurrentCityId;

        searchParam.mEndNode.keyword = mDestinationKeyword;
        searchParam.mEndNode.type = 2;
        searchParam.mEndNode.cityId = mCurrentCityId;
        searchParam.mCurrentCityId = mCurrentCityId;

        // The destination keyword is recorded through saveIfEnabled before the parameters are
        // handed to the controller.
        FavoriteHistoryRecorder.getInstance().saveIfEnabled(searchParam.mEndNode.keyword, null, searchParam.mEndNode.uid);

        RouteSearchController.getInstance().setRouteSearchParam(searchParam);

        Bundle bundle = new Bundle();
        // E.g. routeType -1 becomes 0, and 2 stays 2.
        bundle.putInt("route_type", routeType <= 0 ? 0 : routeType);
        bundle.putInt("entryType", 34);
        bundle.putInt("resetVoiceMode", resetVoiceMode);
        bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_TIME.getNativeValue());
        return bundle;

    }

}
