package com.baidu.baidumaps;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.speech.EventManagerFactory;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wake word opens the voice panel, another word does not; wake-word listening stops
 * when the audio focus is lost or MapsActivity is paused and starts again when they come back; an
 * instruction and a favourite phrase reach their handlers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceWakeUpTest {

    private static final String WORD = "小度小度";

    private final AppLauncher launcher = new AppLauncher();

    @Test
    public void wakeWordFollowsAudioFocusAndTheActivity() throws Exception {
        launcher.startHome();

        // A word that is not the app's wake word opens nothing.
        assertFalse(EventManagerFactory.wakeUp("你好世界"));
        launcher.settle();
        assertFalse(launcher.texts().toString(), launcher.texts().contains("小度正在听"));
        assertFalse(EventManagerFactory.isListening());

        wake();
        assertTrue(launcher.texts().toString(), launcher.texts().contains("小度正在听"));
        assertTrue(EventManagerFactory.isListening());
        launcher.step("voice:打开路况");
        assertTrue(SpeechSynthesizer.getInstance().getSpokenTexts().contains("已为您打开路况"));
        assertTrue("home map traffic", MapViewFactory.getInstance().getMapView().isTraffic());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(audio).getLastAudioFocusRequest();
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        launcher.settle();
        assertFalse(EventManagerFactory.wakeUp(WORD));
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        launcher.step("wait:300");

        // A favourite search needs an account: the sign-in page comes over MapsActivity.
        wake();
        launcher.step("voice:收藏的故宫");
        assertTrue(SpeechSynthesizer.getInstance().getSpokenTexts().contains("请您登录后试试"));
        launcher.step("wait:2500");
        assertFalse(launcher.foreground().getClass().getName(), launcher.foreground() instanceof MapsActivity);
        assertFalse(EventManagerFactory.wakeUp(WORD));
        launcher.step("back");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground() instanceof MapsActivity);
        wake();
    }

    private void wake() throws Exception {
        assertTrue("wake-word engine not started", EventManagerFactory.wakeUp(WORD));
        launcher.settle();
    }
}
