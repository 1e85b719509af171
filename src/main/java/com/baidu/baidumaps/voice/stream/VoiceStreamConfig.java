/*
 * Lazily created singleton that stores voice broadcast stream settings in the Preferences file
 * named by prefsName. It keeps a JSON object under one key and an integer stream type under
 * another.
 */
package com.baidu.baidumaps.voice.stream;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;

import org.json.JSONObject;

/**
 * 语音播报分流配置
 */
public class VoiceStreamConfig {
    private static String prefsName = "voice_stream_list";
    private static String streamDataKey = "stream_data";
    private static String streamTypeKey = "stream_type";
    private Preferences preferences;

    /**
     * Private, so the only instance is the one InstanceHolder builds on the first getInstance
     * call, using the application context from AppContext.
     */
    private VoiceStreamConfig() {
        preferences = Preferences.build(AppContext.getContext(), prefsName);
    }

    public static VoiceStreamConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setStreamData(JSONObject jsonObject) {
        preferences.putJSON(streamDataKey, jsonObject);
    }

    public JSONObject getStreamData() {
        return preferences.getJSON(streamDataKey);
    }

    public void setStreamType(int streamType) {
        preferences.putInt(streamTypeKey, streamType);
    }

    public int getStreamType() {
        // 3 is returned when no type has been stored, and also when preferences is null.
        int streamType = 3;
        if (preferences != null) {
            return preferences.getInt(streamTypeKey, streamType);
        }
        return streamType;
    }

    private static class InstanceHolder {
        static final VoiceStreamConfig INSTANCE = new VoiceStreamConfig();
    }
}
