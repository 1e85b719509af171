/*
 * Base for voice-domain controllers. Each controller receives a parsed VoiceResult and reacts to
 * it in handleVoiceResult. It can also pass the result to the page on top of the container
 * activity's page stack through dispatchVoiceResult.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;

import java.util.Stack;

public abstract class BaseDomainController {
    protected VoiceResult voiceResult;

    /**
     * Subclass handleVoiceResult overrides run from this constructor, which means they run before
     * subclass field initializers. They run only when the result is non-null; a null result is
     * just logged, and voiceResult stays null.
     */
    public BaseDomainController(VoiceResult controller) {
        if (controller != null) {
            this.voiceResult = controller;
            handleVoiceResult();
        } else {
            VoiceLogger.logError("BaseDomainController voiceResult is null");
        }
    }

    public void reset() {

    }

    /**
     * Hook for a domain when it becomes the active one.
     */
    public void onActivated() {
    }

    public void handleVoiceResult() {

    }

    /**
     * Precondition: the container activity must be a BaseTask, or the cast throws. With an empty
     * page stack, nothing happens.
     */
    protected void dispatchVoiceResult(VoiceResult voiceResult) {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> pageStack = ((BaseTask) activity).getPageStack();
        if (pageStack.isEmpty()) {
            return;
        }
        BasePage basePage = (BasePage) pageStack.peek();
        // A voice_tag result clicks the view on the top page tagged with voiceTag, and speaks
        // ttsTips if it is present. When no such view exists, it falls through to the page's own
        // handleVoiceResult.
        if ("voice_tag".equals(voiceResult.server)) {
            View mProgressBar = basePage.getView().findViewWithTag(voiceResult.voiceTag);
            if (mProgressBar != null) {
                mProgressBar.performClick();
                if (voiceResult != null && !TextUtils.isEmpty(voiceResult.ttsTips)) {
                    VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
                }
                return;
            }
        }
        if (basePage != null) {
            basePage.handleVoiceResult(voiceResult);
        }
    }
}
