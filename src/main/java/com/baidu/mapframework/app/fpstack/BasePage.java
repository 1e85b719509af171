package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page: a fragment that its task shows in the task's page container. It is opened with
 * TaskManager.navigateTo and left with goBack; the page shown again after a back is told so by
 * isNavigateBack, with the bundle given to goBack as its backward arguments.
 */
public class BasePage extends Fragment implements Page {
    /**
     * Content view of the page, for subclasses that keep one.
     */
    protected View pageContent;

    HistoryRecord record;
    private BaseTask task;
    private Bundle pageArguments;
    private Bundle backwardArguments;
    private Bundle relaunchedArgs;
    private boolean navigateBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseTask) {
            task = (BaseTask) context;
        }
    }

    /**
     * The task that shows this page; null before the page is attached.
     */
    public BaseTask getTask() {
        if (task == null) {
            Activity activity = getActivity();
            if (activity instanceof BaseTask) {
                task = (BaseTask) activity;
            }
        }
        return task;
    }

    void setTask(BaseTask task) {
        this.task = task;
    }

    @Override
    public String getPageTag() {
        return record != null ? record.pageSignature : null;
    }

    /**
     * The arguments the page was opened with.
     */
    @Override
    public Bundle getPageArguments() {
        return pageArguments != null ? pageArguments : getArguments();
    }

    void setPageArguments(Bundle args) {
        this.pageArguments = args;
    }

    /**
     * The bundle the page above handed to goBack, when this page is shown by a back.
     */
    public Bundle getBackwardArguments() {
        return backwardArguments;
    }

    /**
     * True while the page is shown because the page above it went back.
     */
    public boolean isNavigateBack() {
        return navigateBack;
    }

    void setNavigateBack(boolean navigateBack, Bundle backwardArguments) {
        this.navigateBack = navigateBack;
        this.backwardArguments = navigateBack ? backwardArguments : null;
    }

    /**
     * Called when this page is shown again because the page above it went back; results is the
     * bundle that page handed to goBack.
     */
    public void onBackFromOtherPage(Bundle results) {
    }

    /**
     * The map layers shown under the page; null keeps those of the map as they are.
     */
    public com.baidu.mapframework.app.map.LayerSwitcher layerSwitcher() {
        return null;
    }

    /**
     * True for a page that takes the whole screen.
     */
    public boolean supportFullScreen() {
        return false;
    }

    /**
     * Arguments of a navigateTo that reached this page while it was the latest page already.
     */
    public Bundle getRelaunchedArgs() {
        return relaunchedArgs;
    }

    public void setRelaunchedArgs(Bundle relaunchedArgs) {
        this.relaunchedArgs = relaunchedArgs;
    }

    /**
     * Back key; true when the page handled it. Otherwise the task goes back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void goBack() {
        goBack(null);
    }

    public void goBack(Bundle args) {
        BaseTask t = getTask();
        if (t != null) {
            t.goBack(args);
        }
    }

    /**
     * Goes back and then to the scene of the given name.
     */
    public void goBackToScene(String sceneName, Bundle args) {
        goBack(args);
        TaskManagerFactory.getTaskManager().navigateToScene(getContext(), sceneName, args);
    }

    /**
     * When true, getCustomAnimations gives the enter, exit, pop enter and pop exit animations.
     */
    public boolean shouldOverrideCustomAnimations() {
        return false;
    }

    public int[] getCustomAnimations() {
        return null;
    }

    @Override
    public String getPageLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * What the voice service is told about the shown page: its name and class.
     */
    public String infoToUpload() {
        try {
            JSONObject json = new JSONObject();
            json.put("pgname", getPageLogTag());
            json.put("pgid", getClass().getName());
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * A voice result for this page. A page that handles none ends the voice turn.
     */
    public void handleVoiceResult(VoiceResult voiceResult) {
        VoiceSessionManager.getInstance().stopVoiceAndResume();
    }
}
