/*
 * Turns voice-feature user actions and recognition milestones into named statistics events, all
 * sent through the ControlLogStatistics singleton. Every method is static and keeps no state. Most
 * call addLog with a fixed event name. The rest build a small JSONObject of arguments, or take one
 * from the caller, and call addLogWithArgs. A JSONException from building arguments is caught
 * inside the method, so callers never handle it; in most of those methods the event is then not
 * sent. The two switch-state methods read the current setting from GlobalConfig when called, so
 * the methods need no call order.
 */
package com.baidu.mapframework.voice.sdk;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音模块统计场景
 */
public class VoiceStatLog {


    // 采用点击按钮触发录音
    public static final String RECORD_BY_CLICK = "1";
    // 点击麦克风关闭录音
    public static final String MICROPHONE_CLOSE = "0";

    // 手机摇一摇state
    public static final String SHAKE_STATE_KEY = "state";

    // 页面加载成功
    public static final String STEP_PAGE_LOADED = "0";
    // 开始录音
    public static final String STEP_START_RECORD = "1";
    // 上传录音数据
    public static final String STEP_UPLOAD_RECORD = "3";
    // 语义解析
    public static final String STEP_SEMANTIC_PARSE = "4";
    // 百度导航创建中
    public static final String STEP_NAVI_CREATING = "5";

    /**
     * 记录语音识别成功打点
     */
    public static void logPaneRecognizeSuccess() {
        // The event name carries the VoicePane prefix, while logPageRecognizeSuccess sends
        // VoicePG.voicereqsuc, so recognition success on the panel and on the page are reported as
        // separate events.
        ControlLogStatistics.getInstance().addLog("VoicePane.voicereqsuc");
    }

    /**
     * 记录弹出语音识别面板
     */
    public static void logPaneShow() {
        ControlLogStatistics.getInstance().addLog("VoicePane.show");
    }

    /**
     * 手动录音的次数
     */
    public static void logPaneRecordNum() {
        // Panel counters use VoicePane names, and the page counters further down use VoicePG
        // names, so the same kind of action is counted per surface.
        ControlLogStatistics.getInstance().addLog("VoicePane.recordnum");
    }

    /**
     * 自动录音的次数
     */
    public static void logPaneRecordAutoEnd() {
        ControlLogStatistics.getInstance().addLog("VoicePane.recordautoend");
    }

    /**
     * 点击暂停或结束录音
     */
    public static void logPaneMicrophoneEnd() {
        ControlLogStatistics.getInstance().addLog("VoicePane.microphoneend");
    }

    /**
     * 关闭语音识别面板
     */
    public static void logPaneClose() {
        ControlLogStatistics.getInstance().addLog("VoicePane.close");
    }

    /**
     * 点击帮助面板
     */
    public static void logPaneHelp() {
        ControlLogStatistics.getInstance().addLog("VoicePane.help");
    }

    /**
     * 触发手动录音, 点击录音或者麦克风图标算一次
     */
    public static void logPaneManualRecord() {
        // Sends VoicePane.manual_record, which is a different event from the VoicePane.recordnum
        // sent by logPaneRecordNum, even though both describe manual recording.
        ControlLogStatistics.getInstance().addLog("VoicePane.manual_record");
    }

    /**
     * 自动录音，语音检测开关开启
     */
    public static void logUseVadSource() {
        // This and logNoUseVadSource differ only in event name, so the caller picks which one to
        // send from its own detection setting.
        ControlLogStatistics.getInstance().addLog("VoicePG.useVadSource");
    }

    /**
     * 自动录音，语音检测开关关闭
     */
    public static void logNoUseVadSource() {
        ControlLogStatistics.getInstance().addLog("VoicePG.noUseVadSource");
    }

    /**
     * 弹出语音页面
     *
     * @param from 弹出语音页面的来源
     */
    public static void logPageShow(String from) {
        // The argument holds a single key, from, with the caller's string as given. The put sits
        // in the same try block as the send, so a JSONException skips the event entirely.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.show", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /**
     * 触发手动录音, 点击录音或者麦克风图标算一次
     */
    public static void logPageRecordNum() {
        ControlLogStatistics.getInstance().addLog("VoicePG.recordnum");
    }

    /**
     * 语音页面，点击麦克风(暂停或结束)图标
     */
    public static void logPageMicrophoneEnd() {
        ControlLogStatistics.getInstance().addLog("VoicePG.microphoneend");
    }

    /**
     * 记录语音识别成功打点
     */
    public static void logPageRecognizeSuccess() {
        ControlLogStatistics.getInstance().addLog("VoicePG.voicereqsuc");
    }

    /**
     * 记录搜索POI
     */
    public static void logPoiSearch() {
        ControlLogStatistics.getInstance().addLog("VoicePG.poi");
    }

    /**
     * 记录开始导航
     */
    public static void logNavDirect() {
        ControlLogStatistics.getInstance().addLog("VoicePG.navdirect");
    }

    /**
     * 路线检索类型
     *
     * @param mode “drive”（自驾）;”bike”（骑行） ;”public”（公交）;”walk”（步行）
     */
    public static void logRouteSearch(String mode) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Caller modes are renamed before sending: drive becomes car and public becomes bus,
            // while walk and bike pass through unchanged. Any other value, including null, matches
            // no branch, and the event is still sent with an empty JSON object.
            if ("drive".equals(mode)) {
                jsonObject.put("mode", "car");
            } else if ("public".equals(mode)) {
                jsonObject.put("mode", "bus");
            } else if ("walk".equals(mode)) {
                jsonObject.put("mode", "walk");
            } else if ("bike".equals(mode)) {
                jsonObject.put("mode", "bike");
            }
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.routeSearch", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /**
     * 包含使用说明的答复
     */
    public static void logInstruction() {
        ControlLogStatistics.getInstance().addLog("VoicePG.instruction");
    }

    /**
     * 包含提示信息的答复
     */
    public static void logTips() {
        ControlLogStatistics.getInstance().addLog("VoicePG.tips");
    }

    /**
     * 语音识别失败
     *
     * @param type 失败类型
     */
    public static void logRecognizeFail(int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The failure type is stored as a JSON number, not a string; for example, type 3 goes
            // out as the number 3 under the key type.
            jsonObject.put("type", type);
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.voicereqfail", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /**
     * 实时路况条件检索
     */
    public static void logTrafficCondition() {
        ControlLogStatistics.getInstance().addLog("VoicePG.trafficcondition");
    }

    /**
     * 包含“回家”、“到公司”关键字
     */
    public static void logContainHome() {
        ControlLogStatistics.getInstance().addLog("VoicePG.containhome");
    }

    /**
     * 确定家/公司地址
     */
    public static void logSetHome() {
        ControlLogStatistics.getInstance().addLog("VoicePG.sethome");
    }

    /**
     * 打开录音机
     */
    public static void logRecorderWork(JSONObject asrLog) {
        // The caller's JSONObject is passed on as the event arguments, and this method adds
        // nothing to it, so the caller decides its content. The same holds for logStartSpeak,
        // logRecordAutoEnd, logFlushData and logSdkFinish.
        ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.recorderWork", asrLog);
    }

    /**
     * 开始说话的时间点
     */
    public static void logStartSpeak(JSONObject asrLog) {
        ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.startSpeak", asrLog);
    }

    /**
     * 自动停止录音的原因
     */
    public static void logRecordAutoEnd(JSONObject asrLog) {
        // This is not the same event as logPaneRecordAutoEnd: it sends the VoicePG.recordautoend
        // name with the caller's arguments instead of the VoicePane name with none.
        ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.recordautoend", asrLog);
    }

    /**
     * 结束录音的时间点
     */
    public static void logFlushData(JSONObject asrLog) {
        ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.flushData", asrLog);
    }

    /**
     * SDK结束并拿到结果的时间点
     */
    public static void logSdkFinish(JSONObject asrLog) {
        ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.sdkFinish", asrLog);
    }

    /**
     * 从设置界面，点击进入语音助手设置界面。
     */
    public static void logSetting() {
        ControlLogStatistics.getInstance().addLog("VoicePG.setting");
    }

    /**
     * 关闭语音页面
     */
    public static void logPageClose() {
        ControlLogStatistics.getInstance().addLog("VoicePG.close");
    }


    /**
     * 手机摇一摇状态
     *
     * @param state 摇一摇状态
     */
    public static void logShakeState(String state) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The key written here is the same string as SHAKE_STATE_KEY, given as a literal
            // rather than through the constant.
            jsonObject.put("state", state);
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.shakeState", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /*
     *在语音机器人界面点击帮助时打点
     */
    public static void logRobotHelp() {
        // Each call sends two events: first VoiceSettingPG.help with no arguments, then
        // voiceRobot.help with type click.
        ControlLogStatistics.getInstance().addLog("VoiceSettingPG.help");
        JSONObject parmas = new JSONObject();
        try {
            // Unlike most methods here, a failed put is only printed. The second event is still
            // sent afterwards with whatever the object holds.
            parmas.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.help", parmas);
    }

    /**
     * 在语音机器人界面开启免唤醒时打点
     */
    public static void logSettingWakeUpOpen() {
        ControlLogStatistics.getInstance().addLog("VoiceSettingPG.wakeup_open");
    }

    /**
     * 上报权限功能开启
     */
    public static void logPermissionOpen() {
        JSONObject parmas = new JSONObject();
        try {
            // This method sends status 1 and logPermissionClose sends status 0 under the same
            // event name, voiceRobot.permission, so only the value tells open from close.
            parmas.put("status", 1);
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.permission", parmas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报权限功能关闭
     */
    public static void logPermissionClose() {
        JSONObject parmas = new JSONObject();
        try {
            parmas.put("status", 0);
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.permission", parmas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在语音机器人界面关闭免唤醒时打点
     */
    public static void logSettingWakeUpClose() {
        // The VoiceSettingPG wake-up events come from the voice robot screen, while
        // logSettingPageWakeUpOpen and logSettingPageWakeUpClose send SettingPG names. The same
        // toggle is therefore counted per page.
        ControlLogStatistics.getInstance().addLog("VoiceSettingPG.wakeup_close");
    }

    /**
     * 在POI详情页面长按周边检索结果图标点击语音输入按钮打点
     */
    public static void logMultiVoice() {
        ControlLogStatistics.getInstance().addLog("VoicePG.multivoice");
    }

    /**
     * 在设置页面，开启免唤醒
     */
    public static void logSettingPageWakeUpOpen() {
        ControlLogStatistics.getInstance().addLog("SettingPG.wakeup_open");
    }

    /**
     * 在设置页面，关闭免唤醒
     */
    public static void logSettingPageWakeUpClose() {
        ControlLogStatistics.getInstance().addLog("SettingPG.wakeup_close");
    }

    /**
     * 记录智能语音开关按钮打开打点
     */
    public static void logSmartVoiceOpen() {
        // This and logSmartVoiceClose are separate argument-free events rather than one event with
        // a status value.
        ControlLogStatistics.getInstance().addLog("VoiceSettingPG.smartVoiceOpen");
    }


    /**
     * 记录智能语音开关按钮关闭
     */
    public static void logSmartVoiceClose() {
        ControlLogStatistics.getInstance().addLog("VoiceSettingPG.smartVoiceClose");
    }

    /**
     * 上报语音唤醒开关状态，打点参数（开启或关闭）
     */
    public static void logWakeUpSwitchState() {
        // The wake-up switch is read from GlobalConfig at the moment of the call, so the event
        // reports the stored state rather than a value from the caller. Off maps to status 0 and
        // on to status 1, both under voiceRobotSetting.wakeup.
        boolean check = GlobalConfig.getInstance().isVoiceWakeUpOn();
        JSONObject parmas = new JSONObject();
        try {
            if (!check) {
                parmas.put("status", 0);
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSetting.wakeup", parmas);
            } else {
                parmas.put("status", 1);
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSetting.wakeup", parmas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报摇一摇唤醒开关状态，打点参数（开启或关闭）
     */
    public static void logShakeSwitchState() {
        // Same pattern as logWakeUpSwitchState, applied to the shake switch and reported as
        // voiceRobotSetting.shake.
        boolean check = GlobalConfig.getInstance().isVoiceShakeOn();
        JSONObject parmas = new JSONObject();
        try {
            if (!check) {
                parmas.put("status", 0);
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSetting.shake", parmas);
            } else {
                parmas.put("status", 1);
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSetting.shake", parmas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 结果列表展示
     */
    public static void logResultShow(int size) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A size above 1 gives type 1, and exactly 1 gives type 0; for example, size 5 sends
            // type 1. For 0 or a negative size neither branch sets a key, and the event is still
            // sent with an empty object.
            if (size > 1) {
                jsonObject.put("type", 1);
            } else if (size == 1) {
                jsonObject.put("type", 0);
            }
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.resultShow", jsonObject);
        } catch (JSONException ignore) {
        }
    }

    /**
     * 结果列表点击
     */
    public static void logResultClick() {
        ControlLogStatistics.getInstance().addLog("VoicePG.resultClick");
    }

    /**
     * 点击更多
     */
    public static void logMoreClick() {
        ControlLogStatistics.getInstance().addLog("VoicePG.moreClick");
    }

    /**
     * 公交线路
     */
    public static void logBusLine() {
        ControlLogStatistics.getInstance().addLog("VoicePG.busLine");
    }

    /**
     * 语音合成引擎下载成功
     */
    public static void logTtsLoadSuccess() {
        ControlLogStatistics.getInstance().addLog("TTSENLoadSuc");
    }

    /**
     * 结果列表点击去这里
     */
    public static void logResultGoThereClick() {
        ControlLogStatistics.getInstance().addLog("VoicePG.resultGoThereClick");
    }

    /**
     * 唤醒的入口
     */
    public static void logWakeUpCount(String source) {
        // The source string is stored as given under the key source, and the event name
        // wakeup_count has no page prefix.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            ControlLogStatistics.getInstance().addLogWithArgs("wakeup_count", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /**
     * VAD自动录音语音识别成功
     */
    public static void logVadSuccess() {
        ControlLogStatistics.getInstance().addLog("VoicePG.vadsuc");
    }

    /**
     * VAD自动录音语音识别失败
     */
    public static void logVadFail() {
        ControlLogStatistics.getInstance().addLog("VoicePG.vadfail");
    }


    public static void logWeather(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
             // weather_day maps to type day and weather_week maps to type week. Any other value,
             // null included, leaves the object empty, and the event is still sent.
             if ("weather_day".equals(type)) {
                jsonObject.put("type", "day");
            } else if ("weather_week".equals(type)) {
                jsonObject.put("type", "week");
            }
            ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.weather", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    /**
     * 行程统计点
     */
    public static void logTripHelperOpen() {
        ControlLogStatistics.getInstance().addLog("voiceTHOpen");
    }

    public static void logTripHelperLookLogin() {
        ControlLogStatistics.getInstance().addLog("voiceTHLookLogin");
    }

    public static void logTripLook() {
        ControlLogStatistics.getInstance().addLog("voiceTripLook");
    }

    /**
     * logTripCreateExact and logTripCreateBlur share the event name voiceTripCreat and differ only
     * in the type argument, exact or blur, so reports tell them apart by that value.
     */
    public static void logTripCreateExact() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "exact");
            ControlLogStatistics.getInstance().addLogWithArgs("voiceTripCreat", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    public static void logTripCreateBlur() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "blur");
            ControlLogStatistics.getInstance().addLogWithArgs("voiceTripCreat", jsonObject);
        } catch (JSONException ignore) {

        }
    }

    public static void logTripHelperMore() {
        ControlLogStatistics.getInstance().addLog("voiceTHMore");
    }

    public static void logTripHelperManualEdit() {
        ControlLogStatistics.getInstance().addLog("voiceTHManualEdit");
    }

    /**
     * 智能语音临时开启
     */
    public static void logSmartVoiceTempOpen(float speed, boolean bluetooth) {
        // Both flags are sent as the strings "1" or "0", not as booleans or numbers.
        try {
            JSONObject jsonObject = new JSONObject();
            if (bluetooth) {
                jsonObject.put("blueTooth", "1");
            } else {
                jsonObject.put("blueTooth", "0");
            }

            // The threshold is strict: a speed of 10 gives highSpeed "0" and 10.5 gives "1". The
            // speed is compared in whatever unit the caller passes.
            if (speed > 10) {
                jsonObject.put("highSpeed", "1");
            } else {
                jsonObject.put("highSpeed", "0");
            }
            ControlLogStatistics.getInstance().addLogWithArgs("smartVoiceTempOpen", jsonObject);
        } catch (JSONException ignore) {

        }
    }
    /**
     *  语音路线规划，点击导航
     */
    public static void logRoutePlanNaviClick() {
        ControlLogStatistics.getInstance().addLog("VoicePG.routePlanNaviClick");
    }

    /**
     * 路线规划类目点击
     */
    public static void logRoutePlanClick() {
        ControlLogStatistics.getInstance().addLog("VoicePG.routePlanClick");
    }

    /**
     * 统计点击开启免唤醒的渠道
     */
    public static void logOpenWakeUpSource(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The caller's type string is sent unchanged under the key type, so the set of
            // possible channels is whatever callers pass in.
            jsonObject.put("type", type);
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSwitch.openWakeup", jsonObject);
        } catch (JSONException ignore) {

        }
    }
}
