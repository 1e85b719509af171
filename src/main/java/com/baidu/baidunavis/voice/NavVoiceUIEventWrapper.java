/*
 * Adapts VoiceWidget calls onto a VoiceEngine set through setUiListener. Each widget method logs
 * and forwards to an engine method, for example showStart to speak, showRecognize to setHint and
 * finish to pause, and is dropped while no engine is set. setVoiceCallback installs an engine
 * callback that routes engine start, finish and cancel back to the widget's VoiceCallback. The
 * engine must be set before setVoiceCallback, since the bridge is installed only when an engine
 * exists at that moment.
 */
package com.baidu.baidunavis.voice;

import android.view.View;

import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.navisdk.voice.VoiceEngine;
import com.baidu.navisdk.common.LogUtil2;

public class NavVoiceUIEventWrapper implements VoiceWidget {
    private static final String TAG = "NavVoiceUIEventWrapper";
    private VoiceWidget.VoiceCallback voiceCallback;

    private VoiceEngine listener;

    public void setUiListener(VoiceEngine listener) {
        this.listener = listener;
    }

    /**
     * The bridge reads voiceCallback when each engine event fires, so a later call with a
     * different callback redirects events. Engine start calls onSpeakToggle(false), finish calls
     * onTapListen, and cancel calls onClose, each skipped while voiceCallback is null.
     */
    @Override
    public void setVoiceCallback(VoiceCallback callback) {
        LogUtil2.logDebug(TAG, "setVoiceCallback : " + callback);
        voiceCallback = callback;
        if (listener != null) {
            listener.setVoiceCallback(new VoiceEngine.VoiceCallback() {
                @Override
                public void onStart() {
                    if (voiceCallback != null) {
                        voiceCallback.onSpeakToggle(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (voiceCallback != null) {
                        voiceCallback.onTapListen();
                    }
                }

                @Override
                public void onCancel() {
                    if (voiceCallback != null) {
                        voiceCallback.onClose();
                    }
                }
            });
        }
    }

    @Override
    public void showStart(String asrText) {
        LogUtil2.logDebug(TAG, "start : " + asrText);
        if (listener != null) {
            listener.speak(asrText);
        }
    }

    @Override
    public void showListen(String asrText) {
        LogUtil2.logDebug(TAG, "listen : " + asrText);
        if (listener != null) {
            listener.showText(asrText);
        }
    }

    /**
     * The volume value is passed on to setMode unchanged.
     */
    @Override
    public void setVolume(int value) {
        if (listener != null) {
            listener.setMode(value);
        }
    }

    /**
     * Always false, so this widget never reports itself as blocking.
     */
    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void showRecognize(String hintText) {
        LogUtil2.logDebug(TAG, "recognize : " + hintText);
        if (listener != null) {
            listener.setHint(hintText);
        }
    }

    @Override
    public void showPlay() {
        LogUtil2.logDebug(TAG, "play");
        if (listener != null) {
            listener.start();
        }
    }

    @Override
    public void showPlayText(String playText) {
        LogUtil2.logDebug(TAG, "play : " + playText);
        if (listener != null) {
            listener.setTip(playText);
        }
    }

    @Override
    public void showView(View view) {
        LogUtil2.logDebug(TAG, "play - view =  " + view);
        if (listener != null) {
            listener.attachView(view);
        }
    }

    @Override
    public void stop() {
        LogUtil2.logDebug(TAG, "stop : ");
        if (listener != null) {
            listener.stop();
        }
    }

    @Override
    public void cancel() {
        LogUtil2.logDebug(TAG, "cancel : ");
        if (listener != null) {
            listener.cancel();
        }
    }

    @Override
    public void finish() {
        LogUtil2.logDebug(TAG, "finish : ");
        if (listener != null) {
            listener.pause();
        }
    }

    @Override
    public void setQuitPop(boolean quitPop) {//什么也不需要做
    }

    /**
     * Only logs the margin; no layout is changed.
     */
    @Override
    public void setMargin(int topMargin) {
        LogUtil2.logDebug(TAG, "topMargin : " + topMargin);
    }
}
