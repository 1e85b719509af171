/*
 * Turns material-center records into voice models. The package id of each valid record selects
 * which model to fill. Its content is JSON whose show_res.activity_content holds URL-encoded JSON,
 * which is decoded and parsed again. From that inner object come the wake-up switch (open flag and
 * version), idle-bubble tip arrays, or per-page tip arrays. Models with no matching record stay
 * unassigned, and any JSON error propagates to the caller.
 */
package com.baidu.baidumaps.voice2.data;

import android.text.TextUtils;

import com.baidu.baidumaps.voice2.model.VoiceCloudControlModel;
import com.baidu.baidumaps.voice2.model.VoiceEndTagModel;
import com.baidu.baidumaps.voice2.model.VoiceTipsModel;
import com.baidu.baidumaps.voice2.model.VoiceTipsSourceModel;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/*
 * @Description  语音云控、交互提示语
 */
public class VoiceDataParser {

	// 语音提示语主包
	public final static String PKG_VOICE_MAIN = "voice";
	// 语音云控
	public final static String PKG_VOICE_CLOUD = "voice";
	// 语音提示语唤醒抽屉
	public final static String PKG_TIMEOUT_TTS = "voice_timeout_tts";

	// 空闲气泡
	public final static String PKG_BUBBLE = "voice_bubble";

	// 新语音云控
	public final static String PKG_NEW = "voice_new";

	// 语音提示语（new）
	public final static String PKG_VOICE_TIPS = "voice";

	/**
	 * Filled from voice_timeout_tts records, with the same structure as voiceTipsModel.
	 */
	public  VoiceTipsModel timeoutTipsModel;
	public  VoiceTipsModel voiceTipsModel;
	/**
	 * Filled only from voice_new records.
	 */
	public  VoiceCloudControlModel cloudControlModel;
	public VoiceTipsSourceModel bubbleTipsModel;


	public VoiceEndTagModel routeTipsModel;


	// 解析
	public void parseMaterials(List<MaterialModel> materialList) throws Exception {
		// A null or empty list returns without touching any model.
		if (materialList == null || materialList.size() == 0) {
			return;
		}
		for (MaterialModel data : materialList) {
			// Invalid materials are skipped entirely.
			if (data.isMaterialValid()) {
				String packageId = "";
				// If reading the id fails it stays empty, which matches no branch, so the record
				// is ignored.
				try {
					packageId = data.packageId;
				} catch (Exception e) {

				}
				VoiceLogger.logDebug(VoiceDataCache.TAG, "packageId=" + packageId);
				VoiceLogger.logDebug(VoiceDataCache.TAG, "data.content=" + data.content);

				// The main, cloud and tips constants are all "voice", so a "voice" record always
				// lands in the tips branch; cloud control comes only from "voice_new". A later
				// record of the same package overwrites an earlier one.
				if (PKG_NEW.equals(packageId)) {
					// Content that is not JSON text throws JSONException, aborting the remaining
					// materials; the cache then drops the whole parser.
					JSONObject jsonObject = new JSONObject(data.content);
					JSONObject showRes = jsonObject.optJSONObject("show_res");
					if (showRes != null) {
						String activityContent = showRes.optString("activity_content");
						// activity_content is URL-encoded JSON nested inside show_res, so it is
						// decoded before this second parse.
						JSONObject activityObj = new JSONObject(decodeUrl(activityContent));
						cloudControlModel = parseCloudControl(activityObj);
					}
				} else if (PKG_VOICE_TIPS.equals(packageId)) {
					JSONObject jsonObject = new JSONObject(data.content);
					JSONObject showRes = jsonObject.optJSONObject("show_res");
					if (showRes != null) {
						String activityContent = showRes.optString("activity_content");
						JSONObject activityObj = new JSONObject(decodeUrl(activityContent));
						voiceTipsModel = parseTips(activityObj);
					}
				} else if (PKG_TIMEOUT_TTS.equals(packageId)) {
					JSONObject jsonObject = new JSONObject(data.content);
					JSONObject showRes = jsonObject.optJSONObject("show_res");
					if (showRes != null) {
						String activityContent = showRes.optString("activity_content");
						JSONObject activityObj = new JSONObject(decodeUrl(activityContent));
						timeoutTipsModel = parseTips(activityObj);

					}

				} else if(PKG_BUBBLE.equals(packageId)){
					JSONObject bubbleJsonObject = new JSONObject(data.content);
					JSONObject bubbleShowRes = bubbleJsonObject.optJSONObject("show_res");
					if (bubbleShowRes != null) {
						String activityContent = bubbleShowRes.optString("activity_content");
						JSONObject activityObj = new JSONObject(decodeUrl(activityContent));
						bubbleTipsModel = parseBubbleTips(activityObj);
					}
				}
			}
		}
	}


	/**
	 * Always returns a model. Without a wakeup_switch object its fields are left unset, and a
	 * missing key yields "" from optString, which the cache treats as no version.
	 */
	private  VoiceCloudControlModel parseCloudControl(JSONObject showRes) {
		VoiceCloudControlModel voiceCloudControlModel = new VoiceCloudControlModel();
		JSONObject cloudObject = showRes.optJSONObject("wakeup_switch");
		if (cloudObject != null) {
			voiceCloudControlModel.open = cloudObject.optString("open");
			voiceCloudControlModel.version = cloudObject.optString("version");
		}
		return voiceCloudControlModel;
	}


	/**
	 * Reads only the main-page and route-page arrays under "tips"; the whole tips object is
	 * optional.
	 */
	private VoiceTipsSourceModel parseBubbleTips(JSONObject jsonObject) {
		VoiceTipsSourceModel voiceBubbleTipsModel = new VoiceTipsSourceModel();

		VoiceLogger.logError(VoiceDataCache.TAG, "" + jsonObject);

			JSONObject tipsObj = jsonObject.optJSONObject("tips");
			if (tipsObj != null) {
				voiceBubbleTipsModel.fromMainPage = tipsObj.optJSONArray("from_main_page");
				voiceBubbleTipsModel.fromRoutePage = tipsObj.optJSONArray("from_route_page");
				VoiceLogger.logError(VoiceDataCache.TAG, "" + voiceBubbleTipsModel.fromMainPage);
			}

		return voiceBubbleTipsModel;
	}

	/**
	 * Maps ten per-page arrays under "tips"; a missing array stays null, so consumers must check
	 * each one.
	 */
	private VoiceTipsModel parseTips(JSONObject obj) {
		VoiceLogger.logDebug(VoiceDataCache.TAG, "showRes=" + obj);
		VoiceTipsModel tipsModel = new VoiceTipsModel();
        JSONObject tipsObj = obj.optJSONObject("tips");
		if (tipsObj != null) {
			tipsModel.arrayMainPageTips=tipsObj.optJSONArray("from_main_page");
			tipsModel.arrayRoutePageTips=tipsObj.optJSONArray("from_route_page");
			tipsModel.arrayRouteInputPageTips=tipsObj.optJSONArray("from_route_input_page");
			tipsModel.arrayRouteResultPageTips=tipsObj.optJSONArray("from_route_result_page");
			tipsModel.arrayMultipleResultSelectPageTips=tipsObj.optJSONArray("from_multiple_result_select_page");
			tipsModel.arraySearchPageTips=tipsObj.optJSONArray("from_search_page");
			tipsModel.arrayPoiListPageTips=tipsObj.optJSONArray("from_poi_list_page");
			tipsModel.arrayNaviPageTips=tipsObj.optJSONArray("from_navi_page");
			tipsModel.arrayWalkNAVIPageTips=tipsObj.optJSONArray("from_walk_navi_page");
			tipsModel.arrayBikeNAVIPageTips=tipsObj.optJSONArray("from_cycle_navi_page");
		}

		return tipsModel;
	}



	/**
	 * Decodes UTF-8 percent escapes and turns '+' into a space; for example "%7B%22a%22%3A1%7D"
	 * becomes {"a":1}. Null or empty input is returned unchanged, as is the raw value if the
	 * charset is rejected.
	 */
	private String decodeUrl(String value) {
		String result = value;
		if (!TextUtils.isEmpty(value)) {
			try {
				result = URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
			}
		}
		return result;
	}

}
