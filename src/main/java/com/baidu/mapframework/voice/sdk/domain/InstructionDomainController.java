/*
 * Carries out map and device commands from lbs_instruction results, branching first on intent
 * (open, close, ask, order) and then on the server or action field. Each branch may call a
 * VoiceCommands operation, open a URL, or hand the result to the top page, and it sets
 * responseText. At the end, a non-empty responseText is spoken and the voice panel is refreshed.
 * Many servers only yield the not-supported reply, and results of other domains reach only the
 * base hook.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.baidumaps.scheme.HomeAddressHandler;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceCommands;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;

public class InstructionDomainController extends BaseDomainController {

    /**
     * Public, unlike the other server names; dispatchVoiceResult in the base class tests the same
     * literal.
     */
    public static final String VOICE_TAG_SERVER = "voice_tag";
    private static final String E_DOG_SERVER = "e-dog";
    private static final String RANGEFINDER_SERVER = "rangefinder";
    private static final String MY_LOCATION_SERVER = "my_location";
    private static final String TRACK_LIST_SERVER = "track_list";
    private static final String VIPCAR_SERVER = "vipcar";
    private static final String TAXI_SERVER = "taxi";
    private static final String EXPRESS_SERVER = "express";
    private static final String VIOLATION_SERVER = "violation";
    private static final String ADVERT_SERVER = "advert";
    private static final String OPEN_API_SERVER = "openApi";
    private static final String COM_ENTITY_SERVER = "comEntity";
    private static final String TRAFFIC_SERVER = "traffic";
    private static final String WAKEUP_SERVER = "wakeup";
    private static final String VOICE_HELP_SERVER = "voice_help";
    private static final String VOICE_SET_SERVER = "voice_set";
    private static final String MY_FAVORITE_SERVER = "my_favorite";
    private static final String QUIT_MAP_ACTION = "quit_map";
    private static final String PARTIAL_EFFECT_ORDER = "partial_effect";
    private static final String VOLUME_SERVER = "volume";
    private static final String BRIGHTNESS_SERVER = "brightness";
    private static final String WEATHER_DAY_SERVER = "weather_day";
    private static final String WEATHER_WEEK_SERVER = "weather_week";
    private static final String VEHICLE_LIMIT_SERVER = "vehicle_limit";
    private static final String EXIT_VOICE_PAGE_SERVER = "exit_voice_page";


    public InstructionDomainController(VoiceResult controller) {
        super(controller);
    }

    @Override
    public void handleVoiceResult() {
        // 1.先拿到domain做区分
        // 2.根据domain内的intent去做第二层区分
        // 3.各种action
        String responseText = "";
        // A null voiceResult, or a domain other than lbs_instruction, skips straight to the base
        // hook.
        if (voiceResult != null) {
            String domain = voiceResult.domain;
            if ("lbs_instruction".equals(domain)) {
                VoiceLogger.logDebug("lbs_instruction" + ' ' + "intent = " + voiceResult.intent);
                String intent = voiceResult.intent;
                String server = voiceResult.server;
                // intent is dereferenced directly, so an lbs_instruction result must carry a
                // non-null intent.
                if (intent.equals("open")) {
                    if (E_DOG_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (RANGEFINDER_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (MY_LOCATION_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (TRACK_LIST_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (VOICE_SET_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (VIPCAR_SERVER.equals(server)
                            || TAXI_SERVER.equals(server)
                            || EXPRESS_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (VIOLATION_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (TRAFFIC_SERVER.equals(server)) {
                        responseText = "已为您打开路况";
                        // Traffic on/off passes the whole result along with the flag. The reply is
                        // set before the command runs but is spoken only at the end.
                        VoiceCommands.handleRoadConditionResult(true, voiceResult);
                    } else if (WAKEUP_SERVER.equals(server)) {
                        responseText = "正在打开语音唤醒";
                        // The wake-up and favorites commands take no part of the result.
                        VoiceCommands.setVoiceWakeUp(true);
                    } else if (MY_FAVORITE_SERVER.equals(server)) {
                        responseText = "正在打开收藏夹";
                        VoiceCommands.openAutoFavoritePage();
                    } else if (VOICE_HELP_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (ADVERT_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (OPEN_API_SERVER.equals(server)) {
                        // The openApi server opens openUrl through HomeAddressHandler on the
                        // container activity. On success responseText stays empty, so nothing is
                        // spoken at the end; instead ttsTips, if any, is played from a looper task
                        // built with 100.
                        boolean flag = new HomeAddressHandler().handleUrl(TaskManagerFactory
                                        .getTaskManager().getContainerActivity(),
                                voiceResult.openUrl);
                        if (flag) {
                            // With no ttsTips after a successful open, nothing is spoken at all.
                            if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                                LooperTask voiceLoop = new LooperTask(100) {
                                    @Override
                                    public void run() {
                                        VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
                                        VoiceViewManager.getInstance().refreshView();
                                    }
                                };
                                LooperManager.executeTask(Module.VOICE_MODULE,
                                        voiceLoop,
                                        ScheduleConfig.forData());
                            }
                        } else {
                            // A URL the handler rejects gets the not-supported reply.
                            responseText = "暂不支持该查询";
                        }
                    } else {
                        responseText = "暂不支持该查询";
                    }
                } else if (intent.equals("close")) {
                    // close handles only traffic and wakeup; any other server leaves responseText
                    // empty, so the close is silent.
                    if (TRAFFIC_SERVER.equals(server)) {
                        responseText = "已为您关闭路况";
                        VoiceCommands.handleRoadConditionResult(false, voiceResult);
                    } else if (WAKEUP_SERVER.equals(server)) {
                        responseText = "正在关闭语音唤醒";
                        VoiceCommands.setVoiceWakeUp(false);
                    }
                } else if (intent.equals("ask")) {
                    if (WEATHER_DAY_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (WEATHER_WEEK_SERVER.equals(server)) {
                        responseText = "暂不支持该查询";
                    } else if (VEHICLE_LIMIT_SERVER.equals(server)) {
                        // The spoken reply is the server's answer text; an empty answer is not
                        // spoken.
                        responseText = voiceResult.answer;
                    } else {
                        responseText = "暂不支持该查询";
                    }
                } else if (intent.equals("order")) {
                    // The steps of an order result are not exclusive: they are checked one after
                    // another, so one result can, for example, quit to home, show a particle icon
                    // and adjust volume. ttsTips is the default reply.
                    if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                        responseText = voiceResult.ttsTips;
                    }
                    // quit_map is checked on action, partial_effect on the order field, and
                    // volume, brightness, zoom, newbie_task and voice_tag on server.
                    if (QUIT_MAP_ACTION.equals(voiceResult.action)) {
                        VoiceCommands.goToHome();
                    }
                    if (PARTIAL_EFFECT_ORDER.equals(voiceResult.order)) {
                        VoiceCommands.onParticleIcon(voiceResult.particleIcon);
                    }
                    // Volume and brightness change only when isMultiple is 0.
                    if (voiceResult.isMultiple == 0) {
                        if (VOLUME_SERVER.equals(voiceResult.server)) {
                            VoiceCommands.adjustVolume(voiceResult);
                        }
                        if (BRIGHTNESS_SERVER.equals(voiceResult.server)) {
                            VoiceCommands.adjustBrightness(voiceResult);
                        }
                    }
                    //地图缩放
                    if ("zoom".equals(voiceResult.server)) {
                        // Zoom returns early, so no reply is spoken, the panel is not refreshed
                        // and the base hook is skipped.
                        VoiceCommands.adjustMapZoom(voiceResult);
                        return;
                    }
                    //新手任务
                    if ("newbie_task".equals(voiceResult.server)) {
                        // Overrides any ttsTips reply with the not-supported message.
                        responseText = "暂不支持该查询";
                    }
                    //交给当前页面处理voice_tag
                    if (VOICE_TAG_SERVER.equals(voiceResult.server)) {
                        // voice_tag results go to the top page, which may click a tagged view. The
                        // voice session is then stopped and resumed, and, as with zoom, the
                        // closing reply and the base hook are skipped.
                        dispatchVoiceResult(voiceResult);
                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                        return;
                    }
                } else {
                    responseText = "暂不支持该查询";
                }
                // Every lbs_instruction branch except the two early returns reaches this step.
                if (!TextUtils.isEmpty(responseText)) {
                    VoiceTtsPlayer.getInstance().playText(responseText);
                    VoiceViewManager.getInstance().refreshView();
                }
            }
        }
        super.handleVoiceResult();
    }

    /**
     * True only for the three listed page names; a null pgName throws, since a String switch calls
     * hashCode on it.
     */
    public static boolean isSupportedPage(VoiceResult controller) {
        switch (controller.pgName) {
            case "RoutePage":
            case "AutoSelectPointPage":
            case "POIListPage":
                return true;
            default:
                return false;
        }
    }


    private void handleComRequest(ComRequest comRequest, VoiceResult controller) throws Exception {

    }
}
