/*
 * Handles a voice request to change the destination to a saved home or company place during light
 * navigation. showPois marks candidate places on the map and schedules a task that focuses the
 * first one a second later. Taps on map markers, seen by the observer that registerMapObserver
 * adds, focus the tapped place instead. selectPoi plans a route from the current location to the
 * chosen place and saves it as home or company according to targetType. onExit removes the
 * observer, cancels the pending task and resumes recognition; other methods build page data for
 * the voice service and speak failure or same-destination messages.
 */
package com.baidu.navisdk.module.lightnav.voice2;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.TtsController;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.NearbyStateTracker;
import com.baidu.navisdk.module.lightnav.controller.RouteTabBundler;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.util.ArrivalFormatter;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.module.lightnav.voice.VoiceSessionTracker;
import com.baidu.navisdk.module.nearbysearch.util.PoiLayerUtil;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.ui.routeguide.asr.task.AsrTaskUtils;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideEventCenter;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.search.result.PoiResult2;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.util.worker.ScheduleConfig;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回家/回公司
 */
public class RouteChangeAsrAction extends com.baidu.navisdk.ui.routeguide.asr.task.route.BaseRouteChangeTask {


    /**
     * Scheduled by showPois with a 1000 ms delay; it focuses the first place without centering the
     * map, and onExit cancels it.
     */
    private AsyncTask2<String, String> task = new AsyncTask2("mShowDefaultTagTask-" + RouteChangeAsrAction.class.getSimpleName(), null) {

        @Override
        protected Object execute() {
            return showDefaultTag();
        }

        /**
         * 默认选中第一个标注
         */
        protected String showDefaultTag() {
            showPoiAtIndex(0, false);
            return null;
        }
    };

    // 地图点击事件监听
    private BNMapObserver mapObserver = new BNMapObserver() {

        @Override
        public void update(BNSubject mapViewInterface, int type, int eventType, Object object) {
            // Only marker clicks are handled, and only while this action is active; the clicked
            // item's uid is mapped to a list index, and showPoiAtIndex ignores indexes outside the
            // list.
            if (1 == type) {
                switch (eventType) {
                    case 265: // 标注点击事件
                        if (isActive()) {
                            // 根据uid选中标注并打开气泡
                            String layerID = ((MapItem) object).mUid;
                            LogUtil2.logDebug(VoiceManager2.VOICE_TAG, "layerID = " + layerID);
                            int poiIndex = PoiNameUtil.getPoiIndex(layerID);
                            showPoiAtIndex(poiIndex, true);
                        }
                        break;
                }
            }
        }
    };

    public RouteChangeAsrAction(TtsController asrManager) {
        super(asrManager);
    }

    @Override
    public void onRoutePlanFail() {
        // Pausing resumes ASR and stops any TTS still playing, and then the failure text naming
        // the target is sent.
        VoiceManager2.getInstance().onPause();
        // 1.upload none xd response
        String text = ViewInflater.getResources().getString(R.string.nsdk_string_rg_voice_change_route_fail, targetName);
        RouteInfo response = ResponseFactory.create(text);
        VoiceManager2.getInstance().onRoute(response);
        // 2.收藏poi点算路失败 打点
        if (TextUtils.equals(targetType, "home")) {
            StatisticsManager.getInstance().onEvent("3.c.j.2.2",
                                          "2", getRequestType(), routeChangeInfo.hasMultiResult() ? "1" : "0");
        } else if (TextUtils.equals(targetType, "company")) {
            StatisticsManager.getInstance().onEvent("3.c.j.3.2",
                                          "2", getRequestType(), routeChangeInfo.hasMultiResult() ? "1" : "0");
        }
    }

    @Override
    public void showPois() {
        // Tells the light-navigation manager how many places will be shown; a null list is
        // reported as 0.
        Message bMsg = Message.obtain();
        bMsg.what = 17;
        bMsg.arg1 = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("poiSize", poiList == null ? 0 : poiList.size());
        bundle.putBoolean("success", true);
        bMsg.setData(bundle);
        // 设置poi点msg
        LightNavManager.getInstance().sendMessage(bMsg);
        // 显示poi点
        Rect showRect = new Rect();
        // The marker area is inset 50 dp from both sides. Its top is the screen height minus the
        // status bar and 100 dp, and its bottom is the bottom-panel dimension rounded to the
        // nearest pixel, so 120.6 px becomes 121.
        float padding = dip2px(50);
        showRect.left = (int) padding;
        float topPanelHeight = dip2px(100);
        showRect.top = ScreenUtils2.getInstance().getHeightPixels() - ScreenUtils2.getInstance().getStatusBarHeight() - (int) topPanelHeight;
        showRect.right = ScreenUtils2.getInstance().getWidthPixels() - (int) padding;
        float dimension = ViewInflater.getResources().getDimension((R.dimen.nsdk_rg_cp_bottom_height));
        showRect.bottom = (int) (dimension + 0.5f);
        PoiLayerUtil.showPoiList(toSearchPoiList(poiList), -1, 1, true, showRect, false);
        // 延时默认选中第一个poi点
        TaskScheduler.getInstance().executeDelayed(task, new ScheduleConfig(9, 0), 1000);
    }

    @Override
    public void registerMapObserver() {
        // Must be called for marker taps to reach mapObserver; onExit removes the observer again.
        RouteGuideEventCenter.getInstance().addObserver(mapObserver);
    }

    /**
     * 选中poi点并发起算路
     */
    @Override
    public void selectPoi(PoiResult2 poi, int comFrom) {
        // Without a valid current location no route is planned and a GPS error is spoken instead.
        GeoPoint myLocation = RouteGuideHelper.getInstance().getCurrentLocation();
        if (myLocation != null && myLocation.isValid()) {
            LightNavManager.getInstance().hideViews(7);
            VoiceSessionTracker.getInstance().setState(VoiceSessionTracker.State.MODIFY_DES);
            // The request starts at the current location and ends at the chosen place, keeping its
            // uid, with no via points.
            RouteRequestV2 requestV2 = new RouteRequestV2();
            requestV2.startNode = new RoutePlanNode(myLocation, 3, "我的位置", "");
            requestV2.endNode = new RoutePlanNode(poi.location, comFrom, poi.name, "", poi.uid);
            requestV2.locateMode = 2;
            requestV2.netMode = 0;
            requestV2.viaNodes = null;

            // The speech id is attached only when present; otherwise the request has no extra
            // bundle.
            if (!TextUtils.isEmpty(speechId)) {
                Bundle extBundle = new Bundle();
                extBundle.putString("speech_id", speechId);
                requestV2.extBundle = extBundle;
            }
            BNRoutePlaner.getInstance().calcRoute(requestV2);

            // After the route request is issued, the chosen place is saved as home or company,
            // converted from E6 longitude and latitude to MC coordinates; other target types are
            // not saved.
            if (TextUtils.equals(targetType, "home")) {
                Bundle bundle = CoordUtils.getMcFromLatLngE6(poi.location.getLongitudeE6(),
                                                                   poi.location.getLatitudeE6());
                BdussHelper.setHome(targetName,
                                              bundle.getInt("MCx"),
                                              bundle.getInt("MCy"));
            } else if (TextUtils.equals(targetType, "company")) {
                Bundle bundle = CoordUtils.getMcFromLatLngE6(poi.location.getLongitudeE6(),
                                                                   poi.location.getLatitudeE6());
                BdussHelper.setCompany(targetName,
                                              bundle.getInt("MCx"),
                                              bundle.getInt("MCy"));
            }

        } else {
            AsrTaskUtils.speak(ViewInflater.getResources().getString(R.string.asr_rg_gps_error));
        }
    }

    @Override
    protected boolean onExit() {

        // Teardown order: update the nearby-search state, stop listening for marker taps, cancel
        // the pending default selection, then resume recognition. Always reports the exit as
        // handled.
        NearbyStateTracker.updateState(1, true, 0, null);
        RouteGuideEventCenter.getInstance().removeObserver(mapObserver);
        TaskScheduler.getInstance().cancel(task, false);
        VoiceManager2.getInstance().onResume();
        return true;
    }

    @Override
    protected String getRequestType() {
        // Used as the request-type value in this class's failure statistics events.
        return "1";
    }

    @Override
    public void onStart() {

    }

    @Override
    public String buildPoiListData(List<PoiResult2> poiResult2List, String from) {
        // Null or empty input yields an empty string rather than page data.
        if (poiResult2List == null || poiResult2List.size() == 0) {
            return "";
        }
        String pgRoutePage = "";
        org.json.JSONObject dataObj = new org.json.JSONObject();
        try {
            dataObj.put("pgname", "RoutePage");
            dataObj.put("pgid", "");
            dataObj.put("pgtype", "light_navi");
            org.json.JSONObject clientObj = new JSONObject();
            // One place gives the route_change intention; two or more give
            // route_change_multi_result.
            if (poiResult2List.size() == 1) {
                clientObj.put("intention", "route_change");
            } else {
                clientObj.put("intention", "route_change_multi_result");
            }
            // The change-address state and its source are added only when a source is given.
            if (!TextUtils.isEmpty(from)) {
                clientObj.put("state", "change_address");
                clientObj.put("change", from);
            }
            dataObj.put("client", clientObj);
            // Only the first three uids are sent: a list of five yields the uids at indexes 0 to
            // 2.
            ArrayList<String> poiUids = new ArrayList<>();
            //多Poi回家只需要前3个poi
            for (int i = 0; i < poiResult2List.size() && i < 3; i++) {
                PoiResult2 poiResult2 = poiResult2List.get(i);
                poiUids.add(poiResult2.uid);
            }
            JSONArray itemArray = new JSONArray(poiUids);
            JSONObject map_client_data = new JSONObject();
            map_client_data.put("type", "poi").put("dispAttr", 1).put("item", itemArray);
            // The map client data is embedded as a JSON string, not as a nested object.
            dataObj.put("map_client_data", map_client_data.toString());
            pgRoutePage = dataObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pgRoutePage;
    }

    @Override
    public void onPlanSelectRouteError() {
        // Speaks the error naming the target; statistics are recorded only when routeChangeInfo is
        // set and the target is home or company.
        String errorTTS = ViewInflater.getResources().getString(R.string.asr_rg_error_planing_select_route, targetName);
        AsrTaskUtils.speak(errorTTS);
        // 收藏poi点算路失败上报
        if (routeChangeInfo != null) {
            if (TextUtils.equals(targetType, "home")) {
                StatisticsManager.getInstance().onEvent("3.c.j.2.2",
                                              "2", getRequestType(), routeChangeInfo.hasMultiResult() ? "1" : "0");
            } else if (TextUtils.equals(targetType, "company")) {
                StatisticsManager.getInstance().onEvent("3.c.j.3.2",
                                              "2", getRequestType(), routeChangeInfo.hasMultiResult() ? "1" : "0");
            }
        }
    }

    @Override
    public void onSameDestination() {
        // Reads the current end node name and the remaining time from the route plan and route tab
        // data, resumes ASR, then speaks the name with the formatted travel and arrival times.
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");

        String endName = mRoutePlanModel.getEndNode().getName();
        // 时间
        Bundle bundle = new Bundle();
        RouteTabBundler.fill(bundle);
        RouteTabInfo info = RouteTabInfo.fromBundle(bundle);

        int totalTime = info.getRemainTime();
        String timeStr = NaviTextFormatter.formatTime(totalTime);

        String arriveTimeStr = ArrivalFormatter.formatArrival(totalTime);

        AsrManager.getInstance().onResume();
        speak("当前终点就是" + endName + "预计通行" + timeStr + arriveTimeStr);
    }

    @Override
    protected String buildChangeAddressData(String from) {
        // Same page fields as buildPoiListData but without place data; on a JSON error the partly
        // filled object is still returned as text.
        org.json.JSONObject dataObj = new org.json.JSONObject();
        try {
            dataObj.put("pgname", "RoutePage");
            dataObj.put("pgid", "");
            dataObj.put("pgtype", "light_navi");
            org.json.JSONObject clientObj = new JSONObject();
            clientObj.put("state", "change_address");
            clientObj.put("change", from);
            dataObj.put("client", clientObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataObj.toString();
    }


    /**
     * 切换poi展示并显示气泡
     */
    private void showPoiAtIndex(int poiIndex, boolean isNeedCenter) {
        // Does nothing when the index is negative or past the end of poiList.
        if (poiIndex >= 0 && poiList != null && poiIndex < poiList.size()) {
            BNMapController.getInstance().focusItem(4, poiIndex, true);
            // The same index is read from the converted list, so it must hold at least as many
            // entries as poiList.
            List<PoiInfo> poiInfoList = toSearchPoiList(poiList);
            PoiInfo poiInfo = poiInfoList.get(poiIndex);
            StringBuffer tips = new StringBuffer();
            // In the bubble data, routeCost comes from childId and poiUid from tagText, with an
            // empty string when the tag is missing.
            String poiDistance = poiInfo.childId;
            Bundle bundle = new Bundle();
            if (poiInfo.viewPoint != null) {
                Bundle mc = CoordUtils.getMcFromLatLngE6(
                        poiInfo.viewPoint.getLongitudeE6(), poiInfo.viewPoint.getLatitudeE6());
                bundle.putInt("poiMCx", mc.getInt("MCx"));
                bundle.putInt("poiMCy", mc.getInt("MCy"));
            }
            bundle.putString("poiUid", poiInfo.tagText == null ? "" : poiInfo.tagText);
            // A place without a name is labelled with a generic map-point text.
            bundle.putString("poiName",
                    TextUtils.isEmpty(poiInfo.name) ? "地图上的点" : poiInfo.name);
            bundle.putString("routeCost", poiDistance);
            bundle.putBoolean("isAdd", true);
            bundle.putBoolean("isFromGeo", false);
            bundle.putInt("showType", 0);
            bundle.putBoolean("isModDes", true);
            // 中心点
            bundle.putBoolean("isNeedCenter", isNeedCenter);
            bundle.putString("rightText", "修改为终点");
            bundle.putBoolean("isShowRightBtn", false);
            bundle.putInt("callBackType", 7);
            bundle.putInt("type", 6);
            // The bubble is centered on the place only for marker taps; the delayed default
            // selection passes false.
            LightNavManager.getInstance().showPoiBubble(bundle);
        }
    }
}
