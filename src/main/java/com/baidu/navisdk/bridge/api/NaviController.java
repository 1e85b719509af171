package com.baidu.navisdk.bridge.api;

import com.baidu.navisdk.voice.LifecycleListener;
import com.baidu.navisdk.voice.api.RecordingListener;
import com.baidu.navisdk.voice.RouteEventListener;
import com.baidu.navisdk.voice.VoiceEngine;
import com.baidu.navisdk.voice.VoiceUiListener;

/**
 * 导航语音控制器
 * <p>
 * 用于管理导航中的语音识别和交互
 */
public interface NaviController extends BridgeModule {

    /**
     * 设置语音回调
     *
     * @param callback 语音回调
     */
    void setVoiceCallback(VoiceEngine.VoiceCallback callback);

    /**
     * 设置路线事件监听器
     */
    void setRouteEventListener(RouteEventListener listener);

    /**
     * 设置语音 UI 监听器
     */
    void setVoiceUiListener(VoiceUiListener listener);

    /**
     * 设置录音监听器
     */
    void setRecordingListener(RecordingListener listener);

    /**
     * 设置生命周期监听器
     */
    void setLifecycleListener(LifecycleListener listener);

    /**
     * 开始语音识别
     */
    void startAsr();

    /**
     * 停止语音识别
     */
    void stopAsr();

    /**
     * 提交指令
     *
     * @param order 指令
     * @param result 结果
     */
    void submitOrder(String order, String result);

    /**
     * 获取最后一条语音内容
     */
    String getLastDescription();
}
