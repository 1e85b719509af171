/*
 * Records voice-feature user actions and states as named events through the shared
 * ControlLogStatistics instance. Most methods pass a fixed event name to addLog. The rest build a
 * small JSONObject from their arguments or from GlobalConfig and call addLogWithArgs, or forward a
 * JSONObject the caller already built. No state is kept between calls, so the methods can be
 * called in any order. Every method that builds a JSONObject catches JSONException itself, so none
 * of them passes a checked exception back to the caller.
 */
package com.baidu.mapframework.voice.sdk.common;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceControlLog {
	
	/**
	 * String values "1" and "0" for on and off states. KEY_STATE is the JSON key that
	 * logShakeState writes its state argument under.
	 */
	public final static String VALUE_ENABLED = "1";
	public final static String VALUE_DISABLED = "0";
	public final static String KEY_STATE = "state";
	
	/**
	 * String codes stored as JSON values. logSmartVoiceTempOpen writes TYPE_ONE when a condition
	 * holds and TYPE_NONE when it does not.
	 */
	public final static String TYPE_NONE = "0";
	public final static String TYPE_ONE = "1";
	public final static String TYPE_THREE = "3";
	public final static String TYPE_FOUR = "4";
	public final static String TYPE_FIVE = "5";
	
	/**
	 * 语音识别成功
	 */
	public static void logVoiceRequestSuccess() {
		// Only the event name is recorded; no arguments are attached.
		ControlLogStatistics.getInstance().addLog("VoicePane.voicereqsuc");
	}
	
	/**
	 * Voice面板弹出并可以录音
	 */
	public static void logVoicePaneShow() {
		ControlLogStatistics.getInstance().addLog("VoicePane.show");
	}
	
	/**
	 * 点击面板中的数字开始录音
	 */
	public static void logVoicePaneRecordNum() {
		ControlLogStatistics.getInstance().addLog("VoicePane.recordnum");
	}
	
	/**
	 * 自动结束录音
	 */
	public static void logVoicePaneRecordAutoEnd() {
		ControlLogStatistics.getInstance().addLog("VoicePane.recordautoend");
	}
	
	/**
	 * 话筒叠加层，松开话筒结束录音
	 */
	public static void logVoicePaneMicrophoneEnd() {
		ControlLogStatistics.getInstance().addLog("VoicePane.microphoneend");
	}
	
	/**
	 * 点击面板关闭按钮关闭Voice面板
	 */
	public static void logVoicePaneClose() {
		ControlLogStatistics.getInstance().addLog("VoicePane.close");
	}
	
	/**
	 * 点击面板帮助按钮
	 */
	public static void logVoicePaneHelp() {
		ControlLogStatistics.getInstance().addLog("VoicePane.help");
	}
	
	/**
	 * 键盘右下角的录音按钮
	 */
	public static void logVoicePaneManualRecord() {
		ControlLogStatistics.getInstance().addLog("VoicePane.manual_record");
	}

	/**
	 * 使用vad音源
	 */
	public static void logVoicePgUseVadSource(){
		// The VAD source choice is recorded as two separate events, useVadSource and
		// noUseVadSource, rather than as one event with a flag.
		ControlLogStatistics.getInstance().addLog("VoicePG.useVadSource");

	}

	/**
	 * 不使用vad音源
	 */

	public static void logVoicePgNoUseVadSource(){
		ControlLogStatistics.getInstance().addLog("VoicePG.noUseVadSource");
	}

	
	/**
	 * 语音面板弹出，并可以录音
	 *
	 * @param from 来源
	 */
	public static void logVoicePgShow(String from) {
		try {
			JSONObject jsonObject = new JSONObject();
			// A null from is not stored, because org.json's put removes the key for a null value,
			// so the event then carries an empty object.
			jsonObject.put("from", from);
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.show",jsonObject);
		} catch (JSONException e) {
		}
	}

	
	/**
	 * 点击话筒或者数字图标，开始录音
	 */
	public static void logVoicePgRecordNum() {
		// These VoicePG events reuse suffixes of the VoicePane events above, such as recordnum and
		// microphoneend, under a different prefix, so the two sets are counted separately.
		ControlLogStatistics.getInstance().addLog("VoicePG.recordnum");
	}
	
	/**
	 * 松开手或者点录音结束，结束录音
	 */
	public static void logVoicePgMicrophoneEnd() {
		ControlLogStatistics.getInstance().addLog("VoicePG.microphoneend");
	}
	
	/**
	 * 语音服务成功，有结果回调
	 */
	public static void logVoicePgVoiceRequestSuccess() {
		ControlLogStatistics.getInstance().addLog("VoicePG.voicereqsuc");
	}
	
	/**
	 * 语音识别搜索功能回调成功上传统计
	 */
	public static void logVoicePgPoi() {
		ControlLogStatistics.getInstance().addLog("VoicePG.poi");
	}
	
	/**
	 * 步行、驾车等方式路线规划
	 */
	public static void logVoicePgNavDirect() {
		ControlLogStatistics.getInstance().addLog("VoicePG.navdirect");
	}
	
	/**
	 * 语音识别路线规划的搜索方式点击计数（驾车、公共换乘、步行等等)
	 * mode 路线搜索的方式
	 */
	public static void logRouteSearch(String mode){
		// The addLogWithArgs call sits after the put calls in the same try block, so a
		// JSONException drops the whole event instead of sending a partial one.
		try {
			JSONObject jsonObject = new JSONObject();
			// Maps the caller's mode to the logged value: drive becomes car, public becomes bus,
			// and walk and bike pass through unchanged. Calling equals on the literal lets a null
			// mode fall through without an exception.
			if ("drive".equals(mode)) {
				jsonObject.put("mode", "car");
			} else if ("public".equals(mode)) {
				jsonObject.put("mode", "bus");
			} else if ("walk".equals(mode)) {
				jsonObject.put("mode", "walk");
			} else if ("bike".equals(mode)) {
				jsonObject.put("mode", "bike");
			}
			// Sent even when mode matched nothing. For example, mode "train" logs
			// VoicePG.routeSearch with an empty object.
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.routeSearch",jsonObject);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 语音回调失败
	 * type 失败类型
	 */
	public static void logVoiceRequestFail(int type) {
		try {
			JSONObject jsonObject = new JSONObject();
			// type is an int, so the event carries a number such as {"type":2} rather than a
			// string.
			jsonObject.put("type", type);
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.voicereqfail",jsonObject);
		} catch (JSONException e) {	
		}
	}
	
	/**
	 * 语音面板出现后，使用的常见指令数据
	 */
	public static void logVoicePgInstruction() {
		ControlLogStatistics.getInstance().addLog("VoicePG.instruction");
	}
	
	/**
	 * 进入语音界面时候的tip次数统计
	 */
	public static void logVoicePgTips() {
		ControlLogStatistics.getInstance().addLog("VoicePG.tips");
	}


	public static void logVoicePgTrafficCondition(){
		ControlLogStatistics.getInstance().addLog("VoicePG.trafficcondition");
	}

	/**
	 * 显示语音面板，点击显示家
	 */
	public static void logVoicePgContainHome() {
		ControlLogStatistics.getInstance().addLog("VoicePG.containhome");
	}
	
	/**
	 * 显示语音面板，语音说设置家
	 */
	public static void logVoicePgSetHome() {
		ControlLogStatistics.getInstance().addLog("VoicePG.sethome");
	}

	/**
	 * 记录录音机功能工作是否正常
	 */
	public static void logRecorderWork(JSONObject asrLog) {
		// The caller's JSONObject is passed straight through, so whatever fields the caller set
		// are what gets recorded.
		ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.recorderWork", asrLog);
	}

	/**
	 * 记录语音需要的几个事件发生时间
	 */
	public static void logStartSpeak(JSONObject asrLog) {
		// Same pass-through as logRecorderWork; only the event name differs.
		// logRecordAutoEndWithArgs, logFlushData and logSdkFinish below follow the same pattern.
		ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.startSpeak", asrLog);
	}

	/**
	 * 记录语音需要的几个事件发生时间
	 */
	public static void logRecordAutoEndWithArgs(JSONObject asrLog) {
		ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.recordautoend", asrLog);
	}

	/**
	 * 记录语音需要的几个事件发生时间
	 */
	public static void logFlushData(JSONObject asrLog) {
		ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.flushData", asrLog);
	}

	/**
	 * 记录语音需要的几个事件发生时间
	 */
	public static void logSdkFinish(JSONObject asrLog) {
		ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.sdkFinish", asrLog);
	}


	/**
	 * 点击语音界面设置按钮
	 */

	public static void logVoicePgSetting(){
		ControlLogStatistics.getInstance().addLog("VoicePG.setting");
	}
	
	/**
	 * 点击语音界面关闭按钮
	 */
	
	public static void logVoicePgClose(){
		ControlLogStatistics.getInstance().addLog("VoicePG.close");
	}
	
	/**
	 * 摇一摇界面，摇一摇触发成功，失败的次数统计
	 * 
	 */
	public static void logShakeState(String state){
		// state is stored as given under KEY_STATE, so the recorded value is whatever string the
		// caller passes.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(KEY_STATE, state);
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.shakeState",jsonObject);
		} catch (JSONException e) {	
		}
	}
	
	/**
	 * 点击语音图标帮助按钮
	 */
	public static void logVoiceSettingHelp(){
		// Each click records two events: first the plain VoiceSettingPG.help, then voiceRobot.help
		// with type set to click.
		ControlLogStatistics.getInstance().addLog("VoiceSettingPG.help");
		JSONObject parmas = new JSONObject();
        try {
            parmas.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// This call sits outside the try, so it is reached even if the put failed, in which case
		// voiceRobot.help is sent with an empty object.
		ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.help",parmas);
	}
	
	/**
	 * 语音设置页唤醒打开统计
	 */
	public static void logVoiceSettingWakeupOpen(){
		ControlLogStatistics.getInstance().addLog("VoiceSettingPG.wakeup_open");
	}

	// 录音权限授权结果上报
	public static void logPermissionGranted() {
		// Granted and denied share the event voiceRobot.permission and differ only in status: 1
		// here and 0 in logPermissionDenied.
		JSONObject parmas = new JSONObject();
		try {
			parmas.put("status", 1);
			ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.permission", parmas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void logPermissionDenied() {
		JSONObject parmas = new JSONObject();
		try {
			parmas.put("status", 0);
			ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.permission", parmas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 语音设置页唤醒关闭统计
	 */
	public static void logVoiceSettingWakeupClose(){
		ControlLogStatistics.getInstance().addLog("VoiceSettingPG.wakeup_close");
	}
	
	/**
	 * 进行语音输入，输入包含多个指令的语句
	 */
	public static void logMultiVoice(){
		ControlLogStatistics.getInstance().addLog("VoicePG.multivoice");
	}
	
	/**
	 * 设置页唤醒打开统计
	 */
	public static void logSettingWakeupOpen(){
		// Records the same wakeup switch under SettingPG event names, kept separate from the
		// VoiceSettingPG.wakeup_open and wakeup_close events above.
		ControlLogStatistics.getInstance().addLog("SettingPG.wakeup_open");
	}
	
	/**
	 * 设置页唤醒关闭统计
	 */
	public static void logSettingWakeupClose(){
		ControlLogStatistics.getInstance().addLog("SettingPG.wakeup_close");
	}
	
	/**
	 * 智能语音打开
	 */
	public static void logSmartVoiceOpen(){
		ControlLogStatistics.getInstance().addLog("VoiceSettingPG.smartVoiceOpen");
	}
	
	/**
	 * 智能语音关闭
	 */
	public static void logSmartVoiceClose(){
		ControlLogStatistics.getInstance().addLog("VoiceSettingPG.smartVoiceClose");
	}

	/**
	 * 点击唤醒按钮开关统计
	 */
	public static void logWakeupSwitchState() {
		// Reads the stored switch at call time, so the recorded status is whatever GlobalConfig
		// holds at that moment. Calling this before the new setting is saved records the old
		// value. On gives status 1; off gives status 0.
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
	 * 点击摇一摇开关按钮统计
	 */
	public static void logShakeSwitchState() {
		// Same scheme as logWakeupSwitchState, but it reads isVoiceShakeOn and logs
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
	 * 搜索结果展示
	 */
	public static void logResultShow(int size) {
		try {
			JSONObject jsonObject = new JSONObject();
			// A size of 3 gives type 1 and a size of 1 gives type 0. A size of 0 or less sets no
			// type, yet the event is still sent with an empty object.
			if (size > 1) {
				jsonObject.put("type", 1);
			} else if (size == 1){
				jsonObject.put("type", 0);
			}
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.resultShow", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * 语音搜索结果点击
	 */
	public static void logResultClick() {
		ControlLogStatistics.getInstance().addLog("VoicePG.resultClick");
	}

	/**
	 * 语音搜索更多结果点击
	 */
	public static void logMoreClick() {
		ControlLogStatistics.getInstance().addLog("VoicePG.moreClick");
	}

	/**
	 * 语音查询单个公交路线
	 */
	public static void logBusLine() {
		ControlLogStatistics.getInstance().addLog("VoicePG.busLine");
	}

	/**
	 * TTS加载成功结果统计
	 */
	public static void logTtsEnLoadSuccess() {
		// This event name has no page prefix, unlike the VoicePG events around it.
		ControlLogStatistics.getInstance().addLog("TTSENLoadSuc");
	}

	/**
	 * 语音搜索点击“去这里”
	 */
	public static void logResultGoThereClick() {
		ControlLogStatistics.getInstance().addLog("VoicePG.resultGoThereClick");
	}

	/**
	 * 唤醒次数统计
	 */
	public static void logWakeupCount(String source) {
		// source is stored as given under the unprefixed event name wakeup_count.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("source", source);
			ControlLogStatistics.getInstance().addLogWithArgs("wakeup_count", jsonObject);
		} catch (JSONException e){

		}
	}

	/**
	 * 语音vad数据识别成功
	 */
	public static void logVadSuccess() {
		ControlLogStatistics.getInstance().addLog("VoicePG.vadsuc");
	}

	/**
	 * 语音vad识别数据失败
	 */

	public static void logVadFail() {
		ControlLogStatistics.getInstance().addLog("VoicePG.vadfail");
	}

	/**
	 * 点击天气进入
	 */
	public static void logWeather(String type) {
		try {
			JSONObject jsonObject = new JSONObject();
			// weather_day is logged as day and weather_week as week. Any other type, including
			// null, sends VoicePG.weather with an empty object.
			if ("weather_day".equals(type)) {
				jsonObject.put("type", "day");
			} else if ("weather_week".equals(type)) {
				jsonObject.put("type", "week");
			}
			ControlLogStatistics.getInstance().addLogWithArgs("VoicePG.weather", jsonObject);
		} catch (JSONException e) {
		}
	}

    /**
     * 帮助打开
     */
    public static void logTtsHelpOpen() {
        // The voiceTH events record actions in the help view; their names carry no page prefix.
        ControlLogStatistics.getInstance().addLog("voiceTHOpen");
    }
    /**
     * 语音界面帮助引导登陆
     */
    public static void logTtsLookLogin() {
        ControlLogStatistics.getInstance().addLog("voiceTHLookLogin");
    }

    /**
     * 查看行程
     */
    public static void logTripLook() {
        ControlLogStatistics.getInstance().addLog("voiceTripLook");
    }

    /**
     * 创建多点行程
     */
    public static void logTripCreateExact() {
        try{
            JSONObject jsonObject = new JSONObject();
            // Exact and blur trip creation share the event voiceTripCreat and are told apart only
            // by type.
            jsonObject.put("type", "exact");
            ControlLogStatistics.getInstance().addLogWithArgs("voiceTripCreat", jsonObject);
        }catch(JSONException e){}

    }

    /**
     * 自动创建多点行程
     */
    public static void logTripCreateBlur() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "blur");
            ControlLogStatistics.getInstance().addLogWithArgs("voiceTripCreat", jsonObject);
        }catch(JSONException e){}

    }

    /**
     * 帮助中点击更多
     */
    public static void logTtsHelpMore() {
        ControlLogStatistics.getInstance().addLog("voiceTHMore");
    }

    /**
     * 帮助中手动编辑
     */
    public static void logTtsHelpManualEdit() {
        ControlLogStatistics.getInstance().addLog("voiceTHManualEdit");
    }

    /**
     * 语音面板
     * @param airSpeed 速度
     * @param isBlueConnected 蓝牙是否连接
     */
    public static void logSmartVoiceTempOpen(float airSpeed, boolean isBlueConnected){
        try{
            JSONObject jsonObject = new JSONObject();
            // Both keys are written on every call, as the string codes "1" or "0".
            if(isBlueConnected){
                jsonObject.put("blueTooth", TYPE_ONE);
            }else{
                jsonObject.put("blueTooth", TYPE_NONE);
            }
            // The comparison is strictly greater than 10: an airSpeed of 10 gives highSpeed "0",
            // and 10.5 gives "1".
            if(airSpeed > 10){
                jsonObject.put("highSpeed", TYPE_ONE);
            }else{
                jsonObject.put("highSpeed", TYPE_NONE);
            }
            ControlLogStatistics.getInstance().addLogWithArgs("smartVoiceTempOpen", jsonObject);
        }catch(JSONException e){}
    }
    /**
     * Two distinct events, VoicePG.routePlanNaviClick and VoicePG.routePlanClick, both sent
     * without arguments.
     */
    public static void logRoutePlanNaviClick(){
		ControlLogStatistics.getInstance().addLog("VoicePG.routePlanNaviClick");
	}
	public static void logRoutePlanClick(){
		ControlLogStatistics.getInstance().addLog("VoicePG.routePlanClick");
	}

	/**
	 * type is forwarded as given under voiceRobotSwitch.openWakeup.
	 */
	public static void logWakeupSwitchOpen(String type) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", type);
			ControlLogStatistics.getInstance().addLogWithArgs("voiceRobotSwitch.openWakeup", jsonObject);
		} catch (JSONException e){

		}
	}

	/**
	 * 语音里说到家或公司
	 */
	public static void voicePgContainsHome() {
		// Uses the VoicePane prefix with the names containsHome and setHome, so it is counted
		// apart from logVoicePgContainHome and logVoicePgSetHome, which use VoicePG.containhome
		// and VoicePG.sethome.
		ControlLogStatistics.getInstance().addLog("VoicePane.containsHome");
	}

	/**
	 * 语音里设置家或公司
	 */
	public static void voicePgSetHome() {
		ControlLogStatistics.getInstance().addLog("VoicePane.setHome");
	}
}
