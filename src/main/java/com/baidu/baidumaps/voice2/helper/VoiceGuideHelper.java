/*
 * Reads VoiceSessionManager's learnMoreTip field on every call instead of storing it, so the text
 * returned is whatever that field holds at that moment.
 */
package com.baidu.baidumaps.voice2.helper;

import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;

/**
 * 识别连续出错后的引导语：引导用户去了解可说的技能
 */
public class VoiceGuideHelper {

    private static final VoiceGuideHelper INSTANCE = new VoiceGuideHelper();

    private VoiceGuideHelper() {
    }

    public static VoiceGuideHelper getInstance() {
        return INSTANCE;
    }

    public String getGuideText() {
        return VoiceSessionManager.getInstance().learnMoreTip;
    }
}
