package com.baidu.navisdk.bridge.api;

/**
 * 文本处理接口，用于处理 TTS 文本和多音字
 */
public interface TextProcessor extends BridgeModule {

    /**
     * 处理多音字
     *
     * @param voiceId 语音 ID
     * @param ttsText 待处理的 TTS 文本
     * @return 处理后的文本
     */
    String replacePolyphone(String voiceId, String ttsText);
}
