/*
 * Runs the app's voice assistant session: it starts recognition, reacts to recognition results and
 * TTS playback ends, and hands each recognized result to a domain controller chosen by its domain
 * string. registerCallbacks must run first; it wires the panel's button callback, the recognition
 * event listener and the TTS state listener, and all three share this singleton's flags. The main
 * loop is: startVoiceSession starts the engine, onFinish routes the result or handles errors,
 * handleIntentResponse speaks a domain's answer, and onPlayEnd either starts a follow-up session
 * or closes the panel. A new-user task mode accepts only one expected phrase and gives up after
 * two failed tries. reset and stopVoiceAndResume clear the per-session flags.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice2.helper.MapContextUtil;
import com.baidu.baidumaps.voice2.helper.VoiceGuideHelper;
import com.baidu.baidumaps.voice2.helper.VoicePromptHelper;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.sdk.domain.BaseDomainController;
import com.baidu.mapframework.voice.sdk.domain.BroadtalkDomainController;
import com.baidu.mapframework.voice.sdk.domain.CallDomainController;
import com.baidu.mapframework.voice.sdk.domain.CommonAddrDomainController;
import com.baidu.mapframework.voice.sdk.domain.FavoriteDomainController;
import com.baidu.mapframework.voice.sdk.domain.InstructionDomainController;
import com.baidu.mapframework.voice.sdk.domain.LbsNavigateDomain;
import com.baidu.mapframework.voice.sdk.domain.RouteVoiceDomain;
import com.baidu.mapframework.voice.sdk.domain.SearchDomain;
import com.baidu.mapframework.voice.sdk.domain.TrafficVoiceDomain;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voicejs.VoiceWebBridge;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.UiThreadUtil;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Process-wide singleton, reached through getInstance; all state below is shared by the anonymous
 * callbacks it installs.
 */
public class VoiceSessionManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static VoiceSessionManager instance;

    /**
     * Set by onTapListen; on a repeated recognition error, true means the panel closes without a
     * spoken guide. Cleared on a first error, on success and after the repeated-error branch.
     */
    public boolean stoppedByUser;
    /**
     * Whether voice is being started for the first time
     */
    public boolean firstStart = false;
    /**
     * When true, listening restarts once the current TTS finishes (see onPlayEnd). onCancel,
     * reset() and pressing to speak clear it.
     */
    public boolean pendingStart = false;

    /**
     * Guards startVoiceSession against a second start; set there and cleared only by onExit and
     * reset.
     */
    private boolean voiceStarted = false;
    /**
     * Last successful response from handleIntentResponse; onPlayEnd uses it for a follow-up
     * session and then clears it, and reset also clears it.
     */
    private VoiceIntentResponse intentResponse;
    /**
     * Replaced by each routed success in onFinish; an unknown domain leaves the previous
     * controller in place.
     */
    private BaseDomainController domainController;
    private VoiceWidget.VoiceCallback voiceCallback;

    /**
     * Counts recognition errors in a row: 0 means the next error is handled as a first error.
     * Cleared on success, when the speak button is released, and by reset.
     */
    public int errorCount = 0;

    public VoiceWebBridge stateListener;

    private VoiceSessionManager() { }

    public static VoiceSessionManager getInstance() {
        if (instance == null) {
            instance = new VoiceSessionManager();
        }
        return instance;
    }

    public void setFirstStartVoice(boolean isFirstStartVoice) {
        firstStart = isFirstStartVoice;
    }

    /**
     * Has no effect until onFinish has routed at least one result.
     */
    public void stopDomain() {
        if (domainController != null) {
            domainController.reset();
        }
    }

    /**
     * Handles an intent response: plays its TTS text and shows its view or text
     *
     * @param response
     */
    public void handleIntentResponse(VoiceIntentResponse response) {
        VoiceLogger.logDebug("VoiceIntentResponse = " + response);

        // In the background nothing is spoken or shown; the whole session is torn down instead.
        if (AppState.getState() == AppState.BACKGROUND) {
            stopVoiceAndResume();
        } else {
            if (response != null) {
                // Only successful responses are kept for the follow-up in onPlayEnd. Failed ones
                // are still spoken and shown, and the earlier stored response stays.
                if (response.success) {
                    intentResponse = response;
                }
                // Any recognition in progress is cancelled before the response is spoken and
                // shown.
                VoiceManager.getInstance().cancel();
                if (!TextUtils.isEmpty(response.ttsString)) {
                    // The text doubles as the speech id, so the TTS end callbacks receive this
                    // same text as speechId.
                    VoiceTtsPlayer.getInstance().playTextWithId(response.ttsString, response.ttsString);
                }
                // displayView must be a VoiceWidget, or this cast throws ClassCastException;
                // without a view, displayString is shown as text.
                if (response.displayView != null) {
                    VoiceViewManager.getInstance().setBaseVoiceView((VoiceWidget) response.displayView);
                } else {
                    VoiceViewManager.getInstance().showText(response.displayString);
                }
            }
        }
    }

    /**
     * Call before any voice use; unregisterCallbacks later clears only the event listener, while
     * the panel callback and TTS listener stay set.
     */
    public void registerCallbacks() {
        voiceCallback = new VoiceWidget.VoiceCallback() {
            @Override
            public void onSpeakToggle(boolean isSpeaking) {
                VoiceLogger.logDebug("VoiceCallback onStart = " + isSpeaking);
                VoiceLogger.logDebug("VoiceCallback isTTSPlaying = " + VoiceTtsPlayer.getInstance().isPlaying());

                // Button toggles are ignored while the app is in the background.
                if (AppState.getState() == AppState.BACKGROUND) {
                    return;
                }

                // Pressing starts the engine without asking it to show the panel
                // (needUserInterface false), passing the top page's upload info as desc.
                if (isSpeaking) {
                    // interrupt any TTS that is playing and start listening right away
                    VoiceTtsPlayer.getInstance().stopPlaying();
                    pendingStart = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("desc", getCurrentPageInfo());   //界面上传
                    startVoice(bundle, false);
                } else {
                    // reset error count
                    errorCount = 0;
                    // When the panel was opened by wake-up and no one-shot model of type 1 is
                    // waiting, releasing the button starts nothing.
                    if (VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag && !hasPendingShot()) return;
                    // Starting while TTS plays is deferred: pendingStart makes onPlayEnd start
                    // listening once playback ends.
                    if (!VoiceTtsPlayer.getInstance().isPlaying()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("desc", getCurrentPageInfo());   //界面上传
                        bundle.putBoolean("first_in", firstStart);//首次启动
                        startVoice(bundle, false);
                    } else {
                        // when is playing, we just wait for 'onplayend'
                        pendingStart = true;
                    }
                }
            }

            @Override
            public void onTapListen() {
                // Uses stop rather than cancel; the flag makes a following repeated error close
                // the panel without a spoken prompt.
                VoiceManager.getInstance().stop();
                stoppedByUser = true;
            }

            @Override
            public void onClose() {
                stopVoiceAndResume();
            }

        };
        VoiceViewManager.getInstance().setVoiceCallback(voiceCallback);

        VoiceManager.getInstance().setOnVoiceEventListener(eventListener);

        VoiceTtsPlayer.getInstance().setStateListener(new VoiceTtsPlayer.TtsPlayCallback() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayEnd(String speechId) {
                VoiceLogger.logDebug("onPlayEnd speechId = " + speechId);
                VoiceLogger.logDebug("onPlayEnd isStartVoiceAfterPlay = " + pendingStart);
                VoiceLogger.logDebug("onPlayEnd voiceIntentResponse = " + intentResponse);

                // The work is posted with UiThreadUtil.post, so it runs on the UI thread after
                // this callback has returned.
                UiThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppState.getState() == AppState.BACKGROUND) {
                            stopVoiceAndResume();
                        } else {
                            // A stored response asking for more voice input opens another session.
                            // Example: uploadInfo containing "need_call_select" goes in as
                            // control_info, anything else (even empty) as desc, and "map_context"
                            // in it adds the current map context.
                            if (intentResponse != null && intentResponse.needVoiceInput) {
                                Bundle bundle = new Bundle();
                                if (!TextUtils.isEmpty(intentResponse.uploadInfo)
                                        && intentResponse.uploadInfo.indexOf("need_call_select") != -1) {
                                    bundle.putString("control_info", intentResponse.uploadInfo);
                                } else {
                                    bundle.putString("desc", intentResponse.uploadInfo);
                                }
                                if (!TextUtils.isEmpty(intentResponse.uploadInfo)
                                        && intentResponse.uploadInfo.indexOf("map_context") != -1) {
                                    bundle.putString("map_context", MapContextUtil.getInstance().getMapContext());   //地图上下文
                                }
                                // The panel is shown with the response's own quit-pop flag, and
                                // the response is cleared so it drives only one follow-up.
                                startVoiceSession(bundle, true, intentResponse.isQuitVoicePop);
                                intentResponse = null;
                            } else {
                                // The panel closes only when no restart is pending and it isn't
                                // already in START or LISTEN, so it is left open while the user is
                                // speaking.
                                if (!pendingStart
                                        && getPanelState() != VoiceWidget.VoiceState.START
                                        && getPanelState() != VoiceWidget.VoiceState.LISTEN) {

                                    VoiceViewManager.getInstance().finish();
                                }
                            }

                            // This runs even after the follow-up start above, but then
                            // voiceStarted is still true and the start is dropped unless onExit
                            // came in between.
                            if (pendingStart) {
                                pendingStart = false;
                                Bundle bundle = new Bundle();
                                bundle.putString("desc", getCurrentPageInfo());   //界面上传
                                startVoice(bundle, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPlayError(int errPlay, String description) {
                VoiceLogger.logDebug("onPlayError");
            }

        });
    }

    /**
     * True only when VoiceState holds a one-shot model whose type is 1.
     */
    private boolean hasPendingShot() {
        VoiceMeta pendingMeta = VoiceState.getInstance().getOneShotModel();
        return (pendingMeta != null && pendingMeta.type == 1);
    }

    /**
     * Receives recognition engine events; onFinish holds the error, new-user task and domain
     * routing logic.
     */
    private VoiceEventListener eventListener = new VoiceEventListener() {
        @Override
        public void onReady() {
            //do nothing
        }

        @Override
        public void onSpeechBegin() {
            // An empty partial result clears any text left from the previous utterance.
            VoiceViewManager.getInstance().showPartialResult("");
        }

        @Override
        public void onPartial(String result) {
            VoiceViewManager.getInstance().showPartialResult(result);
        }

        @Override
        public void onSpeechEnd() {
            //do nothing
        }

        @Override
        public void onFinish(final VoiceResult voiceResult) {
            // A null result is ignored; in the background only the flags are reset and the panel
            // is left as it is.
            if (voiceResult != null) {
                if (AppState.getState() == AppState.BACKGROUND) {
                    reset();
                } else {
                    // Result statistics carry the error number and network type; any exception
                    // while logging is swallowed so handling goes on.
                    try {
                        HashMap<String, Object> argsMap = new HashMap<>();
                        argsMap.put("errNo", voiceResult.error);
                        argsMap.put("network", SysOSAPIv2.getInstance().getNetType());
                        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.result", new JSONObject(argsMap));
                    } catch (Exception e2) {
                        // statistics failures are ignored
                    }
                    // First error (errorCount 0): show the error, then either retry the new-user
                    // task or speak the error message.
                    if (voiceResult.error != 0) {
                        // error!!!
                        if (errorCount == 0) {
                            stoppedByUser = false;
                            // Built from the error and sub-error codes; only spoken outside
                            // new-user task mode.
                            String errorMessage = VoicePromptHelper.getErrorMessage(
                                    BaiduMapApplication.getInstance().getResources(),
                                    voiceResult.error,
                                    voiceResult.subError);

                            VoiceViewManager.getInstance().showError();
                            // In task mode the first two first-errors replay the retry prompt
                            // without listening again (promptRetry(false)); on the third,
                            // newTaskCount is 2, so the session stops and the task exits.
                            if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                                if (newTaskCount < 2) {
                                    promptRetry(false);
                                    newTaskCount++;
                                } else {
                                    VoiceSessionManager.getInstance().stopVoiceAndResume();
                                    newTaskCount = 0;
                                    VoiceViewManager.getInstance().exitNewTask();
                                }
                            } else {
                                VoiceTtsPlayer.getInstance().playText(errorMessage);
                            }

                            // Only the first start after setFirstStartVoice(true) gets this
                            // handling, since the flag is cleared here.
                            if (firstStart) {
                                firstStart = false;
                                // retryable errors listen again after the prompt has been played
                                if (VoiceDeviceUtil.isRetryableError(voiceResult.error, voiceResult.subError)) {
                                    // onPlayEnd listens again after the error prompt has been
                                    // spoken.
                                    pendingStart = true;
                                } else if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                                    VoiceTtsPlayer.getInstance().playText("语音识别异常，请重新开启新手教学");
                                    VoiceViewManager.getInstance().exitNewTask();
                                }
                            }

                        } else {
                            // a repeated error ends the new-user task
                            if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                                // Repeated error (errorCount above 0) in task mode: the counter is
                                // cleared, the panel closes and the task exits.
                                newTaskCount = 0;
                                VoiceViewManager.getInstance().finish();
                                VoiceViewManager.getInstance().exitNewTask();
                            } else {
                                // no prompt when stopped by user
                                if (stoppedByUser) {
                                    // A user-stopped session closes silently; otherwise the guide
                                    // text is spoken and the panel closes when that speech ends.
                                    VoiceViewManager.getInstance().finish();
                                } else {
                                    VoiceViewManager.getInstance().showError();
                                    VoiceTtsPlayer.getInstance().playTextWithId(
                                            VoiceGuideHelper.getInstance().getGuideText(),
                                            "了解更多小度说技能中心");
                                    VoiceTtsPlayer.getInstance().setSpeechEndListener(
                                            new VoiceTtsPlayer.TtsSpeechEndListener() {
                                                @Override
                                                public void onSpeechEnd(String speechId) {
                                                    // Matches the id given to the guide prompt above,
                                                    // then removes itself so it fires only once.
                                                    if (speechId.equals("了解更多小度说技能中心")) {
                                                        VoiceTtsPlayer.getInstance().setSpeechEndListener(null);
                                                        VoiceViewManager.getInstance().finish();
                                                    }
                                                }
                                            });
                                }
                                // reset stoppedByUser
                                stoppedByUser = false;
                            }
                        }
                        // Counted after every error. Example: the first error takes errorCount
                        // from 0 to 1, so a second error in a row takes the repeated branch and
                        // raises it to 2.
                        errorCount++;
                    } else {
                        // success
                        stoppedByUser = false;
                        // Success clears the error streak, so the next error is handled as a first
                        // error again.
                        errorCount = 0;

                        NavLogger.log("XDVoice", "onFinish: " + voiceResult.resultsJson);

                        // new-user task: only the expected phrase passes, other input is retried
                        if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                            // Task mode: after two failures the task ends. An exact match of the
                            // expected phrase passes and hands the result to SearchDomain; a
                            // mismatch counts a failure. Example: the first mismatch takes
                            // newTaskCount from 0 to 1 and prompts with a restart, and the second
                            // takes it to 2 and ends the task.
                            if (newTaskCount >= 2) {
                                newTaskCount = 0;
                                VoiceSessionManager.getInstance().stopVoiceAndResume();
                                VoiceViewManager.getInstance().exitNewTask();
                                return;
                            } else if (!TextUtils.isEmpty(voiceResult.rawText)) {

                                if (voiceResult.rawText.equals("故宫在哪里")) {
                                    VoiceViewManager.getInstance().finish();
                                    GlobalConfig.getInstance().setVoiceSearchNewTask(true);
                                    domainController = new SearchDomain(voiceResult);
                                    VoiceViewManager.getInstance().onNewTaskPassed();
                                    return;
                                } else {
                                    newTaskCount++;
                                    if (newTaskCount < 2) {
                                        promptRetry(true);
                                    } else {
                                        newTaskCount = 0;
                                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                                        VoiceViewManager.getInstance().exitNewTask();
                                    }
                                    return;
                                }
                            }
                        }

                        // An empty rawText in task mode falls through to here and is routed like a
                        // normal result.
                        VoiceViewManager.getInstance().showParsedText(voiceResult.parsedText);
                        VoiceLogger.logDebug("小度-------", "" + voiceResult.domain);

                        //进入哪个domain
                        if ("lbs_poi".equals(voiceResult.domain)
                                || "lbs_line".equals(voiceResult.domain)) {
                            domainController = new SearchDomain(voiceResult);
                        } else if ("lbs_common_addr".equals(voiceResult.domain)) {
                            domainController = new CommonAddrDomainController(voiceResult);
                        } else if ("lbs_route".equals(voiceResult.domain)) {
                            domainController = new RouteVoiceDomain(voiceResult);
                        } else if ("lbs_navigate".equals(voiceResult.domain)) {
                            domainController = new LbsNavigateDomain(voiceResult);
                        } else if ("lbs_instruction".equals(voiceResult.domain)) {
                            domainController = new InstructionDomainController(voiceResult);
                        } else if ("lbs_broadtalk".equals(voiceResult.domain)) {
                            if (1 == voiceResult.isMultiple) {
                                // A broadtalk result flagged isMultiple 1 makes onPlayEnd listen
                                // again after its TTS.
                                pendingStart = true;
                            }
                            domainController = new BroadtalkDomainController(voiceResult);
                        } else if ("lbs_traffic".equals(voiceResult.domain)) {
                            domainController = new TrafficVoiceDomain(voiceResult);
                        } else if ("lbs_call".equals(voiceResult.domain)) {
                            domainController = new CallDomainController(voiceResult);
                        } else if ("lbs_favorite".equals(voiceResult.domain)) {
                            domainController = new FavoriteDomainController(voiceResult);
                        } else {
                            VoiceViewManager.getInstance().finish();
                        }

                    }
                }
            }
        }

        @Override
        public void onCancel() {
            // A cancelled recognition drops any deferred restart.
            pendingStart = false;
        }

        @Override
        public void onVolume(int volume) {
            VoiceViewManager.getInstance().setVolume(volume);
        }

        @Override
        public void onExit() {
            // Lets the next startVoiceSession call start the engine again.
            voiceStarted = false;
        }
    };

    /**
     * Also stops any TTS in progress; the panel callback and TTS state listener stay installed.
     */
    public void unregisterCallbacks() {
        VoiceManager.getInstance().setOnVoiceEventListener(null);
        VoiceTtsPlayer.getInstance().stopPlaying();
    }

    /**
     * The num of count when the user enter a error result.
     */
    public int newTaskCount = 0;

    /**
     * Plays the retry prompt of the new-user task and, if start is set,
     * listens again once the prompt has been spoken
     *
     * @param start
     */
    private void promptRetry(final boolean start) {
        // update with new tip
        VoiceViewManager.getInstance().setTaskText("请重说\"故宫在哪里\"");
        // The prompt text doubles as its speech id, which the listener below checks for.
        VoiceTtsPlayer.getInstance().
                playTextWithId("您正在体验新手任务，请说故宫在哪里", "您正在体验新手任务，请说故宫在哪里");
        // set listener to start voice engine, for tts may be playing now
        VoiceTtsPlayer.getInstance().setSpeechEndListener(new VoiceTtsPlayer.TtsSpeechEndListener() {
            @Override
            public void onSpeechEnd(String speechId) {
                // Reacts only to this prompt's end. With start false, the listener stays installed
                // and only updates the task text; with start true it removes itself and starts the
                // engine without a bundle.
                if (speechId.equals("您正在体验新手任务，请说故宫在哪里")) {
                    VoiceViewManager.getInstance().setTaskText("\"故宫在哪里\"");
                    if (start) {
                        VoiceTtsPlayer.getInstance().setSpeechEndListener(null);
                        VoiceManager.getInstance().start();
                    }
                }
            }
        });
    }

    /**
     * Starts a voice session with isQuitPop set
     *
     * @param bundle
     */
    public void startVoice(Bundle bundle, boolean needUserInterface) {
            // Always passes isQuitPop true.
            startVoiceSession(bundle, needUserInterface, true);
    }

    public void startVoiceSession(Bundle bundle, boolean needUserInterface, boolean isQuitPop) {
        // Calls made while a session is marked started are dropped until onExit or reset clears
        // voiceStarted.
        if (!voiceStarted) {
            voiceStarted = true;
            VoiceManager.getInstance().start(bundle);
            if (needUserInterface) {
                // The panel and its cleared hint appear only when needUserInterface is set; the
                // engine starts either way.
                VoiceViewManager.getInstance().showPanel(isQuitPop);
                VoiceViewManager.getInstance().setHintText("");
            }
        }
    }

    /**
     * Returns the upload info of the top page, or an empty string
     * @return
     */
    public String getCurrentPageInfo() {
        // The container activity must be a BaseTask, or the cast throws ClassCastException.
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> pageStack = ((BaseTask) activity).getPageStack();
        // Returns "" when the page stack is empty or its top entry is null.
        if (!pageStack.isEmpty()) {
            BasePage currentPage = (BasePage) pageStack.peek();
            if (currentPage != null) {
                return currentPage.infoToUpload();
            }
        }
        return "";
    }

    /**
     * Unlike stopVoiceAndResume, this finishes rather than closes the panel and neither resumes
     * music nor clears the secondary TTS listener.
     */
    public void abort() {
        VoiceViewManager.getInstance().finish();
        VoiceManager.getInstance().cancel();
        reset();
    }

    /**
     * Stops the voice session, resumes music and resets the state
     */
    public void stopVoiceAndResume() {
        // Unlike abort, this closes the panel, resumes music and removes the secondary TTS state
        // listener before resetting.
        VoiceViewManager.getInstance().close();
        VoiceManager.getInstance().cancel();
        VoiceWakeUpManager.onResumeMusic();
        VoiceTtsPlayer.getInstance().setSecondaryStateListener(null);
        reset();
    }

    /**
     * reset state
     */
    public void reset() {
        // Leaves stoppedByUser, firstStart, newTaskCount and domainController unchanged.
        voiceStarted = false;
        pendingStart = false;
        intentResponse = null;
        errorCount = 0;
    }

    /**
     * Reads the panel's current state; onPlayEnd uses it to keep the panel open during START or
     * LISTEN.
     */
    public VoiceWidget.VoiceState getPanelState() {
        return VoiceViewManager.getInstance().getStatus();
    }

    public VoiceWidget.VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    /**
     * The same text that promptRetry speaks and checks as a speech id, where it is written out as
     * a literal.
     */
    public final String newbieTaskTip = "您正在体验新手任务，请说故宫在哪里";
    /**
     * The same text onFinish uses as the guide prompt's speech id, also written there as a
     * literal.
     */
    public final String learnMoreTip = "了解更多小度说技能中心";
}
