/*
 * Replaces polyphonic words in TTS text through JNITools.ReplacePolyphoneWords and falls back to
 * the input text.
 */
package com.baidu.navisdk.bridge.impl;

import android.text.TextUtils;

import com.baidu.navisdk.bridge.api.TextProcessor;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.nplatform.comjni.tools.JNITools;

/**
 * 多音字处理实现
 *
 */
public class PolyphoneProcessorImpl implements TextProcessor {

    @Override
    public String replacePolyphone(String voiceId, String ttsText) {
        // The input is the fallback if the native call throws.
        String textRet = ttsText;
        try {
            textRet = JNITools.ReplacePolyphoneWords(voiceId, ttsText);
            // Null or empty input is returned as is, discarding whatever the native call produced.
            if (TextUtils.isEmpty(ttsText)) {
                textRet = ttsText;
            }
        } catch (Throwable e) {
            // Any Throwable, native errors included, is swallowed and logged only when debug
            // logging is on.
            if (LogUtil2.debugEnabled) {
                LogUtil2.logDebug("rpw Error", e.getMessage());
            }
        }
        return textRet;
    }
}
