/*
 * Handles chat-domain results whose domain is lbs_broadtalk and ignores all others. Parsed text
 * mentioning the night-mode or day-mode phrase switches the navigation day/night setting, speaks a
 * confirmation and closes the voice panel. Otherwise the reply in tips, or failing that ttsTips,
 * is spoken and the panel is refreshed. With neither reply present, the panel is closed.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

/**
 * 聊天
 */

public class BroadtalkDomainController extends BaseDomainController {

    public BroadtalkDomainController(VoiceResult controller) {
        super(controller);
    }

    @Override
    public void handleVoiceResult() {
        super.handleVoiceResult();
        if (voiceResult != null) {
            String domain = voiceResult.domain;
            if ("lbs_broadtalk".equals(domain)) {
                VoiceLogger.logDebug("lbs_broadtalk" + ' ' + "intent = " + voiceResult.intent);
                // The night phrase is tested first, so text containing both phrases selects mode
                // value 3; only text with just the day phrase selects 2.
                if (!TextUtils.isEmpty(voiceResult.parsedText) && voiceResult.parsedText.contains("黑夜模式")) {
                    BNSettingManager.setNaviDayAndNightMode(3);
                    VoiceTtsPlayer.getInstance().playText("已切换为黑夜模式");
                    VoiceViewManager.getInstance().closeView();
                } else if (!TextUtils.isEmpty(voiceResult.parsedText) && voiceResult.parsedText.contains("白天模式")) {
                    BNSettingManager.setNaviDayAndNightMode(2);
                    VoiceTtsPlayer.getInstance().playText("已切换为白天模式");
                    VoiceViewManager.getInstance().closeView();
                } else if (!TextUtils.isEmpty(voiceResult.tips)) {
                    VoiceTtsPlayer.getInstance().playText(voiceResult.tips);
                    VoiceViewManager.getInstance().refreshView();
                } else {
                    if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                        VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
                        VoiceViewManager.getInstance().refreshView();
                    } else {
                        VoiceViewManager.getInstance().closeView();
                    }
                }
            }
        }
    }
}
