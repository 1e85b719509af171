/*
 * Turns recognized voice commands on the route result page into page actions: starting navigation,
 * entering the route radar, selecting a route by index, recalculating with a preference, or
 * recalculating around a named road. onVoiceResult dispatches by command string. Each
 * recalculation sets the mode field, hands a search parameter to the page and registers for
 * CalcResultEvent. onEvent then replies according to mode, unregisters and resets mode to DEFAULT.
 * Replies that keep listening attach buildRouteInfoJson output describing the current routes; the
 * others stop the AsrManager listener or speak a tip that ends listening.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.voice;

import com.baidu.navisdk.asr.AsrManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.R;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.core.eventbus.events.CalcResultEvent;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.searchparam.RouteSearchParam2;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.view.RouteResultController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ugc.VoiceResult2;
import com.baidu.navisdk.version.StatisticsManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceModuleImpl implements EventBus2.EventListener2, VoiceModule {

    /**
     * Records which recalculation a pending CalcResultEvent belongs to; with DEFAULT, result codes
     * 0 and 1 produce no reply in onEvent.
     */
    enum Mode {
        DEFAULT, PREFER, PERSONALIZE
    }

    /**
     * Set just before a route request and reset to DEFAULT after any CalcResultEvent is handled.
     */
    private Mode mode = Mode.DEFAULT;
    private RouteResultPage page;
    private RouteResultController controller;

    public VoiceModuleImpl(RouteResultPage page, RouteResultController controller) {
        this.page = page;
        this.controller = controller;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onVoiceResult(VoiceResult2 voiceResult) {
        // TextUtils.equals tolerates a null command, and a command matching no branch falls
        // through with no reply and without stopping the listener.
        if (TextUtils.equals(voiceResult.command, "open_navigate")) {
            // The selected route index is reported 1-based, so index 0 is sent as "1".
            StatisticsManager.getInstance().onEvent("2.2", "" + BNRoutePlaner.getInstance().getEntry(), "2", (page.getSelectedRouteIndex() + 1) + "");
            handleOpenNavigate();
        } else if (TextUtils.equals(voiceResult.command, "start_light_navi")) {
            handleLightNavi();
        } else if (TextUtils.equals(voiceResult.command, "prefer_quicker")) {
            // Each preference command passes a fixed flag value to applyPreference, which may OR
            // in 0x20 before comparing it with the stored preference.
            applyPreference(256);
        } else if (TextUtils.equals(voiceResult.command, "prefer_shorter")) {
            applyPreference(128);
        } else if (TextUtils.equals(voiceResult.command, "avoid_congestion")) {
            applyPreference(16);
        } else if (TextUtils.equals(voiceResult.command, "prefer_no_highway")) {
            applyPreference(4);
        } else if (TextUtils.equals(voiceResult.command, "prefer_highway")) {
            applyPreference(512);
        } else if (TextUtils.equals(voiceResult.command, "recommend_route")) {
            applyPreference(1);
        } else if (TextUtils.equals(voiceResult.command, "route")) {
            handleRouteIndex(voiceResult);
        } else if (TextUtils.equals(voiceResult.command, "personalize_route")) {
            handlePersonalize(voiceResult);
        }
    }

    /**
     * 处理个性化路算
     *
     * @param voiceResult 语音结果
     */
    private void handlePersonalize(VoiceResult2 voiceResult) {
        // 有途经点时不支持个性化路线
        if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
            // A request with one or more via points gets a spoken refusal and no recalculation.
            showVoiceTip("添加途经点后不支持该功能");
            return;
        }
        if (page.getPageType() == PageType.FUTURE_TRAVEL) {
            showVoiceTip("该页面不支持个性化路线，请点击返回按钮，再重新发起指令。");
            return;
        }

        // Road names take precedence over alternate names, and only the first element of the
        // chosen list is used; the branches differ only in statistics tag and user_action (2
        // versus 1). With both lists null, listening stops with no spoken reply.
        if (voiceResult.roadNames != null) {
            selectPersonalizedRoad(voiceResult.roadNames.get(0), "1", 2);
        } else if (voiceResult.alternateRoadNames != null) {
            selectPersonalizedRoad(voiceResult.alternateRoadNames.get(0), "2", 1);
        } else {
            AsrManager.getInstance().stopListening();
        }
    }

    /**
     * 选择个性化道路
     *
     * @param roadName  道路名
     * @param statics   统计
     * @param userAction 动作
     */
    private void selectPersonalizedRoad(String roadName, String statics, int userAction) {
        StatisticsManager.getInstance().onEvent("2.k.1", statics, roadName, null);
        // The road name, user_action and place_type 1 travel to the route request as extra data on
        // the current search parameter.
        Bundle extra = new Bundle();
        extra.putInt("user_action", userAction);
        extra.putInt("place_type", 1);
        extra.putString("place_name", roadName);
        RouteSearchParam2 searchParam = currentSearchParam();
        // When the page has no route parameter, the extras are dropped and acceptRouteData still
        // receives null.
        if (searchParam != null) {
            searchParam.setExtraData(extra);
            // Entry 38 is the same value that reportSelectRoute and reportCalcResult test on
            // BNRoutePlaner's entry before sending statistics.
            searchParam.setEntry(38);
        }
        // Mode is set before the request so that onEvent routes the result to respondPersonalize
        // or respondPersonalizeWithoutSuccess.
        mode = Mode.PERSONALIZE;
        page.acceptRouteData(searchParam);
        // The registration lasts for one result only, because onEvent unregisters after the first
        // CalcResultEvent it handles.
        EventBus2.getInstance().register(this, CalcResultEvent.class, new Class[] {});
    }

    /**
     * 处理切换路线
     *
     * @param voiceResult 语音结果
     */
    private void handleSwitchRoute(VoiceResult2 voiceResult) {
        // Reached only from future-travel pages through handleRouteIndex; state 0 gets a refusal
        // tip, any other state selects the route and confirms aloud.
        if (voiceResult.state == 0) {
            showVoiceTip("该页面不支持导航，请点击返回按钮，再重新发起导航");
        } else {
            StatisticsManager.getInstance().onEvent("2.k.3", voiceResult.index + "", "2", null);
            controller.selectRoute(voiceResult.index);
            // 播报语音切换成功
            showVoiceTip("切换成功");
        }
    }

    /**
     * 处理路线index
     *
     * @param voiceResult 语音结果
     */
    private void handleRouteIndex(VoiceResult2 voiceResult) {
        int index = voiceResult.index;
        // Only indexes 0 to 2 are acted on; index 3 or -1, for example, returns with no reply and
        // leaves listening as it was.
        if ((index < 0) || (index > 2)) {
            return;
        }

        if (page.getPageType() == PageType.FUTURE_TRAVEL) {
            handleSwitchRoute(voiceResult);
        } else {
            // 选中index对应的路线
            controller.selectRoute(index);
            // State 0 starts navigation straight away and stops listening; any other state asks
            // whether to navigate and keeps listening, uploading route info with context 0.
            if (voiceResult.state == 0) {
                StatisticsManager.getInstance().onEvent("2.k.3", index + "", "1", null);
                // 唤醒导航
                handleOpenNavigate();
                AsrManager.getInstance().stopListening();
            } else {
                StatisticsManager.getInstance().onEvent("2.k.3", index + "", "2", null);
                // TTS询问是否开始导航
                RouteInfo response = new RouteInfo.Builder().setContinueListening(true).setPlayTts(true).setContent("切换成功，需要导航么？")
                                                            .setUploadInfo(buildRouteInfoJson(0)).build();
                VoiceManager2.getInstance().onRoute(response);
            }
        }
    }

    /**
     * 处理轻导航
     */
    private void handleLightNavi() {
        // Future-travel pages and pages still loading get a refusal tip; otherwise an online route
        // turns off route animation and announces the radar, while an offline route announces that
        // it is unsupported, and both cases stop listening.
        if (page.getPageType() == PageType.FUTURE_TRAVEL) {
            showVoiceTip("该页面不支持导航，请点击返回按钮，再重新发起导航");
        } else {
            StatisticsManager.getInstance().onEvent("2.k.3.1");
            if (page.getPageState() != PageState.LOADING) {
                String toast;
                // 轻导航
                if (RouteDataManager.isOnlineRoute()) {
                    page.setRouteAnimation(false);
                    toast = "已进入路线雷达";
                } else {
                    toast = "离线算路不支持进入路线雷达";
                }
                TTSPlayerControl.playXDTTSText(toast, 0);
                AsrManager.getInstance().stopListening();
            } else {
                showVoiceTip("当前无法开启雷达");
            }
        }
    }

    /**
     * 处理打开导航
     */
    private void handleOpenNavigate() {
        // Navigation is refused on future-travel pages and while the page is loading.
        if (page.getPageType() == PageType.FUTURE_TRAVEL) {
            showVoiceTip("该页面不支持导航，请点击返回按钮，再重新发起导航");
        } else if (page.getPageState() != PageState.LOADING) {
            reportSelectRoute(page.getSelectedRouteIndex());
            // True only when RouteResultPageController has not yet loaded a route and the
            // phone-state declaration has not been shown.
            boolean isFirstDeclare = !RouteResultPageController.getInstance().isRouteLoaded() && !BNSettingManager.isPhoneStateDeclareShow();
            page.showRouteEntry(4, isFirstDeclare);
            AsrManager.getInstance().stopListening();
        } else {
            showVoiceTip("当前无法进行导航");
        }
    }

    @Override
    public String getRouteInfoJson() {
        // Passing -1 leaves the "context" field out of the JSON.
        return buildRouteInfoJson(-1);
    }

    @Override
    public void registerEvent() {
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);
    }

    /**
     * 当前算路的路线参数
     *
     * @return 路线参数
     */
    private RouteSearchParam2 currentSearchParam() {
        // Checks both page and route parameter, returning null if either is missing.
        if (page != null && page.getRouteParam() != null) {
            return page.getRouteParam().getSearchParam();
        }
        return null;
    }

    /**
     * 应用偏好
     *
     * @param prefer 偏好枚举值
     */
    private void applyPreference(int prefer) {
        StatisticsManager.getInstance().onEvent("2.k.2", prefer + "", null, null);
        // Refused only when the current route is not online and the route plan mode setting equals
        // 2; either condition alone lets the request proceed.
        if (!RouteDataManager.isOnlineRoute() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            showVoiceTip("离线算路，该功能不支持");
            return;
        }
        int fixedPrefer = adjustPreferWithFlag(prefer);
        // A changed value is saved before the request. An unchanged value is requested again
        // unless the page is loading, in which case the current preference and route count are
        // only spoken.
        if (isPreferChanged(fixedPrefer)) {
            PreferencePrefs.getInstance().setPreferValue(fixedPrefer);
            requestPreferRoute(fixedPrefer);
        } else {
            if (page.getPageState() != PageState.LOADING) {
                requestPreferRoute(fixedPrefer);
            } else {
                showPreferTts();
            }
        }
    }

    private void requestPreferRoute(int prefer) {
        mode = Mode.PREFER;
        // Uses getCurrentRouteParam rather than currentSearchParam, then sets entry 24 and the
        // preference before the page recalculates.
        RouteSearchParam2 searchParam = page.getCurrentRouteParam();
        searchParam.setEntry(24);
        searchParam.setPrefer(prefer);
        page.acceptRouteData(searchParam);
        EventBus2.getInstance().register(this, CalcResultEvent.class, new Class[] {});
    }

    /**
     * 调整偏好参数
     *
     * @param prefer 偏好设置
     * @return 偏好值
     */
    private int adjustPreferWithFlag(int prefer) {
        // 当前偏好带0x20标志时保留该标志
        if ((PreferencePrefs.getInstance().getPreferValue() & 0x20) != 0) {
            // Example: stored value 0x21 and command value 256 give 256 | 0x20 = 288.
            prefer = prefer | 0x20;
        }
        return prefer;
    }

    /**
     * 判断偏好改变
     *
     * @return true：偏好从xx改为xx
     */
    private boolean isPreferChanged(int prefer) {
        // Compares the adjusted value, so a stored 288 and a command of 256 (adjusted to 288)
        // count as unchanged.
        return prefer != PreferencePrefs.getInstance().getPreferValue();
    }

    /**
     * 偏好播报
     */
    private void showPreferTts() {
        String tts = PreferNames.getInstance().getPreferWords();
        RouteInfo.Builder response = new RouteInfo.Builder();
        int counts = RouteDataManager.getRouteCount();
        Resources resource = ViewInflater.getResources();
        String content;
        String uploadInfo;
        // One route uses the single-route string with context 0; any other count, including 0,
        // uses the multi-route string with the count and context 1.
        if (counts == 1) {
            content = resource.getString(R.string.nav_voice_change_prefer_single, tts);
            uploadInfo = buildRouteInfoJson(0);
        } else {
            content = resource.getString(R.string.nav_voice_change_prefer_multi, tts, counts);
            uploadInfo = buildRouteInfoJson(1);
        }
        response.setContinueListening(true).setPlayTts(true).setContent(content).setUploadInfo(uploadInfo);
        VoiceManager2.getInstance().onRoute(response.build());
    }

    private void showVoiceTip(String tips) {
        // An empty tip stops listening silently; otherwise the tip is spoken and listening ends.
        if (TextUtils.isEmpty(tips)) {
            AsrManager.getInstance().stopListening();
        } else {
            RouteInfo response = new RouteInfo.Builder().setPlayTts(true).setContinueListening(false).setContent(tips).build();
            VoiceManager2.getInstance().onRoute(response);
        }
    }

    /**
     * 构建upload内容
     * 例：【
     * "pgname": "RoutePage",
     * "pgid": "RouteResultScene",
     * "pgtype":"car_result",
     * "route_session_id":""，
     * "route_list": [{
     * "route_label_name":"驾车方案一",
     * "route_md5":"xxxxxxxxxxxxxxxxx",
     * "distance": 30704,
     * "duration": 5112,
     * "mrsl": 1,
     * }}】
     *
     * @return upload内容
     */
    public static String buildRouteInfoJson(int context) {
        // Page-level fields come first, then one entry per route in route_list.
        JSONObject jsonObject = new JSONObject();
        try {
            // 页面信息
            jsonObject.put("pgname", "RoutePage");
            jsonObject.put("pgid", "RouteResultScene");
            jsonObject.put("pgtype", "car_result");
            jsonObject.put("route_session_id", "");

            // 路线信息
            JSONArray routeArray = new JSONArray();
            Cars cars = RouteDataManager.getCars();
            for (int i = 0; i < RouteDataManager.getRouteCount(); i++) {
                JSONObject route = new JSONObject();
                route.put("route_label_name", RouteDataManager.getRouteLabelName(cars, i));
                route.put("distance", RouteDataManager.getDistance(cars, i));
                route.put("duration", RouteDataManager.getDuration(cars, i));
                route.put("mrsl", RouteDataManager.getMrsl(cars, i));
                Cars.Content.Routes routes = RouteDataManager.getCars().getContent().getRoutes(i);
                // route_md5 is added only when the route carries one, so entries may lack that
                // key.
                if (routes != null && routes.hasRouteMd5()) {
                    String routeMd5 = routes.getRouteMd5();
                    route.put("route_md5", routeMd5);
                }
                routeArray.put(route);
            }
            jsonObject.put("route_list", routeArray);

            // 扩展字段
            if (context != -1) {
                jsonObject.put("context", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private int getStatisticsAction() {
        int regularAction = BNRoutePlaner.getInstance().getRoutePlanModel().getRegularInfo().getAction();
        // A regular-info action of 1 maps to 2; every other value maps to 1.
        return (regularAction == 1) ? 2 : 1;
    }

    /**
     * 路线选中
     *
     * @param index 选中的index
     */
    private void reportSelectRoute(int index) {
        // Statistics are sent only when the planner's entry is 38, which selectPersonalizedRoad
        // sets on its request.
        if (BNRoutePlaner.getInstance().getEntry() == 38) {
            int action = getStatisticsAction();
            StatisticsManager.getInstance().onEvent("2.k.1.4", (index + 1) + "", action + "", null);
        }
    }

    /**
     * Sends the success event with the route count, or the failure event, and only for entry 38.
     */
    private void reportCalcResult(boolean succ, int routeCount) {
        if (BNRoutePlaner.getInstance().getEntry() == 38) {
            int action = getStatisticsAction();
            if (succ) {
                StatisticsManager.getInstance().onEvent("2.k.1.3", action + "", routeCount + "", null);
            } else {
                StatisticsManager.getInstance().onEvent("2.k.1.2", action + "", null, null);
            }
        }
    }

    @Override
    public void onEvent(Object object) {
        // Other event objects are ignored and leave both registration and mode unchanged.
        if (object instanceof CalcResultEvent) {
            CalcResultEvent bean = (CalcResultEvent) object;
            // Result 0 takes the result-announcing path, 1 the failure path, and any other code
            // just stops listening.
            switch (bean.getResult()) {
                case 0:
                    if (mode == Mode.PREFER) {
                        showPreferResult();
                    } else if (mode == Mode.PERSONALIZE) {
                        respondPersonalize();
                    }
                    break;
                case 1:
                    if (mode == Mode.PREFER) {
                        showCalcFailed();
                    } else if (mode == Mode.PERSONALIZE) {
                        respondPersonalizeWithoutSuccess();
                    }
                    break;
                default:
                    AsrManager.getInstance().stopListening();
                    break;
            }
            ((EventBusImpl) EventBus2.getInstance()).unregister(this);
            mode = Mode.DEFAULT;
        }
    }

    /**
     * 展示偏好算路结果
     */
    private void showPreferResult() {
        String tts = PreferNames.getInstance().getPreferWords();
        RouteInfo.Builder response = new RouteInfo.Builder();
        int counts = RouteDataManager.getRouteCount();
        Resources resource = ViewInflater.getResources();
        String content;
        String uploadInfo;
        // 路线个数为1，tts播报偏好；多条时播报路线条数
        if (counts == 1) {
            content = resource.getString(R.string.nav_voice_change_prefer_single, tts);
            uploadInfo = buildRouteInfoJson(0);
        } else {
            content = resource.getString(R.string.nav_voice_change_prefer_multi, tts, counts);
            uploadInfo = buildRouteInfoJson(1);
        }
        response.setContinueListening(true).setPlayTts(true).setContent(content).setUploadInfo(uploadInfo);
        VoiceManager2.getInstance().onRoute(response.build());
    }

    /**
     * 算路失败
     */
    private void showCalcFailed() {
        showVoiceTip("算路失败，请稍后重试");
    }

    /**
     * 播报个性化路线结果
     */
    private void respondPersonalize() {
        Bundle extras = new Bundle();
        // The current tip height is passed as the type to getRouteInfoInUniform, which fills
        // extras; missing keys default to empty content and false.
        int type = controller.getCurrentTipHeight();
        BNRouteGuider.getInstance().getRouteInfoInUniform(5, type, extras);
        String content = "";
        if (extras.containsKey("usVoiceContent")) {
            content = extras.getString("usVoiceContent");
        }
        boolean success = false;
        if (extras.containsKey("bVoiceFixSucc")) {
            success = extras.getBoolean("bVoiceFixSucc");
        }
        RouteInfo.Builder response = new RouteInfo.Builder();
        // Success with content keeps listening, uploads route info and reports success with the
        // route count. Failure with content speaks it as a tip that ends listening and reports
        // failure. Empty content in either case logs and stops listening.
        if (success) {
            if (TextUtils.isEmpty(content)) {
                NavLogUtils.logDebug("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrManager.getInstance().stopListening();
            } else {
                String uploadInfo;
                int routeCount = RouteDataManager.getRouteCount();
                response.setPlayTts(true).setContent(content).setContinueListening(true);
                // One route uploads context 0; any other count uploads context 1.
                if (routeCount == 1) {
                    uploadInfo = buildRouteInfoJson(0);
                } else {
                    uploadInfo = buildRouteInfoJson(1);
                }
                response.setUploadInfo(uploadInfo);
                VoiceManager2.getInstance().onRoute(response.build());
                reportCalcResult(true, routeCount);
            }
        } else {
            if (TextUtils.isEmpty(content)) {
                NavLogUtils.logDebug("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrManager.getInstance().stopListening();
            } else {
                showVoiceTip(content);
                reportCalcResult(false, 0);
            }
        }
    }

    /**
     * 播报个性化路算失败
     */
    private void respondPersonalizeWithoutSuccess() {
        Bundle extras = new Bundle();
        int type = controller.getCurrentTipHeight();
        // Same lookup as respondPersonalize, but only the content is used and no statistics are
        // sent.
        BNRouteGuider.getInstance().getRouteInfoInUniform(5, type, extras);
        String content = "";
        if (extras.containsKey("usVoiceContent")) {
            content = extras.getString("usVoiceContent");
        }
        // Empty content makes showVoiceTip stop listening without speaking.
        showVoiceTip(content);
    }
}
