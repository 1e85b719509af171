package com.baidu.mapframework.voice.sdk.domain;

public class VoiceSession {

    /**
     * Created eagerly at class load. resultsJson is shared and unsynchronized.
     */
    protected static VoiceSession instance = new VoiceSession();

    public static VoiceSession getInstance() {
        return instance;
    }
    public String  resultsJson;
}
