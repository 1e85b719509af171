/*
 * Wraps one VoiceResult in a final field set only by the constructor, so the event cannot be
 * changed after it is posted.
 */
package com.baidu.baidumaps.ugc.event;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * 常用地址页收到的语音结果
 */
public class CommonVoiceEvent {

    private final VoiceResult voiceResult;

    public CommonVoiceEvent(VoiceResult voiceResult) {
        this.voiceResult = voiceResult;
    }

    public VoiceResult getVoiceResult() {
        return voiceResult;
    }
}
