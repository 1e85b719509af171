/*
 * Singleton over SpeechSynthesizer. initPlayer installs one synthesizer listener that passes
 * start, finish and error events to every registered OnTTSStateChangedListener.
 * playXDTTSTextForResult speaks text and can first stop any speech in progress. Setup runs at most
 * once, and every play calls it again, so the listeners work even if TtsInitializer was never
 * called.
 */
package com.baidu.mapframework.tts;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图语音播报：经 SpeechSynthesizer 播报，并把开始、结束、出错转给各监听
 */
public class MapTTSPlayer {

    private static final MapTTSPlayer INSTANCE = new MapTTSPlayer();

    private final List<OnTTSStateChangedListener> listeners = new CopyOnWriteArrayList<OnTTSStateChangedListener>();

    /**
     * The flag is read and written only inside the synchronized initPlayer, so two threads cannot
     * both install the listener.
     */
    private boolean inited = false;

    private MapTTSPlayer() {
    }

    public static MapTTSPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void initPlayer() {
        if (inited) {
            return;
        }
        inited = true;
        SpeechSynthesizer.getInstance().setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override
            public void onSpeechStart(String utteranceId) {
                for (OnTTSStateChangedListener l : listeners) {
                    l.onPlayStart(utteranceId);
                }
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                for (OnTTSStateChangedListener l : listeners) {
                    l.onPlayEnd(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                for (OnTTSStateChangedListener l : listeners) {
                    // The order is swapped here: the error code comes first, then the utterance
                    // id.
                    l.onPlayError(errorCode, utteranceId);
                }
            }
        });
    }

    public void addOnTTSPlayerStateListener(OnTTSStateChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param bPreempt 是否打断正在进行的播报
     * @return 0 已播报
     */
    public int playXDTTSTextForResult(String text, String speechId, boolean bPreempt) {
        initPlayer();
        if (bPreempt) {
            SpeechSynthesizer.getInstance().stop();
        }
        // A null speechId becomes an empty string before speak is called, and speak's return value
        // is passed straight back.
        return SpeechSynthesizer.getInstance().speak(text, speechId == null ? "" : speechId);
    }

    public void stopTTS() {
        SpeechSynthesizer.getInstance().stop();
    }
}
