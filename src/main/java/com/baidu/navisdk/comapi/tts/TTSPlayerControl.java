/*
 * A static front for speech output. init keeps the application context and sets up the shared
 * MapTTSPlayer, and the play methods forward text to that player. setCurrentVolume sets the music
 * stream volume through AudioManager, and it returns without effect until init has stored a
 * context.
 */
package com.baidu.navisdk.comapi.tts;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.mapframework.tts.MapTTSPlayer;

/**
 * 导航的语音播报入口，经应用的播报器（MapTTSPlayer）播出。
 */
public class TTSPlayerControl {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity passed here
        // is not retained.
        appContext = context == null ? null : context.getApplicationContext();
        MapTTSPlayer.getInstance().initPlayer();
    }

    /**
     * @param speechId 播报标识，可为 null
     * @param preempt 1 打断正在进行的播报
     */
    public static int playTTSText(String text, String speechId, int preempt) {
        // Null or empty text returns -1 without reaching the player.
        if (text == null || text.length() == 0) {
            return -1;
        }
        // Any preempt value other than 1, such as 0 or 2, is passed on as false.
        return MapTTSPlayer.getInstance().playXDTTSTextForResult(text, speechId, preempt == 1);
    }

    public static int playXDTTSText(String text, int preempt) {
        return playTTSText(text, null, preempt);
    }

    public static void stopVoiceTTSOutput() {
        MapTTSPlayer.getInstance().stopTTS();
    }

    /**
     * 播报音量（音乐音频流，0-最大音量）
     */
    public static void setCurrentVolume(int volume) {
        if (appContext == null) {
            return;
        }
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The volume is clamped to [0, max]: with a max of 15, 20 becomes 15 and -3 becomes 0.
            // Flags 0 asks for no volume panel or sound.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        }
    }
}
