package com.baidu.baidumaps.voice2.helper;

import com.baidu.baidumaps.voice2.model.BaseModel;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * 动态语音识别结果数据转换器
 */

public interface VoiceResultConverter {

    /**
     * 将语音识别结果(VoiceResult)转化为BaseModel
     * @param voiceResult 语音识别结果数据
     * @return 转换后的对象
     */
    BaseModel convert(VoiceResult voiceResult);

}
