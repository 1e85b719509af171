package com.baidu.mapframework.voice.sdk;

import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;

/**
 * 语音识别结果回调接口
 */
public interface VoiceResultListener {

    /**
     * 语音识别结果返回给外部调用者
     */
    void onResult(VoiceIntentResponse response);
}
