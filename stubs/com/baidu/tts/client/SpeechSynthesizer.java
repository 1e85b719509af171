/*
 * Stand-in for the TTS SDK's synthesizer. There is no voice engine and no audio output: speak()
 * reports the start and then the finish of the utterance on the main thread, keeps its parameters
 * (such as the volume) and remembers the non-empty texts it was given, so a launcher step or a
 * test can see what the app said.
 */
package com.baidu.tts.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_VOLUME = "volume";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<String, String>();
    private final List<String> spoken = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private String current;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized String getParam(String key) {
        return params.get(key);
    }

    public synchronized void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * Empty text has nothing to say: its start and finish are reported all the same.
     *
     * @return 0, the utterance is taken
     */
    public synchronized int speak(final String text, final String utteranceId) {
        if (text != null && text.length() > 0) {
            spoken.add(text);
        }
        current = utteranceId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (l != null) {
                    l.onSpeechStart(utteranceId);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l;
                synchronized (SpeechSynthesizer.this) {
                    if (utteranceId == null ? current != null : !utteranceId.equals(current)) {
                        return;
                    }
                    current = null;
                    l = listener;
                }
                if (l != null) {
                    l.onSpeechFinish(utteranceId);
                }
            }
        });
        return 0;
    }

    /**
     * Ends the current utterance: its finish is still reported, at once.
     */
    public int stop() {
        final String id;
        final SpeechSynthesizerListener l;
        synchronized (this) {
            if (current == null) {
                return 0;
            }
            id = current;
            current = null;
            l = listener;
        }
        if (l != null) {
            l.onSpeechFinish(id);
        }
        return 0;
    }

    /**
     * Texts given to speak(), oldest first.
     */
    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<String>(spoken);
    }
}
