/*
 * Implements NaviController on top of the VoiceManager2 singleton, captured once in the
 * constructor. Listener and callback setters pass straight through. The voice calls are renamed on
 * the way: startAsr calls onResume and submitOrder calls onVoiceResult.
 */
package com.baidu.navisdk.bridge.impl;

import com.baidu.navisdk.bridge.api.NaviController;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.voice.LifecycleListener;
import com.baidu.navisdk.voice.api.RecordingListener;
import com.baidu.navisdk.voice.RouteEventListener;
import com.baidu.navisdk.voice.VoiceEngine;
import com.baidu.navisdk.voice.VoiceUiListener;

/**
 * 导航语音控制实现，委派给 VoiceManager2
 */
public class NaviControllerImpl implements NaviController {

    /**
     * Fetched once at construction; all instances share this singleton and its listeners.
     */
    private VoiceManager2 naviManager;

    public NaviControllerImpl() {
        naviManager = VoiceManager2.getInstance();
    }

    @Override
    public void setRouteEventListener(RouteEventListener controller) {
        naviManager.setRouteEventListener(controller);
    }

    @Override
    public void setVoiceUiListener(VoiceUiListener controller) {
        naviManager.setVoiceUiListener(controller);
    }

    @Override
    public void setLifecycleListener(LifecycleListener asrLife) {
        naviManager.setLifecycleListener(asrLife);
    }

    @Override
    public void setRecordingListener(RecordingListener asrRecording) {
        naviManager.setRecordingListener(asrRecording);
    }

    @Override
    public void setVoiceCallback(VoiceEngine.VoiceCallback callback) {
        naviManager.setVoiceCallback(callback);
    }

    @Override
    public void startAsr() {
        // Starting recognition is done by resuming the manager; no separate start call is made.
        naviManager.onResume();
    }

    @Override
    public void stopAsr() {
        naviManager.stopAsr();
    }

    @Override
    public void submitOrder(String order, String result) {
        // Order and result reach onVoiceResult in the same argument order.
        naviManager.onVoiceResult(order, result);
    }

    @Override
    public String getLastDescription() {
        return naviManager.getLastDescription();
    }
}
