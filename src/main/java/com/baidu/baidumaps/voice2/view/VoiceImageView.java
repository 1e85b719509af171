/*
 * A voice-button image that picks its drawable from wake-up state and settings, and shrinks away
 * while a voice session runs, then grows back when the session ends. On attach it sets its
 * visibility from the session manager's panel state and subscribes to WakeUpStatus and
 * VoiceStatusEvent. On detach it unsubscribes. The event handlers write the shared fields that
 * updateIcon and setAround read to choose an icon, and every drawable change is posted as a
 * LooperTask on the voice module. hideView and showView hand off to each other when they end, so a
 * status that changes mid-animation still settles the view.
 */
package com.baidu.baidumaps.voice2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.voicepanel.VoiceStatusEvent;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpStatus;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.platform.comapi.util.BMEventBus;

public class VoiceImageView extends ImageView implements BMEventBus.OnEvent {
    /**
     * When true, updateIcon hands off to setAround(true), which uses delayed icon changes and the
     * auto_voice_panel_icon drawable instead of auto_voice_icon.
     */
    private boolean around = false;
    /**
     * Copied from WakeUpStatus.listening; when true, the wake icon is chosen whatever wakeUped and
     * wakeUpWorking say, as long as the view is enabled.
     */
    private boolean wakeUpMode = false;
    /**
     * Last session state from VoiceStatusEvent, stored even while the view is disabled; the
     * animation end listeners read it to decide whether to reverse.
     */
    public VoiceWidget.VoiceState voiceStatus;
    /**
     * Copied from WakeUpStatus.enabled; either this or the manager's wakeUped flag lets a
     * non-listening view show the wake icon.
     */
    private boolean wakeUpWorking;

    public VoiceImageView(Context context) {
        super(context, null);
    }

    public VoiceImageView(Context context, AttributeSet attr) {
        super(context, attr, -1);
    }

    public VoiceImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void setVisibility(int visibility){
        // hideView leaves the view at scale 0 without hiding it, so making it visible must restore
        // scale 1 or it would stay invisible.
        if(visibility==View.VISIBLE){
            setScaleX(1f);
            setScaleY(1f);
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an enabled view syncs visibility; a null panel state counts as idle, like FINISH or
        // CANCEL, so the button shows and is clickable.
        if(this.isEnabled()){
            VoiceWidget.VoiceState status = VoiceSessionManager.getInstance().getPanelState();
            if(status==null|| status==VoiceWidget.VoiceState.FINISH||status== VoiceWidget.VoiceState.CANCEL){
                VoiceImageView.this.setVisibility(View.VISIBLE);
                VoiceImageView.this.setClickable(true);
            }else{
                VoiceImageView.this.setVisibility(View.GONE);
                VoiceImageView.this.setClickable(false);
            }
        }
        // Registration happens on every attach and is undone in onDetachedFromWindow, so the two
        // calls must stay paired in these callbacks.
        BMEventBus.getInstance().registSticky(this, Module.VOICE_COMPONENT_MODULE, WakeUpStatus.class, VoiceStatusEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if(event instanceof WakeUpStatus){
            onEventMainThread((WakeUpStatus) event);
        }else if(event instanceof VoiceStatusEvent){
            onEventMainThread((VoiceStatusEvent) event);
        }
    }

    private void onEventMainThread(final WakeUpStatus obj) {
        VoiceLogger.logWarn("VoiceImageView isWakeUpWorking=" + obj.enabled);
        BMEventBus.getInstance().removeStickyEvent(obj);
        this.wakeUpWorking = obj.enabled;
        this.wakeUpMode = obj.listening;
        // A wake-up error always falls back to the plain icon
        if(TextUtils.isEmpty(obj.keyword)||!"wp.error".equals(obj.keyword)){
            updateIcon();
        }else {
            showUnwakeIcon();
        }
    }

    private void onEventMainThread(VoiceStatusEvent obj){
        // The status is recorded before the enabled check, so running animations see the latest
        // value even if this handler returns early.
        voiceStatus = obj.status;
        if(!this.isEnabled())return;
        final View view = VoiceImageView.this;
        // START or TOGETHER shrinks the button and blocks clicks; FINISH or CANCEL restores it;
        // any other state leaves it as is.
        if(obj.status == VoiceWidget.VoiceState.START ||obj.status == VoiceWidget.VoiceState.TOGETHER ){
            hideView(view);
            VoiceImageView.this.setClickable(false);
        }else if(obj.status==VoiceWidget.VoiceState.FINISH|| obj.status == VoiceWidget.VoiceState.CANCEL){
            updateIcon();
            VoiceImageView.this.setClickable(true);
            // Setting VISIBLE first resets scale to 1 through the overridden setVisibility, and
            // showView then animates the scale from 0 back to 1.
            VoiceImageView.this.setVisibility(View.VISIBLE);
            showView(view);
        }
    }

    public void updateIcon(){
        // Decision order: around first, then disabled (unwake icon), then listening (wake icon),
        // then wake icon only if the manager reports wakeUped or wakeUpWorking is set. For
        // example, enabled, not listening, wakeUped false and wakeUpWorking true gives
        // updateWakeIcon.
        if(around){
            setAround(true);
        }else{
            if(!this.isEnabled()){
                showUnwakeIcon();
            }else if(!wakeUpMode){
                if(VoiceWakeUpManager.getInstance().wakeUped||wakeUpWorking) {
                    updateWakeIcon();
                }else{
                    showUnwakeIcon();
                }
            }else{
                updateWakeIcon();
            }
        }
    }

    public void setAround(boolean around) {
        // Passing false clears the flag and reruns updateIcon, which now takes its non-around
        // branch. Passing true never calls updateIcon, so the updateIcon-to-setAround call cannot
        // loop.
        this.around = around;
        if(!around) updateIcon();
        else{
            // In "around" mode the icons are set with a short delay
            if(!this.isEnabled()){
                showUnwakeIconDelayed();
            }else if(!wakeUpMode){
                if(VoiceWakeUpManager.getInstance().wakeUped||wakeUpWorking) {
                    showAutoPanelIconDelayed();
                }else{
                    showUnwakeIconDelayed();
                }
            }else {
                showAutoPanelIconDelayed();
            }
        }
    }

    private void showUnwakeIconDelayed() {
        // The same task body as showUnwakeIcon, but built with LooperTask(100) rather than the
        // no-argument constructor.
        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(100) {
            @Override
            public void run() {
                VoiceImageView.this.setImageDrawable(VoiceImageView.this.getContext().getResources().getDrawable(R.drawable.voice_view_unwake));
            }
        }, ScheduleConfig.forData());
    }

    private void showAutoPanelIconDelayed() {
        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(100) {
            @Override
            public void run() {
                VoiceImageView.this.setImageDrawable(VoiceImageView.this.getContext().getResources().getDrawable(R.drawable.auto_voice_panel_icon));
            }
        }, ScheduleConfig.forData());
    }

    private void showUnwakeIcon() {
        // All drawable changes run as tasks on the voice module rather than inline, so the image
        // changes after this method returns.
        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
            @Override
            public void run() {
                VoiceImageView.this.setImageDrawable(VoiceImageView.this.getContext().getResources().getDrawable(R.drawable.voice_view_unwake));
            }
        }, ScheduleConfig.forData());
    }

    private void updateWakeIcon(){
        // The wake icon needs both the stored "voiceWakeUp" setting, which counts as true when
        // unset, and the global wake-up flag; if either is off, the unwake icon is shown instead.
        boolean wakeupSetting = SettingsStore.getInstance().getBoolean("voiceWakeUp", true);
        boolean backgroundSetting = GlobalConfig.getInstance().isVoiceWakeUpOn();

        if(wakeupSetting && backgroundSetting) {
            LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    VoiceImageView.this.setImageDrawable(VoiceImageView.this.getContext().getResources().getDrawable(R.drawable.auto_voice_icon));
                }
            }, ScheduleConfig.forData());
        } else {
            showUnwakeIcon();
        }
    }


    /**
     * Shrinks both axes together over 50 with an accelerating curve. The view stays VISIBLE at
     * scale 0 and is not set to GONE.
     */
    private void hideView(View view){
        if(view==null)return;
        view.clearAnimation();
        final ObjectAnimator revealAnimatorX;
        revealAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);

        final ObjectAnimator revealAnimatorY;
        revealAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(50);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(revealAnimatorX, revealAnimatorY);

        final AnimatorSet rsAnimatorSet = new AnimatorSet();
        // The wrapper set carries the end listener for the shrink.
        rsAnimatorSet.playSequentially(animatorSet);

        rsAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the session finished or was cancelled while the shrink ran, the button is
                // restored at once instead of staying at scale 0.
                if(voiceStatus == VoiceWidget.VoiceState.FINISH|| voiceStatus == VoiceWidget.VoiceState.CANCEL){
                    updateIcon();
                    VoiceImageView.this.setClickable(true);
                    VoiceImageView.this.setVisibility(View.VISIBLE);
                    showView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        rsAnimatorSet.start();
    }

    /**
     * Grows both axes from 0 to 1 over 100 with an accelerating curve; it is the reverse of
     * hideView.
     */
    private void showView(final View view){
        if(view==null)return;
        view.clearAnimation();
        final ObjectAnimator revealAnimatorX;
        revealAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);

        final ObjectAnimator revealAnimatorY;
        revealAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(revealAnimatorX, revealAnimatorY);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If a new session started while the button was growing, it shrinks again. So
                // hideView and showView keep handing off until an animation ends in a state that
                // matches voiceStatus.
                if(voiceStatus == VoiceWidget.VoiceState.START || voiceStatus == VoiceWidget.VoiceState.TOGETHER){
                    hideView(view);
                    VoiceImageView.this.setClickable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
