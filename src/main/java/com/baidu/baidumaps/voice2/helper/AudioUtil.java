/*
 * Static helpers for the music audio stream: a low-volume check against the stream's maximum,
 * requesting or abandoning transient audio focus through the container activity's AudioManager,
 * and turning volume up and down key presses into one-step music volume changes with the system
 * volume UI shown.
 */
package com.baidu.baidumaps.voice2.helper;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

public class AudioUtil {
    public static boolean volumeLow = false;

    /**
     * 是否为低音量
     */
    public static boolean isLowVolume(Context context) {
        // A null context skips the query and reports not low.
        boolean isLow = false;
        if (context != null) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float max = (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float current = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float temp = current / max;
            // The max != 0 test keeps a stream with no volume range from counting as low;
            // otherwise, for example, 3 of 15 gives 0.2 and is low, while 4 of 15 gives about 0.27
            // and is not.
            if (max != 0 && temp <= 0.2) {
                isLow = true;
            }
        }
        return isLow;
    }

    /**
     * 添加或取消录音焦点
     * @param require true:添加 false:取消
     */
    public static boolean changeAudioFocus(boolean require) {
        AudioManager audioManager =
                (AudioManager) TaskManagerFactory.getTaskManager().getContainerActivity()
                        .getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null){
            VoiceLogger.logWarn("AudioUtil","requestAudioFocus get AudioManager is null");
            return false;
        }
        // Focus is requested and abandoned with a null listener, so the transient request on the
        // music stream gets no focus-change callbacks; either way the result is true only when the
        // system answers AUDIOFOCUS_REQUEST_GRANTED.
        if (require) {
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            int result = audioManager.abandonAudioFocus(null);
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
    }

    /**
     * 用户按下音量加减键时的处理方法
     *
     * @param keyCode 按键值
     * @param event   按键事件
     * @return true：消费掉该事件  false：不去消费该事件,内核继续处理
     */
    public static boolean handleVolumeKey(int keyCode, KeyEvent event) {
        AudioManager audiomanage = (AudioManager)
                BaiduMapApplication.getInstance()
                        .getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Both volume keys are consumed after one step on the music stream; any other key code
        // returns false so normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量加
            audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量减
            audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return false;
    }
}
