/*
 * Turns a recognised voice command on the car route result screen into actions on the result card
 * and page, then answers through the voice session. handleVoiceResult compares voiceResult.order
 * with fixed command strings. If none match, it compares voiceResult.action for tab switching and
 * adding a via node. A command that matches nothing aborts the session. Route-preference commands
 * go through setRoutePreference, which stores the new value in PreferencePrefs and recalculates
 * the route when needed. A reply either aborts the session, speaks through speakMessage without
 * asking for more input, or, for a route that needs confirming, keeps listening.
 */
package com.baidu.baiduauto.route.car.voice;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.c.ThroughNodeHelper;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baiduauto.route.car.card.AutoCarScreenCard;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.mapframework.voice.sdk.VoiceRouteParams;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;

/**
 * 车联网 语音交互处理类
 */

public class CarRouteVoiceHandler {

    /**
     * Almost every command acts on this card: it checks for a failed route, reads the focused
     * route, starts navigation, and clears and recalculates routes.
     */
    private AutoCarResultCard resultCard;
    private AutoCarResultPage resultPage;
    private AutoCarScreenCard screenCard;

    public CarRouteVoiceHandler(AutoCarResultPage resultPage,
            AutoCarResultCard resultCard, AutoCarScreenCard screenCard) {
        this.resultPage = resultPage;
        this.resultCard = resultCard;
        this.screenCard = screenCard;
    }

    /**
     * This always returns an empty string, so the displayString of the route-confirm reply is
     * empty.
     */
    public String getPromptText(int type) {
        return "";
    }

    /**
     * The first matching branch wins, with order fields checked before action fields. voiceResult
     * is dereferenced without a null check.
     */
    public void handleVoiceResult(VoiceResult voiceResult) {
        if (TextUtils.equals(voiceResult.order, "open_navigate")) {
            // If the route failed, the session is not aborted; speakMessage answers with a spoken
            // refusal instead.
            if (!resultCard.isRouteFailed()) {
                // The focus index is reported one-based, so focus 0 is sent as "1".
                StatisticsManager.getInstance().onEvent("2.2", BNRoutePlaner.getInstance().getEntry()
                        + "", "2", "" + (resultCard.getCarFocus() + 1));
                logRouteAction(resultCard.getCarFocus());
                resultCard.startNavigation();
                // Aborting after navigation starts closes the voice session, so it does not keep
                // listening.
                VoiceSessionManager.getInstance().abort();
            } else {
                String tip = BaiduMapApplication.getInstance().getString(R.string.nav_voice_can_not_go_navi);
                speakMessage(tip);
            }
        } else if (TextUtils.equals(voiceResult.order, "start_light_navi")) {
            StatisticsManager.getInstance().onEvent("2.k.3.1");
            if (!resultCard.isRouteFailed()) {
                String tip = "";
                // When offline, the radar action is skipped, but the offline tip is still played
                // and the session is still aborted.
                if (RoutePreferenceUtil.isNetworkAvailable()) {
                    resultPage.onClickRada();
                    tip = BaiduMapApplication.getInstance().getString(R.string.nav_voice_go_lightnavi);
                } else {
                    tip = BaiduMapApplication.getInstance()
                            .getString(R.string.nav_voice_can_not_go_lightnavi_offline);
                }
                VoiceTtsPlayer.getInstance().playText(tip);
                VoiceSessionManager.getInstance().abort();
            } else {
                String prompt = BaiduMapApplication.getInstance().
                        getString(R.string.nav_voice_can_not_go_lightnavi);
                speakMessage(prompt);
            }
        } else if (TextUtils.equals(voiceResult.order, "prefer_quicker")) {
            // Each preference command passes one fixed value; setRoutePreference may add the 0x20
            // bit to it.
            setRoutePreference(256);
        } else if (TextUtils.equals(voiceResult.order, "prefer_shorter")) {
            setRoutePreference(128);
        } else if (TextUtils.equals(voiceResult.order, "avoid_congestion")) {
            setRoutePreference(16);
        } else if (TextUtils.equals(voiceResult.order, "prefer_no_highway")) { //不走高速
            setRoutePreference(4);
        } else if (TextUtils.equals(voiceResult.order, "prefer_highway")) { //走高速
            setRoutePreference(512);
        } else if (TextUtils.equals(voiceResult.order, "recommend_route")) { //推荐路线
            setRoutePreference(1);
        } else if (TextUtils.equals(voiceResult.order, "route")) {
            // With needConfirm 0 the chosen route is navigated at once; otherwise it is only
            // focused and the user is asked to confirm. An index outside 0..2 is logged but
            // ignored, and the session stays open.
            if (voiceResult.needConfirm == 0) {
                int index = voiceResult.index;
                logRouteAction(index);
                StatisticsManager.getInstance().onEvent("2.k.3", "" + index, "1", null);
                if (index >= 0 && index <= 2) {
                    resultCard.navigateRoute(index);
                    VoiceSessionManager.getInstance().abort();
                }
            } else {
                int index = voiceResult.index;
                StatisticsManager.getInstance().onEvent("2.k.3", "" + index, "2", null);
                if (index >= 0 && index <= 2) {
                    resultCard.focusRoute(index);
                    Resources resource = AppContext.getAppContext().getResources();
                    String type = RoutePreferenceUtil.getRouteLabel(index);
                    // This drops the two-character suffix before the label goes into the TTS
                    // template, so "推荐路线" becomes "推荐".
                    if (!TextUtils.isEmpty(type) && type.endsWith("路线")) {
                        type = type.substring(0, type.length() - 2);
                    }
                    // needVoiceInput(true) keeps the session listening so the user can confirm the
                    // focused route.
                    VoiceIntentResponse response = new VoiceIntentResponse.Builder(). //
                            needVoiceInput(true).
                            success(true).
                            ttsString(resource.getString(R.string.nav_voice_select_index, type)).
                            displayString(getPromptText(0)).build();
                    VoiceSessionManager.getInstance().handleIntentResponse(response);
                }
            }
        } else if (TextUtils.equals(voiceResult.order, "personalize_route")) {
            // If any via point already exists, personalisation is refused with a spoken tip.
            int viaCnt = JNIGuidanceControl.getInstance().getViaCnt();
            if (viaCnt >= 1) {
                String tip = BaiduMapApplication.getInstance().getString(R.string.nav_voice_has_via_cnt);
                speakMessage(tip);
            } else if (voiceResult.goRoads != null) {
                String road = voiceResult.goRoads.get(0);
                StatisticsManager.getInstance().onEvent("2.k.1", "1", road, null);
                resultCard.personalizeRoute(2, 1, road);
            } else if (voiceResult.avoidRoads != null) {
                String road = voiceResult.avoidRoads.get(0);
                StatisticsManager.getInstance().onEvent("2.k.1", "2", road, null);
                resultCard.personalizeRoute(1, 1, road);
            } else {
                VoiceSessionManager.getInstance().abort();
            }
        } else if (VoiceRouteParams.SWITCH_TAB.equals(voiceResult.action)) {
            // These two branches test voiceResult.action, not order.
            ThroughNodeHelper.switchTab(voiceResult.index, resultCard);
        } else if (VoiceRouteParams.ADD_VIA_NODE.equals(voiceResult.action)) {
            // The entry type is set before the node is added, and the card is flagged as
            // voice-driven afterwards.
            NaviLauncher.getInstance().setEntryType(34);
            ThroughNodeHelper.addThroughNodeByVoice(voiceResult);
            resultCard.setFromVoice(true);
        } else {
            VoiceSessionManager.getInstance().abort();
        }
    }

    //统计路线选择操作，仅在请求类型为 38 时上报
    private void logRouteAction(int carFocus) {
        // Only request source 38 is logged, and only when extras exist. A user_action of 1 is
        // reported as 2; any other value, including a missing key, is reported as 1.
        if (NavSessionHolder.getInstance().getRequestSource() == 38) {
            Bundle bundle = NavSessionHolder.getInstance().getRequestExtras();
            int userAction = 0;
            if (bundle != null) {
                if (bundle.getInt("user_action", 0) == 1) {
                    userAction = 2;
                } else {
                    userAction = 1;
                }
                StatisticsManager.getInstance().onEvent("2.k.1.4", "" + (carFocus + 1), "" + userAction, null);
            }
        }
    }

    /**
     * 设置路线偏好
     *
     * @param prefer
     */
    private void setRoutePreference(int prefer) {
        // The raw preference is logged before the 0x20 bit is possibly added.
        StatisticsManager.getInstance().onEvent("2.k.2", "" + prefer, null, null);
        // When offline with plan mode 2, the preference is left unchanged and only a spoken tip is
        // given.
        if (RoutePreferenceUtil.isOfflineState() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            String tip = BaiduMapApplication.getInstance()
                    .getString(R.string.nav_voice_off_line_prefer_change);
            speakMessage(tip);
        } else {
            // 保留当前偏好中的 0x20 位
            int avoidBridge = (PreferencePrefs.getInstance().getPreferValue() & 0x20)
                    != 0 ? (prefer |
                    0x20) : prefer;
            // The comparison reads the old value, so it must run before setPreferValue overwrites
            // it.
            boolean isPreferChange = avoidBridge != PreferencePrefs.getInstance().getPreferValue();
            PreferencePrefs.getInstance().setPreferValue(avoidBridge);
            if (isPreferChange) {
                // A changed preference always clears the route and recalculates it.
                resultCard.clearRoute();
                resultCard.calculateRoute(true);
            } else {
                // With the preference unchanged, a failed route is still recalculated; otherwise
                // the current route is kept.
                if (resultCard.isRouteFailed()) {
                    resultCard.clearRoute();
                    resultCard.calculateRoute(true);
                } else {
                    resultCard.keepCurrentRoute();
                    // Answered as a change is, so the session goes on listening.
                    resultCard.speakPreferChanged();
                }
            }
        }
    }

    /**
     * Unlike the route-confirm reply, this sets needVoiceInput to false, so it only speaks msg and
     * asks for no further input.
     */
    private void speakMessage(String msg) {
        VoiceIntentResponse response = new VoiceIntentResponse.Builder().success(true) //
                .needVoiceInput(false).ttsString(msg).build();
        VoiceSessionManager.getInstance().handleIntentResponse(response);
    }
}
