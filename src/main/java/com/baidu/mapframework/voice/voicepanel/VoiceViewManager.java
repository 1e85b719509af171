/*
 * Routes voice panel display calls to one of several VoiceWidget views registered by key, and
 * tracks the panel's current VoiceState. The set...VoiceView methods register a view and make it
 * current; the exit methods remove a view and fall back to the base view. State methods forward to
 * the current view, post a VoiceStatusEvent only when the state changes, then store the new state.
 * Start keeps the screen on and cancel or finish release it, but only outside navigation and in
 * the foreground; start and end are also reported to the navigation engine. A separately held
 * VoiceTaskView backs the task page helpers.
 */
package com.baidu.mapframework.voice.voicepanel;

import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.voice2.view.VoiceNewTaskPageView;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceTaskView;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.navisdk.vi.VDeviceAPI;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;

/**
 * 切换View
 */
public class VoiceViewManager implements VoiceWidget {
    /**
     * 默认View注册名
     */
    public static final String BASE_VIEW_KEY = "base_voiceview";
    /**
     * 导航View注册名
     */
    public static final String NAVI_VIEW_KEY = "navi_voiceview";
    /**
     * Key for the view set by setWbNaviVoiceView and removed by exitWbNaviView.
     */
    public static final String WB_NAVI_VIEW_KEY = "wb_navi_voiceview";
    /**
     * 小度助手View注册名
     */
    public static final String DUHELPER_VIEW_KEY = "duhelper_voiceview";
    /**
     * 小度任务View
     */
    public static final String NEW_TASK_VIEW_KEY = "voice_new_task_view";
    /**
     * Held outside the controllers map; setTaskStep and showTaskPage register it under
     * NEW_TASK_VIEW_KEY, and the task helpers do nothing while it is null.
     */
    private VoiceTaskView taskController;
    /**
     * base界面
     */
    private VoiceWidget baseController;
    /**
     * 导航界面
     */
    private VoiceWidget naviController;
    /**
     * Null before the first state call and after resetState, in which case refreshView does
     * nothing.
     */
    private VoiceWidget.VoiceState status;

    /**
     * One view per key; registering again under a key replaces the earlier view, and a key may map
     * to null.
     */
    private HashMap<String, VoiceWidget> controllers = new HashMap<>();
    /**
     * showStart looks up the view for this key again on every start.
     */
    public String currentViewKey;//当前View注册名
    /**
     * May be null, so every forward checks it first.
     */
    private VoiceWidget currentController;//当前View
    /**
     * Pushed to the current view on each showStart; recognize, play text, stop, cancel and finish
     * set it back to true.
     */
    private boolean quitPopEnabled = true;
    /**
     * showStart sets this to true; startVoice then overwrites it with its argument.
     */
    public boolean wakeFlag = false;
    /**
     * Millisecond time of the last showStart, used for the 800 ms empty-listen window.
     */
    private long lastStartTime = 0L;
    /**
     * Text refreshView replays for listen and recognize; null means none. Every state call except
     * showListen, setVolume and setHintText clears it.
     */
    private String lastText = null;

    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static final class SingletonHolder {
        static final VoiceViewManager INSTANCE = new VoiceViewManager();
    }

    private VoiceViewManager() {
    }

    public static VoiceViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public VoiceWidget.VoiceState getStatus() {
        return status;
    }

    public void setStatus(VoiceWidget.VoiceState currentStatus) {
        this.status = currentStatus;
    }

    /**
     * Registering alone does not make the view current; the set...VoiceView methods do that.
     */
    public void registerController(String key, VoiceWidget voiceViewController) {
        controllers.put(key, voiceViewController);
    }

    public void unregisterController(String key) {
        // 删除controllers中的key对应的controller
        controllers.remove(key);
        // The base view becomes current even when the removed key was not current, while
        // currentViewKey is left unchanged.
        currentController = controllers.get(BASE_VIEW_KEY);
        // Removing the assistant view also ends the voice interaction: the panel and the voice
        // manager are cancelled and the session is reset.
        if (DUHELPER_VIEW_KEY.equals(key)) {
            VoiceViewManager.getInstance().cancel();
            VoiceManager.getInstance().cancel();
            VoiceSessionManager.getInstance().reset();
        }
    }

    private void setCurrentController(VoiceWidget voiceViewController) {
        currentController = voiceViewController;
    }

    public void setBaseVoiceView(VoiceWidget voiceViewController) {
        // Kept in its own field so the exit methods can return to it directly.
        this.baseController = voiceViewController;
        setCurrentController(voiceViewController);
        registerController(BASE_VIEW_KEY, voiceViewController);
        currentViewKey = BASE_VIEW_KEY;
    }

    public void setNaviVoiceView(VoiceWidget voiceViewController) {
        this.naviController = voiceViewController;
        setCurrentController(voiceViewController);
        registerController(NAVI_VIEW_KEY, voiceViewController);
        currentViewKey = NAVI_VIEW_KEY;
    }

    public void setNewTaskVoiceView(VoiceWidget voiceViewController) {
        setCurrentController(voiceViewController);
        registerController(NEW_TASK_VIEW_KEY, voiceViewController);
        currentViewKey = NEW_TASK_VIEW_KEY;
    }

    public void setWbNaviVoiceView(VoiceWidget voiceViewController) {
        setCurrentController(voiceViewController);
        registerController(WB_NAVI_VIEW_KEY, voiceViewController);
        currentViewKey = WB_NAVI_VIEW_KEY;
    }

    /**
     * Unlike exitNaviView, no null is registered first; the view is simply removed and base made
     * current.
     */
    public void exitWbNaviView() {
        unregisterController(WB_NAVI_VIEW_KEY);
        setCurrentController(baseController);
        currentViewKey = BASE_VIEW_KEY;
    }


    public void exitNaviView() {
        // Clears naviController and makes the current view null before the key is removed;
        // unregisterController then points the current view at base.
        setNaviVoiceView(null);
        unregisterController(NAVI_VIEW_KEY);
        setCurrentController(baseController);
        currentViewKey = BASE_VIEW_KEY;
    }

    public void exitNewTaskView() {
        setNewTaskVoiceView(null);
        unregisterController(NEW_TASK_VIEW_KEY);
        setCurrentController(baseController);
        currentViewKey = BASE_VIEW_KEY;
    }

    @Override
    public void setVoiceCallback(VoiceWidget.VoiceCallback voiceCallback) {
        if (null != currentController) {
            currentController.setVoiceCallback(voiceCallback);
        }
    }

    @Override
    public void showStart(String text) {
        wakeFlag = true;
        lastStartTime = System.currentTimeMillis();
        lastText = null;
        // isBlocking returns false, so the view for currentViewKey is always looked up; a key with
        // no view leaves no current view and the start is not displayed.
        if (!isBlocking()) {
            currentController = controllers.get(currentViewKey);
        }
        if (null != currentController) {
            // The quit-pop flag is set before showStart so the view starts with it.
            currentController.setQuitPop(quitPopEnabled);
            currentController.showStart(text);
        }
        // The screen is kept on only outside navigation and in the foreground; cancel and finish
        // turn it off under the same condition.
        if (!NaviLauncher.getInstance().isNavigating() && (AppState.getState() == AppState.FORGROUND)) {
            VDeviceAPI.setScreenAlwaysOn(true);
        }
        // Only a change posts START, so repeated starts emit one event; the state is stored either
        // way.
        if (status != VoiceWidget.VoiceState.START) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.START));
        }
        status = VoiceWidget.VoiceState.START;
        NaviEngine.getInstance().onVoiceStart();
    }

    public void startVoice(String text,boolean wakeFlag){
        showStart(text);
        // Applied after showStart because showStart sets the flag to true.
        this.wakeFlag=wakeFlag;
    }

    @Override
    public void showListen(String text) {
        lastText = text;
        // Example: showStart at t=1000 ms and showListen("") at t=1500 ms gives 500 < 800, so only
        // the state becomes LISTEN, with no view update and no event.
        if ("".equals(text) && (System.currentTimeMillis() - lastStartTime < 800)) {
            status = VoiceWidget.VoiceState.LISTEN;//开始后800ms内的空文本只更新状态，不刷新View
        } else {
            if (null != currentController) {
                currentController.showListen(text);
            }
            // If the 800 ms branch already set LISTEN, a later non-empty listen posts no LISTEN
            // event, because the status no longer differs.
            if (status != VoiceState.LISTEN) {
                BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.LISTEN));
            }
            status = VoiceState.LISTEN;
        }
    }

    @Override
    public void setVolume(int vol) {
        // 开始800ms后仍未收到listen文本时，补一次空的listen
        if (lastText == null && (System.currentTimeMillis() - lastStartTime >= 800) && status == VoiceState.LISTEN) {
            // Example: start at 1000 ms, state LISTEN, no text yet, volume at 1900 ms gives 900 >=
            // 800, so the view gets an empty listen. lastText becomes non-null, so this fires only
            // once per start.
            showListen("");
        }
        if (null != currentController) {
            currentController.setVolume(vol);
        }
    }

    @Override
    public void showRecognize(String text) {
        lastText = null;
        if (null != currentController) {
            currentController.showRecognize(text);
        }
        if (status != VoiceState.RECOGNIZE) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.RECOGNIZE));
        }
        status = VoiceState.RECOGNIZE;
        // Re-enables quit-pop, which showPanel may have turned off for this session.
        setQuitPop(true);
    }

    @Override
    public void showPlay() {
        lastText = null;
        if (null != currentController) {
            currentController.showPlay();
        }
        if (status != VoiceWidget.VoiceState.PLAY) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.PLAY));
        }
        status = VoiceWidget.VoiceState.PLAY;
    }

    @Override
    public void showPlayText(String text) {
        lastText = null;
        if (null != currentController) {
            currentController.showPlayText(text);
        }
        if (status != VoiceWidget.VoiceState.PLAY) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.PLAY));
        }
        status = VoiceWidget.VoiceState.PLAY;
        setQuitPop(true);
    }

    @Override
    public void showView(View view) {
        lastText = null;
        if (isBlocking()) {
            currentController = controllers.get(BASE_VIEW_KEY);
            status = VoiceWidget.VoiceState.TOGETHER;
        }
        if (null != currentController) {
            currentController.showView(view);
        }
        // TOGETHER is posted every time, without the change check the other states use.
        if (status == VoiceState.TOGETHER) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(status));
        } else {
            if (status != VoiceWidget.VoiceState.PLAY) {
                BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.PLAY));
            }
            status = VoiceWidget.VoiceState.PLAY;
        }
    }

    @Override
    public void stop() {
        lastText = null;
        if (null != currentController) {
            currentController.stop();
        }
        if (status != VoiceWidget.VoiceState.STOP) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.STOP));
        }
        status = VoiceWidget.VoiceState.STOP;
        setQuitPop(true);
    }

    @Override
    public void cancel() {
        lastText = null;
        if (null != currentController) {
            currentController.cancel();
        }
        if (!NaviLauncher.getInstance().isNavigating() && AppState.getState() == AppState.FORGROUND) {
            VDeviceAPI.setScreenAlwaysOn(false);
        }
        if (status != VoiceWidget.VoiceState.CANCEL) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.CANCEL));
        }
        status = VoiceWidget.VoiceState.CANCEL;
        setQuitPop(true);
        NaviEngine.getInstance().onVoiceEnd();
    }

    @Override
    public void finish() {
        lastText = null;
        if (null != currentController) {
            currentController.finish();
        }
        if (!NaviLauncher.getInstance().isNavigating() && (AppState.getState() == AppState.FORGROUND)) {
            VDeviceAPI.setScreenAlwaysOn(false);
        }
        if (status != VoiceWidget.VoiceState.FINISH) {
            BMEventBus.getInstance().post(new VoiceStatusEvent(VoiceWidget.VoiceState.FINISH));
        }
        status = VoiceWidget.VoiceState.FINISH;
        setQuitPop(true);
        // Music is resumed only on finish, not on cancel.
        VoiceWakeUpManager.onResumeMusic();
        NaviEngine.getInstance().onVoiceEnd();
    }

    @Override
    public void setMargin(int margin) {
        if (null != currentController) {
            currentController.setMargin(margin);
        }
    }

    @Override
    public void setQuitPop(boolean isQuitPop) {
        // Only stored; it reaches a view at the next showStart.
        quitPopEnabled = isQuitPop;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }


    public void setTaskController(VoiceTaskView voiceViewController) {
        this.taskController = voiceViewController;
    }

    /**
     * Makes the task view current under NEW_TASK_VIEW_KEY before setting the step.
     */
    public void setTaskStep(int step) {
        if (taskController != null) {
            setNewTaskVoiceView(taskController);
            taskController.setTaskSeq(step);
        }

    }

    public void exitTaskPage() {
        if (taskController != null) {
            taskController.clearTask();
        }
        // Runs even without a task view, so the panel still returns to the base view.
        exitNewTaskView();
    }

    /**
     * Hides the task without changing the current view, unlike exitTaskPage.
     */
    public void hideTaskPage() {
        if (taskController != null) {
            taskController.hideTask();
        }
    }

    public void setTaskText(String text) {
        if (taskController != null) {
            taskController.setTaskStatus(text);
        }
    }

    public int getTaskVisibility() {
        if (taskController != null) {
            return taskController.getVisiable();
        }
        return 0;
    }

    public VoiceNewTaskPageView.TaskState getVoiceTaskState() {
        return taskController != null ? taskController.getVoiceTaskState() : VoiceNewTaskPageView.TaskState.NOTASK;
    }

    /**
     * Only retitles the task view; the current view and the task page stay as they are.
     */
    public void quitTask() {
        if (taskController != null) {
            taskController.setTaskTitle("退出");
        }
    }

    private boolean isScreenshotMode() {
        VoiceMeta shot = com.baidu.mapframework.voice.sdk.dispatch.VoiceState.getInstance().getOneShotModel();
        return shot != null
                && shot.type
                == 1;
    }

    /**
     * 面板出现：从"开始"状态起
     */
    public void showPanel(boolean isQuitPop) {
        // Stored before showStart, which pushes it to the view.
        setQuitPop(isQuitPop);
        showStart(null);
    }

    public void show() {
        showStart(null);
    }

    public void setHintText(String text) {
        // Empty text is stored as null, so setVolume's empty-listen fallback still applies.
        lastText = TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Aliases map outside calls onto the state methods: partial result is listen, parsed text is
     * recognize, and text is play text.
     */
    public void showPartialResult(String text) {
        showListen(text);
    }

    public void showParsedText(String text) {
        showRecognize(text);
    }

    public void showText(String text) {
        showPlayText(text);
    }

    public void setText(String text) {
        showPlayText(text);
    }

    /**
     * A recognition error is answered by a spoken prompt: the panel plays, so the prompt's end
     * reaches the session (it then listens again or closes).
     */
    public void showError() {
        showPlay();
    }

    public void onCandidateSelected() {
        // Selecting a candidate moves to RECOGNIZE with null text and re-enables quit-pop.
        showRecognize(null);
    }

    public void onDialStarted() {
        showPlay();
    }

    public void pauseVoicePanel() {
        // Pausing is shown as STOP.
        stop();
    }

    public void dismissPanel() {
        // Dismissing maps to cancel, so music is not resumed; close and closeView map to finish,
        // which resumes it.
        cancel();
    }

    public void close() {
        finish();
    }

    public void closeView() {
        finish();
    }

    /**
     * 按当前状态重新显示面板
     */
    public void refreshView() {
        // States not listed below, such as STOP, CANCEL and FINISH, are not replayed.
        if (status == null) {
            return;
        }
        switch (status) {
            case START:
                // Replaying START goes through showStart, which restarts the 800 ms window, clears
                // lastText and notifies the navigation engine again.
                showStart(null);
                break;
            case LISTEN:
            case RELISTEN:
                // RELISTEN is replayed as LISTEN, so the state becomes LISTEN; a null lastText
                // reaches the view as null.
                showListen(lastText);
                break;
            case RECOGNIZE:
                showRecognize(lastText);
                break;
            case PLAY:
            case TOGETHER:
            case WAKEUPPLAY:
                // TOGETHER and WAKEUPPLAY become PLAY here, and a PLAY event is posted because the
                // state differed.
                showPlay();
                break;
            default:
                break;
        }
    }

    public void refreshPanel() {
        refreshView();
    }

    public void resetState() {
        // No view is touched; the next state call posts its event, since null differs from every
        // state.
        status = null;
        lastText = null;
    }

    public void showTaskPage() {
        if (taskController != null) {
            setNewTaskVoiceView(taskController);
        }
    }

    public void onNewTaskPassed() {
        // A passed task only hides the task page; the current view is kept.
        hideTaskPage();
    }

    public void exitNewTask() {
        exitTaskPage();
    }

}
