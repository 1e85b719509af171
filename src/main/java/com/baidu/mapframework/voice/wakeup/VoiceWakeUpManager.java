/*
 * Wraps a speech SDK wake-word engine, created under the "wp" event prefix, in a process-wide
 * singleton that starts and stops listening for the wake word and turns each detection into
 * voice-panel UI. start() sends wp.start with a JSON parameter map and stop() sends wp.stop. The
 * listener registered in initEventManager receives the engine's wp.* callbacks, records the latest
 * one in lastWakeEvent, posts sticky WakeUpStatus events and, on wp.data, runs handleWakeResult
 * and then handleOneShot. The static started flag, pendingEvents and errorCount coordinate
 * restarts: a start() made while the engine sits in wp.enter is replayed on wp.exit, and an error
 * restarts listening once until a detection resets the count. Audio-focus loss and gain stop and
 * restart listening through AudioFocusListener.
 */
package com.baidu.mapframework.voice.wakeup;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice2.helper.VoiceDataCache;
import com.baidu.baidumaps.voice2.helper.VoicePromptHelper;
import com.baidu.baidumaps.voice2.view.VoiceNewTaskPageView;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceControlLog;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;
import com.baidu.mapframework.voice.voicepanel.VoicePanel;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so the only instance is the one built by InstanceHolder; most of the
 * state it acts on is static and shared with that instance.
 */
public class VoiceWakeUpManager {

    /**
     * handleWakeResult compares the engine's "word" field against this value, and oneshot
     * VoiceMeta models carry it as their text; start() sends the same text as a literal in the
     * words array.
     */
    public static final String WAKE_UP_WORD = "小度小度";
    /**
     * start() joins this name to the application's nativeLibraryDir to build the
     * wakeup_dat_filepath parameter.
     */
    public static final String WAKEUP_FILE_PATH = "libmap_0815-20180815145021-rOhQlG.pkg.so";

    /**
     * Sent as license-file-path only when the task manager context returns a non-null
     * AssetManager.
     */
    private static final String LICENCE_FILE_PATH = "assets:///auto_voice_licence.dat";

    /**
     * Written by setEnable; start() refuses to run while it is false.
     */
    private static boolean enabled = true;
    /**
     * Holds the name of the last exit, enter, error or unloaded callback; start() defers while it
     * is wp.enter, and handleError copies it into the keyword of the status it posts.
     */
    private static String lastWakeEvent;
    /**
     * Taken from frameLen of a matching wp.data while started, then copied into the count of a
     * oneshot VoiceMeta.
     */
    private static int frameLength;
    //唤醒时间
    private static long lastWakeUpTime;
    /**
     * Set to true by handleOneShot and handleVoice; this class only clears it through the public
     * setter.
     */
    private boolean isWakeUp = false;

    /**
     * While true, start() returns false without sending wp.start.
     */
    private static boolean onPause = false;
    /**
     * When true, a wake posts a WakeUpMarker instead of opening the voice panel.
     */
    private static boolean inVoiceMainPage = false;
    // 是否显示语音面板
    private static boolean showVoicePanel = false;

    /**
     * True between wp.enter and the next wp.exit or wp.error.
     */
    public boolean wakeUped;
    /**
     * While set, start() returns true without starting; start() reads it through getInstance().
     */
    public boolean popupWindowflag;
    /**
     * Raised when a wake is handled and lowered when navigation is not ready or the prompt fails
     * to play.
     */
    public boolean voiceViewStartWakupFlag = false;
    /**
     * Static; true from the wp.start send until stop() or handleError, and it keeps start() from
     * sending twice.
     */
    private static boolean started = false;
    /**
     * Deferred start requests; only whether the list is empty is ever checked.
     */
    private static ArrayList<String> pendingEvents = new ArrayList<String>();
    /**
     * Counts errors since the last detection; handleError restarts listening only while it is 0.
     */
    private static int errorCount = 0;
    /**
     * Keeps the status posted for the last wp.exit.
     */
    private WakeUpStatus wakeUpEvent;
    /**
     * stopWake sets this after stop() has cleared it, so it survives until the next wp.exit, where
     * it is copied into the status's listening field.
     */
    private boolean wakeStopped = false;
    /**
     * When true, start() returns false before any other check.
     */
    public boolean isInDriverMode = false;
    /**
     * Set by the register and unregister methods; the wp.data handler reads it to check whether
     * music is playing.
     */
    private AudioManager audioManager;

    /**
     * Created in initEventManager; start() retries creation while it is null.
     */
    private EventManager eventManager;

    /**
     * Creating the engine here means it exists as soon as InstanceHolder is first loaded.
     */
    private VoiceWakeUpManager() {
        initEventManager();
    }

    public void setIsWakeUp(boolean isWakeUp) {
        this.isWakeUp = isWakeUp;
    }
    public boolean getIsWakeUp() {
        return isWakeUp;
    }
    /**
     * Fetches the AudioManager lazily when the field is still unset, then abandons focus for the
     * listener stored by registerAudioFocusChangeListener.
     */
    public void unregisterAudioFocusChangeListener(Context mCtx) {
        if (audioManager == null && mCtx != null)
            audioManager = (AudioManager) mCtx.getSystemService(Context.AUDIO_SERVICE);
        // 释放audiofocus
        audioManager.abandonAudioFocus(audioFocusListener);
    }
    /**
     * Peeks the top page of the container task's page stack, which throws EmptyStackException on
     * an empty stack, then returns the fixed string "0".
     */
    public String getKey()
    {
        BaseTask mtask=(BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> mstack=mtask.getPageStack();

        BasePage topPage=(BasePage)mstack.peek();

        return "0";
    }

    /**
     * Holder idiom: the JVM builds the instance once, on first access to InstanceHolder, under its
     * class-initialisation lock.
     */
    public static VoiceWakeUpManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setInVoiceMainPage(boolean in) {
        inVoiceMainPage = in;
    }

    /**
     * 初始化离线唤醒
     */
    private boolean initEventManager() {
        VoiceLogger.logError("MapVoiceLog", "init" + "  WAKEUP_FILE_PATH = " +
                WAKEUP_FILE_PATH);
        // A null engine makes this return false so that start() can report an init failure and
        // retry on a later call.
        eventManager = EventManagerFactory.create(BaiduMapApplication.getInstance().getBaseContext(), "wp");
        if (eventManager == null)
        {
            return false;
        }
        // Each callback name is dispatched separately; wp.audio arrives per recorded buffer and is
        // the only name left out of the log.
        eventManager.registerListener(new EventListener() {
            @Override
            public void onEvent(String name, String params,
                                byte[] data, int offset, int length) {
                    if (!"wp.audio".equals(name)) {
                        VoiceLogger.logError("MapVoiceLog", "name=" + name);//录音回调不输出
                    }
                    // wp.data is a detection. The timestamp is set first and handleWakeResult runs
                    // before handleOneShot because the oneshot model copies both lastWakeUpTime
                    // and frameLength.
                    if ("wp.data".equals(name)) {
                        ControlLogStatistics.getInstance().addLog("map_lite_xiaoduvoiceawaken_count");

                        lastWakeUpTime = System.currentTimeMillis();
                        handleWakeResult(params);
                        handleOneShot(params);
                        // Requests transient audio focus so that playing music pauses while the
                        // panel runs.
                        if(audioManager.isMusicActive()) {
                            pauseMusic();
                        }

                        // Resetting the count lets the next engine error restart listening once
                        // more.
                        errorCount = 0;
                    } else if ("wp.exit".equals(name)) {
                        lastWakeEvent = "wp.exit";
                        VoiceLogger.logError("MapVoiceLog", "wakeup wp.exit");

                        // The exit status carries wakeStopped as listening, so it is true only
                        // after stopWake.
                        wakeUpEvent = new WakeUpStatus(false);
                        wakeUpEvent.listening = wakeStopped;
                        BMEventBus.getInstance().postSticky(wakeUpEvent);
                        wakeUped = false;
                        // A start() deferred during wp.enter is replayed here; lastWakeEvent is
                        // already wp.exit, so the deferral check in start() passes, and the list
                        // is cleared afterwards.
                        if (pendingEvents.size() > 0) {
                            start();
                            pendingEvents.clear();
                        }
                    } else if ("wp.enter".equals(name)) {
                        VoiceLogger.logError("MapVoiceLog", "wakeup wp.enter");
                        lastWakeEvent = "wp.enter";

                        // Engine has begun listening; subscribers receive a sticky
                        // WakeUpStatus(true).
                        BMEventBus.getInstance().postSticky(new WakeUpStatus(true));
                        wakeUped = true;
                    } else if ("wp.error".equals(name)) {
                        lastWakeEvent = "wp.error";
                        // handleError posts a status with the keyword and may restart; this branch
                        // then posts a second WakeUpStatus(false) without the keyword.
                        handleError(params);
                        BMEventBus.getInstance().postSticky(new WakeUpStatus(false));
                        wakeUped = false;
                    } else if ("wp.unloaded".equals(name)) {
                        lastWakeEvent = "wp.unloaded";
                    } else if ("wp.oneshot".equals(name)) {
                        // A oneshot callback runs the same wake handling as wp.data but skips the
                        // timestamp and music checks.
                        handleOneShot(params);
                        errorCount = 0;
                    }


            }
        });
        return true;
    }

    /**
     * Builds a JSON object holding only the name under "type", for example {"type":"wp.exit"}; a
     * JSONException leaves the object empty.
     */
    public String getResult(String name, String error, byte[] data ) {
        JSONObject json = new JSONObject();
        try {
            json.put("type",name);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Static and replaced on each successful register call, so unregister abandons focus only for
     * the most recent listener.
     */
    private static AudioFocusListener audioFocusListener;
    /**
     * Stops listening when focus is lost and schedules a restart when it returns.
     */
    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Cleared on every change; it ends up true only when a loss actually stopped a running
            // engine.
            audioFocusChangeStop = false;
            VoiceLogger.logDebug("MapVoiceLog", "onAudioFocusChange() enter >>>>>>>>>>>>> ");

            String log = "focusChange：" + focusChange;
            VoiceLogger.logDebug("MapVoiceLog", log);

            switch (focusChange) {
                // Permanent and transient loss are handled the same way: stop() runs only if
                // started, because stop() returns early otherwise.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    VoiceLogger.logDebug("MapVoiceLog", "    onAudioFocusChange() AUDIOFOCUS_LOSS ~~~~~~~~~~~~~~~~~~");

                    if (started) {
                        stop();
                        audioFocusChangeStop = true;
                    } else {
                        VoiceLogger.logDebug("MapVoiceLog", "    already stop, no action to do  ");
                    }
                    break;
                // On gain the restart is posted as a LooperTask(100) on the voice module instead
                // of being called here directly.
                case AudioManager.AUDIOFOCUS_GAIN:
                    VoiceLogger.logDebug("MapVoiceLog", "    onAudioFocusChange() AUDIOFOCUS_GAIN ~~~~~~~~~~~~~~~~~~");
                    if(!started) {
                        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(100) {
                            @Override
                            public void run() {
                                start();
                            }
                        }, ScheduleConfig.forData());
                    } else {
                        VoiceLogger.logDebug("MapVoiceLog", "    already start, no action to do  ");
                    }
                    break;
            }
            VoiceLogger.logDebug("MapVoiceLog", "onAudioFocusChange() leave <<<<<<<<<<<<<<< ");
        }
    }

    /**
     * Requests transient music-stream focus only when no music is active, so it does not take
     * focus from a playing player.
     */
    public void registerAudioFocusChangeListener(Context mCtx)
    {
        audioManager = (AudioManager)mCtx.getSystemService(Context.AUDIO_SERVICE);
        VoiceLogger.logError( "mAudioMgr.isMusicActive()="+audioManager.isMusicActive());

        //判断当前播放状态: 如果有播放音乐,则不注册
        if(audioManager!=null &&!audioManager.isMusicActive())
        {
            audioFocusListener= new AudioFocusListener();
            int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                VoiceLogger.logDebug( "VConstant.TAG", "checkAudioFocus(), result is 1");
            } else {
                VoiceLogger.logDebug("VConstant.TAG", "checkAudioFocus(), result is not 1");
            }
        }
    }

    public void setOnPause(boolean pause) {
        onPause = pause;
    }

    public boolean isEnable() {
        return enabled;
    }

    /**
     * Enabling calls start() and disabling calls stop(), so both the flag and the engine state
     * change together.
     */
    public void setEnable(boolean enable)
    {
        VoiceLogger.logError( "MapVoiceLog", "setEnable = " + enable);

        enabled = enable;
        if (enabled)
        {
            start();
        }
        else
        {
            stop();
        }
    }

    /**
     * Returns true when it starts, is already started, is blocked by the popup flag or the app is
     * not in the foreground; it returns false for driver mode, the cloud switch, the user setting,
     * disabled or paused state, an init failure or a deferral.
     */
    public boolean start() {
        if(isInDriverMode)
            return false;
        if(AppState.FORGROUND != AppState.getState()){
            return true;
        }
        if (started||getInstance().popupWindowflag) {
            return true;
        }

        VoiceLogger.logError("MapVoiceLog", "VoiceWakUpManager->start() enter");
        VoiceLogger.logError("MapVoiceLog", "    wp.start isEnable = " + enabled);

        // 检查自动唤醒是否打开
        if (!GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->start() leave, return directly by cloud control ");
            return false;
        }

        // 检查设置里的自动唤醒功能
        if (!SettingsStore.getInstance().getBoolean("voiceWakeUp", true)) {
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->start() leave, return directly by setting ");
            return false;
        }

        if (!enabled || onPause) {
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->start() leave, return directly by isEnable or isOnPause ");
            return false;
        }
        if (this.eventManager == null && !initEventManager()) {
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->start() leave, return directly by init failed ");
            return false;
        }
        // While the engine is in wp.enter, the request is queued instead; the wp.exit handler
        // calls start() again. Example: wp.enter, then start() returns false with one pending
        // entry, then wp.exit restarts and clears the list.
        if ("wp.enter".equals(lastWakeEvent)) {
            pendingEvents.add(lastWakeEvent);
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->start() leave, return directly by Speech Callback event ");
            return false;
        }
        // Set before sending, so a nested start() from a callback sees started and returns.
        started = true;
        {
            // The parameters are the words array, VAD, the licence, the data file path, oneshot
            // off and commands disabled, serialised as one JSON object.
            Map<String, Object> params = new HashMap<String, Object>();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("小度小度");
            params.put("words", jsonArray);

            params.put("wp.vad_enable", true);

            AssetManager assetManager = TaskManagerFactory.getTaskManager().getContext().getAssets();
            if (assetManager != null) {
                params.put("license-file-path", LICENCE_FILE_PATH);
            }

            // With nativeLibraryDir "/data/app/x/lib/arm", the value becomes
            // "/data/app/x/lib/arm/" followed by WAKEUP_FILE_PATH.
            String wp_dat_path = String.format("%s/%s",
                    BaiduMapApplication.getInstance().getApplicationInfo().nativeLibraryDir, WAKEUP_FILE_PATH);
            params.put("wakeup_dat_filepath", wp_dat_path);

            params.put("wp.enable-oneshot", false);
            params.put("wp.disable-commands", true);


            String paramString = new JSONObject(params).toString();
            eventManager.send("wp.start", paramString, null, 0, 0);
            VoiceLogger.logError("MapVoiceLog", "    wp.start paramString = " + paramString);
            VoiceLogger.logError("MapVoiceLog", "VoiceWakeUpManager->start() leave");

        }
        return true;
    }

    /**
     * stop() clears wakeStopped, so the flag is raised only after it returns, and the next wp.exit
     * reports listening as true.
     */
    public void stopWake() {
        stop();
        wakeStopped = true;
    }

    /**
     * Returns true when nothing is running and false when no engine exists; otherwise it drops
     * pending restarts and sends wp.stop.
     */
    public boolean stop() {
        if (!started) {
            return true;
        }
        VoiceLogger.logError("MapVoiceLog", "VoiceWakeUpManager->stop() enter ");

        if (eventManager == null) {
            VoiceLogger.logError("MapVoiceLog",
                    "VoiceWakeUpManager->stop() leave, return directly by wakeup is null ");
            return false;
        }

        wakeStopped = false;
        pendingEvents.clear();
        started = false;
        eventManager.send("wp.stop", null, null, 0, 0);
        VoiceLogger.logError("MapVoiceLog", "    wp.stop");
        VoiceLogger.logError("MapVoiceLog", "VoiceWakeUpManager->stop() leave");
        return true;
    }

    /**
     * Example: with errorCount 0 the first error restarts and the count becomes 1; a second error
     * does not restart and the count becomes 2, until wp.data or wp.oneshot resets it.
     */
    private void handleError(String params) {
        VoiceLogger.logError("MapVoiceLog", "handleError params = " + params);
        WakeUpStatus wakeUpEvent = new WakeUpStatus(false);
        wakeUpEvent.keyword = lastWakeEvent;
        BMEventBus.getInstance().postSticky(wakeUpEvent);
        wakeUped = false;
        // Clearing started first lets start() pass its already-started guard.
        started = false;

        if(errorCount < 1)
            start();
        errorCount++;
    }

    /**
     * 处理唤醒回调
     */
    private void handleOneShot(String params) {
        voiceViewStartWakupFlag = true;
        VoiceLogger.logError("MapVoiceLog", "handleOneShot params = " + params);
        try {
            JSONObject json = new JSONObject(params);
            // optInt gives 0 when "oneshot" is missing, so such params take the non-oneshot path.
            int oneshot = json.optInt("oneshot");

            setIsWakeUp(true);

            // A oneshot wake stores a VoiceMeta for VoiceState to consume instead of playing a
            // prompt.
            if(oneshot == 1) {
                VoiceMeta model = new VoiceMeta();

                model.text = WAKE_UP_WORD;
                model.type = oneshot;
                model.count = frameLength;
                model.timestamp = lastWakeUpTime;

                VoiceState.getInstance().setOneShotModel(model);

            } else {
                // Only when navigation is ready does a random reply play; the voice session is
                // started after playback ends through scheduleVoiceUpdate.
                NaviEngine naviEngine = NaviEngine.getInstance();
                int naviStatus = naviEngine.getNaviState();
                if(naviStatus == NaviEngine.STATE_READY) {
                    VoiceTtsPlayer.getInstance().setStateListener(null);
                    VoiceTtsPlayer.getInstance().setSecondaryStateListener(new VoiceTtsPlayer.TtsPlayCallback() {
                        @Override
                        public void onPlayStart() {

                        }

                        @Override
                        public void onPlayEnd(String utteranceId) {
                            scheduleVoiceUpdate();
                        }

                        @Override
                        public void onPlayError(int errId, String errMsg) {
                            voiceViewStartWakupFlag = false;
                        }
                    });
                    VoiceViewManager.getInstance().setStatus(VoiceWidget.VoiceState.WAKEUPPLAY);
                    VoiceTtsPlayer.getInstance().playText(VoicePromptHelper.getRandomSilentReply());
                } else {
                    voiceViewStartWakupFlag = false;
                }
            }
            // With the panel showing and showVoicePanel false, the wake is counted as
            // in-navigation and the current recognition is cancelled; if cancelling throws, the
            // navigation voice view is cleared.
            if(VoicePanel.isShowing() && !showVoicePanel) {
                ControlLogStatistics.getInstance().addLog("map_lite_innavixiaoduvoiceawaken_count");
                VoiceControlLog.logWakeupCount("1");

                VoiceSessionManager.getInstance().registerCallbacks();
                VoiceSessionManager.getInstance().setFirstStartVoice(true);
                NavLogger.log("XDVoice", "wake up, params:" + params);
                try {
                    XDVoiceController.getInstance().cancelRecognition();
                } catch (Exception e1) {
                    VoiceLogger.logError("XDVoice", e1.toString());
                    VoiceViewManager.getInstance().setNaviVoiceView(null);
                }
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_outnavixiaoduvoiceawaken_count");
                VoiceControlLog.logWakeupCount("0");
                //唤醒后直接进入语音面板
                if(inVoiceMainPage) {
                    BMEventBus.getInstance().postSticky(new WakeUpMarker());
                } else {

                    // During the new-user task flow, a wake in state ONE moves to step 2 and a
                    // wake in state TWO re-prompts; both return before the panel opens.
                    if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                        if (VoiceViewManager.getInstance().getVoiceTaskState().equals(VoiceNewTaskPageView.TaskState.ONE)) {
                            VoiceViewManager.getInstance().setTaskStep(2);
                            return;
                        }

                        if (VoiceViewManager.getInstance().getVoiceTaskState().equals(VoiceNewTaskPageView.TaskState.TWO)) {
                            VoiceViewManager.getInstance().setTaskText("请重说\"故宫在哪里\"");
                            return;
                        }

                        VoiceViewManager.getInstance().exitTaskPage();
                    }

                    VoiceSessionManager.getInstance().registerCallbacks();
                    VoiceSessionManager.getInstance().setFirstStartVoice(true);
                    VoiceViewManager.getInstance().showStart(com.baidu.baidumaps.voice2.helper.VoiceDataCache.getInstance().getCurrentPageTip());
                }
                ControlLogStatistics.getInstance().addLog("map_lite_outnavixiaodupanel_show");
            }
            ControlLogStatistics.getInstance().addLog("map_lite_xiaodupanel_show");

            // During a call the voice session start is scheduled directly, in addition to any
            // prompt path.
            if(VoiceDeviceUtil.isInCall(BaiduMapApplication.getInstance())) {
                scheduleVoiceUpdate();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Clears the TTS secondary listener, then checks the panel state both now and when the
     * LooperTask(400) runs, because the panel may finish or cancel in between.
     */
    private void scheduleVoiceUpdate() {
        VoiceTtsPlayer.getInstance().setSecondaryStateListener(null);
        VoiceSessionManager.getInstance().registerCallbacks();
        if(VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.FINISH && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.CANCEL) {
            LooperManager.executeTask(com.baidu.mapframework.nirvana.module.Module.UNDEFINED_MODULE, new LooperTask(400) {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("desc", VoiceSessionManager.getInstance().getCurrentPageInfo());
                    bundle.putBoolean("first_in", VoiceSessionManager.getInstance().firstStart);
                    if(VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.FINISH && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.CANCEL) {
                        VoiceSessionManager.getInstance().startVoice(bundle, false);
                    }
                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Runs the same wake flow as the non-oneshot path of handleOneShot, but without engine params,
     * without the in-navi and out-navi counters and with an extra voiceRobot.Show log from the web
     * page.
     */
    public void handleVoice() {
        voiceViewStartWakupFlag = true;
        setIsWakeUp(true);

        NaviEngine naviEngine = NaviEngine.getInstance();
        int naviStatus = naviEngine.getNaviState();
        if(naviStatus == NaviEngine.STATE_READY) {
            VoiceTtsPlayer.getInstance().setStateListener(null);
            VoiceTtsPlayer.getInstance().setSecondaryStateListener(new VoiceTtsPlayer.TtsPlayCallback() {
                @Override
                public void onPlayStart() {

                }

                @Override
                public void onPlayEnd(String utteranceId) {
                    // Same steps as scheduleVoiceUpdate, inlined in the callback.
                    VoiceTtsPlayer.getInstance().setSecondaryStateListener(null);
                    VoiceSessionManager.getInstance().registerCallbacks();
                    if(VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.FINISH && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.CANCEL) {
                        LooperManager.executeTask(com.baidu.mapframework.nirvana.module.Module.UNDEFINED_MODULE, new LooperTask(400) {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("desc", VoiceSessionManager.getInstance().getCurrentPageInfo());
                                bundle.putBoolean("first_in", VoiceSessionManager.getInstance().firstStart);
                                if(VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.FINISH && VoiceSessionManager.getInstance().getPanelState() != VoiceWidget.VoiceState.CANCEL) {
                                    VoiceSessionManager.getInstance().startVoice(bundle, false);
                                }
                            }
                        }, ScheduleConfig.forData());
                    }
                }

                @Override
                public void onPlayError(int errId, String errMsg) {
                    voiceViewStartWakupFlag = false;
                }
            });
            VoiceViewManager.getInstance().setStatus(VoiceWidget.VoiceState.WAKEUPPLAY);
            VoiceTtsPlayer.getInstance().playText(VoicePromptHelper.getRandomSilentReply());
        } else {
            voiceViewStartWakupFlag = false;
        }
        if(VoicePanel.isShowing() && !showVoicePanel){
            VoiceControlLog.logWakeupCount("1");

            VoiceSessionManager.getInstance().registerCallbacks();
            VoiceSessionManager.getInstance().setFirstStartVoice(true);
            try {
                XDVoiceController.getInstance().cancelRecognition();
            } catch (Exception e1) {
                VoiceLogger.logError("XDVoice", e1.toString());
                VoiceViewManager.getInstance().setNaviVoiceView(null);
            }
        } else {
            VoiceControlLog.logWakeupCount("0");
            //唤醒后直接进入语音面板
            if(inVoiceMainPage) {
                BMEventBus.getInstance().postSticky(new WakeUpMarker());
            } else {

                if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                    if (VoiceViewManager.getInstance().getVoiceTaskState().equals(VoiceNewTaskPageView.TaskState.ONE)) {
                        VoiceViewManager.getInstance().setTaskStep(2);
                        return;
                    }

                    if (VoiceViewManager.getInstance().getVoiceTaskState().equals(VoiceNewTaskPageView.TaskState.TWO)) {
                        VoiceViewManager.getInstance().setTaskText("请重说\"故宫在哪里\"");
                        return;
                    }

                    VoiceViewManager.getInstance().exitTaskPage();
                }

                VoiceSessionManager.getInstance().registerCallbacks();
                VoiceSessionManager.getInstance().setFirstStartVoice(true);
                VoiceViewManager.getInstance().showStart(VoiceDataCache.getInstance().getCurrentPageTip());
            }
        }
        ControlLogStatistics.getInstance().addLog("map_lite_xiaodupanel_show");
        try {
            // Logged args are {"type":"wakeup","from":"fromWebPage"}; any exception while logging
            // is dropped.
            HashMap<String,Object> args = new HashMap<>();
            args.put("type","wakeup");
            args.put("from","fromWebPage");
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.Show",new JSONObject(args));
        } catch (Exception e) {

        }
    }

    /**
     * Stops any TTS playback first, then records frameLen only when the word matches and listening
     * is started; invalid JSON leaves frameLength unchanged.
     */
    private void handleWakeResult(String params) {
        try {
            VoiceTtsPlayer.getInstance().stopPlaying();
            JSONObject json = new JSONObject(params);
            if (WAKE_UP_WORD.equals(json.optString("word")) && started) {
                frameLength = json.optInt("frameLen");
            }

        } catch (JSONException e) {
        }
    }
    /**
     * Opens the voice panel with the current page tip without any wake event or prompt.
     */
    public void startVoiceforNoWake(){
        VoiceSessionManager.getInstance().registerCallbacks();
        VoiceSessionManager.getInstance().setFirstStartVoice(true);
        VoiceViewManager.getInstance().startVoice(VoiceDataCache.getInstance().getCurrentPageTip(),false);
    }
    /**
     * 是否显示语音面板
     */
    public void setShowVoicePanel(boolean isShow) {
        showVoicePanel = isShow;
    }

    /*-------------------------------- 语音面板暂停音乐  ---------------------------------------*/
    private static AudioManager pausedAudioManager;

    /**
     * Requests transient music focus with no listener, which pauses other players.
     */
    public static void pauseMusic() {
        pausedAudioManager = (AudioManager) TaskManagerFactory.getTaskManager().getContext().getSystemService(Context.AUDIO_SERVICE);
        pausedAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Releases the focus taken by pauseMusic and clears the field, so a second call does nothing.
     */
    public static void onResumeMusic() {
        if(pausedAudioManager != null) {
            pausedAudioManager.abandonAudioFocus(null);
            pausedAudioManager = null;
        }
    }

    /**
     * Set by AudioFocusListener; true only after a focus loss has stopped listening.
     */
    public boolean audioFocusChangeStop;

    /**
     * Loading this class builds the single instance and, through the constructor, creates the
     * engine.
     */
    public static class InstanceHolder {
        public static VoiceWakeUpManager instance = new VoiceWakeUpManager();
    }
}
