package com.baidu.baidunavis.control;

/** The audio stream navigation speaks on, as the callback set (a debug setting) says. */
public class NavVoiceStreamController {
    /** Gives the stream type to speak on instead of the default one. */
    public interface StreamTypeCallback {
        int getStreamType(int defaultStreamType);
    }

    private static NavVoiceStreamController sInstance;

    private StreamTypeCallback callback;

    public static synchronized NavVoiceStreamController getInstance() {
        if (sInstance == null) {
            sInstance = new NavVoiceStreamController();
        }
        return sInstance;
    }

    public synchronized void setStreamTypeCallback(StreamTypeCallback callback) {
        this.callback = callback;
    }

    public synchronized int getStreamType(int defaultStreamType) {
        return callback == null ? defaultStreamType : callback.getStreamType(defaultStreamType);
    }
}
