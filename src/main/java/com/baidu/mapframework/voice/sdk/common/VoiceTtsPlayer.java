/*
 * Wraps the shared MapTTSPlayer for the voice feature. A lazily created singleton initializes the
 * player and registers three state listeners on it. Callers set a main callback, a secondary
 * callback and a speech-end callback; the listeners forward MapTTSPlayer events to whichever
 * callbacks are set and keep the playing flag that isPlaying reports. The main callback's end
 * event is forwarded only while VoiceViewManager reports an active voice panel. Playback goes
 * through playTextWithOptions, which records the speech id before handing the text to
 * MapTTSPlayer.
 */
package com.baidu.mapframework.voice.sdk.common;

import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;

public class VoiceTtsPlayer {

	/**
	 * Created on the first getInstance call. The constructor runs initPlayer, so the three
	 * listeners are registered once per instance.
	 */
	private static VoiceTtsPlayer instance = null;
	
	/**
	 * The callback slots are static and each holds one listener. Setting a new one replaces the
	 * old one, and setting null stops forwarding to that slot.
	 */
	private static TtsPlayCallback stateListener;
	
	private static TtsPlayCallback secondaryStateListener;
	
	private static TtsSpeechEndListener speechEndListener; 

	/**
	 * Set to true on play start and to false on end or error, but only by a listener whose
	 * callback slot is non-null. stopPlaying also clears it.
	 */
	private boolean playing = false;
	
	/**
	 * Id of the latest text passed to playTextWithOptions; it is an empty string after playText.
	 */
	public String speechId;
	
	public boolean preempted = false;
	
	/**
	 * Keyword strings for callers; nothing in this class reads them.
	 */
	public static class TtsKeywords {
		public final static String TRAFFIC_LIMIT = "限行";
		public final static String WEATHER = "天气";
	}
	
	private VoiceTtsPlayer() {
		initPlayer();
	}
	
	/**
	 * 保证getInstance()的返回值不为空
	 */
	public static VoiceTtsPlayer getInstance() {
		if (instance == null) {
			instance = new VoiceTtsPlayer();
		}
		return instance;
	}
	
	public boolean isPlaying() {
		return playing;
	}
	
	private void initPlayer() {
		VoiceLogger.logDebug("MapTTSPlayer.getInstance().initPlayer()");
		MapTTSPlayer.getInstance().initPlayer();
		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
			
			@Override
			public void onPlayStart(String text) {
				if (stateListener != null) {
					playing = true;
					stateListener.onPlayStart();
				}
			}
			
			@Override
			public void onPlayError(int error, String text) {
				if (stateListener != null) {
					playing = false;
					stateListener.onPlayError(error, text);					
				}
			}
			
			@Override
			public void onPlayEnd(String text) {
		  		// If the status is null, CANCEL, FINISH or STOP, the end event is dropped and
		  		// playing is left as it was.
		  		VoiceWidget.VoiceState status = VoiceViewManager.getInstance().getStatus();
		  		// 仅在语音面板仍处于活动状态时回调播放结束
		  		if ((status != VoiceWidget.VoiceState.CANCEL) && (status != null)
		  				&& (status != VoiceWidget.VoiceState.FINISH)
		  				&& (status != VoiceWidget.VoiceState.STOP)
		  				&& (stateListener != null)) {
					playing = false;
					stateListener.onPlayEnd(text);					
				}
			}
		});
		
		// Mirrors the first listener for the secondary slot, but forwards the end event without
		// checking the panel status.
		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {
			
			@Override
			public void onPlayStart(String text) {
				if (secondaryStateListener != null) {
					playing = true;
					secondaryStateListener.onPlayStart();
				}
			}
			
			@Override
			public void onPlayError(int error, String text) {
				if (secondaryStateListener != null) {
					playing = false;
					secondaryStateListener.onPlayError(error, text);					
				}
			}
			
			@Override
			public void onPlayEnd(String text) {
				if (secondaryStateListener != null) {
					playing = false;
					secondaryStateListener.onPlayEnd(text);					
				}
			}
		});

		// Reports only end events, passing the same tag to speechEndListener regardless of panel
		// status; it never changes playing.
		MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(new OnTTSStateChangedListener() {

			@Override
			public void onPlayStart(String s) {
			}

			@Override
			public void onPlayEnd(String tag) {
				if(speechEndListener != null){
					speechEndListener.onSpeechEnd(tag);
				}
			}

			@Override
			public void onPlayError(int i, String s) {

			}
		});
	}
	
	/**
	 * 监听播放状态
	 */
	public void setStateListener(TtsPlayCallback listener) {
		stateListener = listener;
	}

	/**
	 * 二级监听
     */
	public void setSecondaryStateListener(TtsPlayCallback listener) {
		secondaryStateListener = listener;
	}

	public void setSpeechEndListener(TtsSpeechEndListener listener){
		speechEndListener = listener;
	}
	
	/**
	 * 播放语音
	 */
	public void playText(String text) {
		// Plays with an empty speech id and preemption turned on.
		playTextWithOptions(text, "", true);
	}

	public void playTextWithId(String text, String id){
		playTextWithOptions(text, id, true);
	}
	
	/**
	 * 播放语音
	 */
	public void playTextWithOptions(String text, String speechId, boolean bPreempt) {
		VoiceLogger.logInfo("playText = " + text);
		this.speechId = speechId;
		MapTTSPlayer.getInstance().playXDTTSTextForResult(text, speechId, bPreempt);
	}
	

	/**
	 * 停止播放
	 */
	public void stopPlaying() {
		// Clears the flag before stopping, so isPlaying returns false at once, even if no end
		// callback follows.
		playing = false;
		MapTTSPlayer.getInstance().stopTTS();
	}

	/**
	 * 播放状态代理
	 */
	public interface TtsPlayCallback {
		
		public void onPlayStart();
		
		public void onPlayError(int error, String message);
		
		/**
		 * Receives the text string that MapTTSPlayer reports in its end event.
		 */
		public void onPlayEnd(String resId);
		
	}

    public interface TtsSpeechEndListener{
        void onSpeechEnd(String tag);
    }

	
}
