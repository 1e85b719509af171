package com.baidu.baidunavis.control;

import android.media.AudioManager;

/** The audio stream navigation speaks on, as the app's provider says (music by default). */
public class NavAudioController {
    /** Gives the stream type to speak on instead of the default one. */
    public interface StreamTypeProvider {
        int getStreamType(int defaultStreamType);
    }

    private static NavAudioController sInstance;

    private StreamTypeProvider provider;

    public static synchronized NavAudioController getInstance() {
        if (sInstance == null) {
            sInstance = new NavAudioController();
        }
        return sInstance;
    }

    public synchronized void setStreamTypeProvider(StreamTypeProvider provider) {
        this.provider = provider;
    }

    public synchronized int getStreamType() {
        return provider == null ? AudioManager.STREAM_MUSIC : provider.getStreamType(AudioManager.STREAM_MUSIC);
    }
}
