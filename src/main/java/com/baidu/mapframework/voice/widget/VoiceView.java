/*
 * Drives the voice assistant's main panel as a state machine whose current step is kept in the
 * state field. The show, stop, cancel and finish calls each rewrite the head icon, the head label,
 * the text or card area and the visibility, and then record the new VoiceState. Later calls branch
 * on that recorded state, so the order of calls matters. Layout is inflated lazily and only once
 * by initView, which records the content area's original height. Clicks on the head and on the
 * close text are reported through the VoiceCallback, which showStart needs before it will update
 * the head at all.
 */
package com.baidu.mapframework.voice.widget;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.anim.AnimUtil;
import com.baidu.baidumaps.poi.newpoi.home.widget.PressAlphaListener;
import com.baidu.baidumaps.voice2.helper.VoicePromptHelper;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;

/***
 * 语音主页面，小度页面
 */
public class VoiceView extends FrameLayout implements VoiceWidget {

    /**
     * Fractions of the original content height. With contentHeight 400, the expand animation
     * targets (int)(400 * EXPAND_RATIO) = 280, and the collapsed bottom is (int)(400 *
     * COLLAPSE_RATIO) = 119. The casts truncate toward zero.
     */
    public final float COLLAPSE_RATIO = 0.29761904f;
    public final float EXPAND_RATIO = 0.70238096f;


    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Idempotent: the inflated flag makes every later call a no-op, which is why each show method
     * can call it first. It inflates into this FrameLayout, starts hidden (GONE), wires up the
     * click listeners, and saves the content area's layout height so that resetHeight and the
     * ratio-based resizes have a fixed baseline.
     */
    public void initView() {
        if (!inflated) {
            inflated = true;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.voice_view, VoiceView.this);
            setVisibility(View.GONE);
            if (view != null) {
                containerLayout = view.findViewById(R.id.fl_voice_container);
                contentLayout = view.findViewById(R.id.fl_voice_content);
                headView = view.findViewById(R.id.vw_voice_head);
                headTextView = view.findViewById(R.id.vw_voice_head_text);
                contentAnimView = view.findViewById(R.id.vw_content_anim);
                headView.setContentAnimView(contentAnimView);
                voiceText = view.findViewById(R.id.tv_voice_text);
                hintText = view.findViewById(R.id.tv_voice_hint);
                cardLayout = view.findViewById(R.id.fl_voice_card);
                textLayout = view.findViewById(R.id.ll_voice_text);
                closeText = view.findViewById(R.id.ll_voice_close_text);
                headView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In LISTEN or START, a tap is passed on to the callback. In PLAY,
                        // pendingPlay is set and showStart("") is called. Because the state is
                        // still PLAY, that showStart only switches to RELISTEN. The flag stays set
                        // until a later showStart from another state consumes it and toggles
                        // speaking on.
                        if (callback != null) {
                            if (state == VoiceWidget.VoiceState.LISTEN
                                    || state == VoiceWidget.VoiceState.START) {
                                callback.onTapListen();
                            } else if (state == VoiceWidget.VoiceState.PLAY) {
                                pendingPlay = true;
                                showStart("");
                            }
                        }
                    }
                });
                closeText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ControlLogStatistics.getInstance().addLog("voiceRobotClick.close");
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                });

                newTextLayout = view.findViewById(R.id.new_ll_voice_text);
                helpButton = view.findViewById(R.id.btn_edu);
                seqText = view.findViewById(R.id.new_voice_seq);
                newText = view.findViewById(R.id.new_voice_text);
                lookMoreText = view.findViewById(R.id.voice_look_more);

                lookMoreText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the current voice session and moves the voice view manager to task
                        // step 1.
                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                        VoiceViewManager.getInstance().setTaskStep(1);
                    }
                });

                helpButton.setVisibility(View.VISIBLE);
                seqText.setVisibility(View.VISIBLE);
                helpButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoiceDeviceUtil.openHelpPage();
                    }
                });
                PressAlphaListener.setPressAlpha(closeText);
                PressAlphaListener.setPressAlpha(helpButton);
                PressAlphaListener.setPressAlpha(headView);
            }
            // Captured once, right after inflation, before any ratio resize has changed the
            // height. Every later height change is computed from this value.
            contentHeight = contentLayout.getLayoutParams().height;
        }
    }

    /**
     * The new-user layout is shown only when the GlobalConfig first-show flag is still false and
     * no navigation or route guidance is running. The flag is set here at the same time, so every
     * later call takes the else branch and shows the ordinary text layout.
     */
    private void updateFirstShowLayout() {
        if (!GlobalConfig.getInstance().isVoiceViewFirstShow() && !NaviLauncher.getInstance().isNavingOrRouteGuiding()) {
            GlobalConfig.getInstance().setVoiceViewFirstShow(true);
            textLayout.setVisibility(GONE);
            newTextLayout.setVisibility(VISIBLE);
        } else {
            textLayout.setVisibility(VISIBLE);
            newTextLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setVoiceCallback(VoiceCallback voiceCallback) {
        callback = voiceCallback;
    }

    @Override
    public void showStart(String forcePlay) {
        // Coming from PLAY, the layout is not rebuilt. The label switches to RELISTEN and the head
        // image resets. In quitPop mode, the content area also collapses to the bottom height.
        if (state == VoiceState.PLAY) {
            headTextView.setText(VoiceHintText.RELISTEN.text);
            state = VoiceState.RELISTEN;
            headView.resetHeadImage();
            if (quitPop) {
                applyBottomHeight();
            }
        } else {
            // Full start path. Inflate if needed, apply any pending top margin, and refresh the
            // help buttons before touching the text views.
            initView();
            applyTopMargin();
            updateHelpButtons();
            if (hintText != null && voiceText != null
                    && textLayout != null && cardLayout != null) {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(VoicePromptHelper.getPageReply());
                voiceText.setVisibility(View.VISIBLE);
                // When quitPop is false, the card area is shown instead of the text. When it is
                // true, the text layout is shown and may be replaced by the one-time first-show
                // layout.
                if (!quitPop) {
                    if(newTextLayout != null) {
                        newTextLayout.setVisibility(GONE);
                    }
                    cardLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);
                } else {
                    textLayout.setVisibility(VISIBLE);
                    cardLayout.setVisibility(GONE);

                    updateFirstShowLayout();
                }

                // The head is only reconfigured when a callback has been set, because the speak
                // toggle below reports through it.
                if (headView != null && contentLayout != null && callback != null) {
                    headView.setClickable(true);
                    if (!quitPop) {
                        headView.setListenWave(false);
                    } else {
                        headView.setListenWave(true);
                    }
                    // An empty forcePlay hides the content area in quitPop mode. A non-empty one
                    // is shown in quotes and always makes the content area visible.
                    if (TextUtils.isEmpty(forcePlay)) {
                        if (!quitPop) {
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        voiceText.setText("“" + forcePlay + "”");
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                    // 此处逻辑包含唤醒播放和主动播放
                    if (VoiceViewManager.getInstance().getStatus() == VoiceWidget.VoiceState.WAKEUPPLAY) {
                        if (pendingPlay || state == VoiceState.PLAY
                                || VoiceTtsPlayer.getInstance().isPlaying()) {
                            pendingPlay = false;
                            headView.startListening(true);
                        } else {
                            headView.startListening(false);
                        }
                    } else {
                        // Any earlier state other than FINISH, CANCEL or null starts listening
                        // with animation and may toggle speaking on, consuming pendingPlay. A
                        // fresh or closed view starts without animation and tells the callback to
                        // stop speaking.
                        if (state != VoiceState.FINISH && state != VoiceState.CANCEL
                                && state != null) {
                            headView.startListening(true);
                            if (pendingPlay || state == VoiceState.PLAY
                                    || VoiceTtsPlayer.getInstance().isPlaying()) {
                                pendingPlay = false;
                                callback.onSpeakToggle(true);
                            }
                        } else {
                            headView.startListening(false);
                            callback.onSpeakToggle(false);
                        }
                    }
                    headTextView.setText(VoiceHintText.START.text);
                }
                setVisibility(View.VISIBLE);
            }
            // Set after the branches above, because they read the previous state. resetHeight then
            // undoes any collapse left from an earlier expand.
            state = VoiceState.START;
            resetHeight();
        }
    }

    /**
     * Restores the content area to the height saved in initView. Only the height is restored, so a
     * background set by applyBottomHeight stays.
     */
    private void resetHeight() {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = contentHeight;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * Shrinks the content area to COLLAPSE_RATIO of the saved height and swaps in the bottom
     * background. It runs at the end of the expand animation and on the PLAY-to-RELISTEN path of
     * showStart.
     */
    private void applyBottomHeight() {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = (int) (contentHeight * COLLAPSE_RATIO);
        contentLayout.setLayoutParams(lp);
        contentLayout.setBackgroundResource(R.drawable.voice_view_bootom_bg);
    }

    private void updateHelpButtons() {
        // Help controls are shown only when the voiceHelpButtonShow setting is true (it defaults
        // to false) and no navigation or route guidance is running. Otherwise both are hidden.
        if (SettingsStore.getInstance().getBoolean("voiceHelpButtonShow", false) && !NaviLauncher.getInstance().isNavingOrRouteGuiding()) {
            if (helpButton != null) {
                helpButton.setText("更多技巧");
                helpButton.setVisibility(View.VISIBLE);
            }
            if (seqText != null) {
                seqText.setVisibility(View.VISIBLE);
            }
        } else {
            if (helpButton != null) {
                helpButton.setVisibility(GONE);
            }
            if (seqText != null) {
                seqText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showListen(String text) {
        // An empty or null text leaves the whole view and the state unchanged.
        if (!TextUtils.isEmpty(text)) {
            initView();
            // Remembers whether the first-show layout was visible before hiding it, so that in
            // quitPop mode it can be restored instead of the ordinary text layout.
            boolean firstShowVisible = newTextLayout != null && newTextLayout.getVisibility() == VISIBLE;
            if(newTextLayout != null) {
                newTextLayout.setVisibility(GONE);
            }
            if (headView != null) {
                headView.stopListening();
                headView.setClickable(true);
            }
            if (!TextUtils.isEmpty(text)) {
                if (headView != null) {
                    headView.showTextHead(text);
                    headView.setClickable(true);
                }
                voiceText.setText(text);
                contentLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                voiceText.setVisibility(View.VISIBLE);
            }
            if (!quitPop) {
                textLayout.setVisibility(GONE);
                cardLayout.setVisibility(VISIBLE);
            } else if(firstShowVisible){
                textLayout.setVisibility(GONE);
                newTextLayout.setVisibility(VISIBLE);
            } else {
                textLayout.setVisibility(VISIBLE);
                cardLayout.setVisibility(GONE);
            }
            headTextView.setText(VoiceHintText.LISTEN.text);
            // Listening after RELISTEN means the content area is still at the collapsed bottom
            // height, so it is restored before the state becomes LISTEN.
            if (state == VoiceState.RELISTEN) {
                resetHeight();
            }
            state = VoiceState.LISTEN;
        }

    }

    @Override
    public void setVolume(int vol) {
        if (headView != null) {
            headView.updateVolume(vol);
        }

    }

    @Override
    public void showRecognize(String text) {

        // Always switches to the text layout with the recognized text. Unlike showListen, it has
        // no empty-text guard, so an empty string clears the text view.
        initView();
        if(newTextLayout != null) {
            newTextLayout.setVisibility(GONE);
        }
        if (headView != null) {
            headView.showRecognizing();
            headView.setClickable(true);
        }
        headTextView.setText(VoiceHintText.RECOGNIZE.text);
        voiceText.setText(text);
        contentLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        voiceText.setVisibility(View.VISIBLE);
        textLayout.setVisibility(VISIBLE);
        cardLayout.setVisibility(View.GONE);
        state = VoiceState.RECOGNIZE;

    }

    /**
     * Makes the view visible and shows the understanding head. The content only expands in quitPop
     * mode.
     */
    @Override
    public void showPlay() {

        initView();
        if(newTextLayout != null) {
            newTextLayout.setVisibility(GONE);
        }
        setVisibility(View.VISIBLE);
        if (headView != null) {
            headView.showUnderstanding();
            headView.setClickable(true);
        }
        headTextView.setText(VoiceHintText.PLAY.text);
        // animateExpand returns early when the state is already PLAY or RELISTEN. The state is
        // therefore set only after this call; setting it first would skip the animation.
        if (quitPop) {
            animateExpand();
        }

        state = VoiceState.PLAY;

    }

    /**
     * Non-empty text is shown in the text layout and always triggers the expand, regardless of
     * quitPop. Empty or null text falls back to showPlay.
     */
    @Override
    public void showPlayText(String text) {
        if (!TextUtils.isEmpty(text)) {
            initView();
            if(newTextLayout != null) {
                newTextLayout.setVisibility(GONE);
            }
            if (headView != null) {
                headView.showLightResult(false);
                headView.setClickable(true);
            }
            headTextView.setText(VoiceHintText.PLAY.text);
            voiceText.setText(text);
            contentLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
            textLayout.setVisibility(VISIBLE);
            cardLayout.setVisibility(View.GONE);
            animateExpand();
            state = VoiceState.PLAY;
        } else {
            showPlay();
        }


    }

    /**
     * Grows the content area to EXPAND_RATIO of the saved height over 200 ms, then snaps it to the
     * collapsed bottom height when the animation ends. With contentHeight 400, it animates to 280
     * and then drops to 119. The text layout is hidden at once, not after the animation.
     */
    private void animateExpand() {
        if (state == VoiceState.PLAY
                || state == VoiceState.RELISTEN) {
            return;
        }
        savedBottom = contentLayout.getBottom();
        // 高度增加
        int endHeight = (int) (contentHeight * EXPAND_RATIO);
        AnimUtil.animateHeight(contentLayout, endHeight, 200L,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        applyBottomHeight();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        // 隐藏掉第一句话
        textLayout.setVisibility(View.GONE);
    }
    private void animateBack(){
        if(state != VoiceState.CANCEL
                || state != VoiceState.FINISH){
            textLayout.setVisibility(View.VISIBLE);
            // 还原原状， 底部抬高
            int curBottom = (int) (contentHeight * EXPAND_RATIO);
            AnimUtil.resizeHeight(contentLayout, curBottom, 100L);
        }
    }
    /**
     * Replaces whatever the card area held with the given view and shows it in place of the text.
     * A null content falls back to showPlay.
     */
    @Override
    public void showView(View content) {
        if (content != null) {
            initView();
            if(newTextLayout != null) {
                newTextLayout.setVisibility(GONE);
            }
            if (headView != null) {
                headView.showLightResult(false);
                headView.setClickable(true);
            }
            headTextView.setText(VoiceHintText.PLAY.text);
            cardLayout.removeAllViews();
            cardLayout.addView(content);
            contentLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            state = VoiceState.PLAY;
            setVisibility(View.VISIBLE);
        } else {
            showPlay();
        }
    }

    @Override
    public void stop() {
        initView();
        if (headView != null) {
            headView.stopListening();
            headView.setClickable(true);
        }

        state = VoiceState.STOP;
        if (cardLayout != null) {
            cardLayout.removeAllViews();
        }
    }

    /**
     * Does not call initView, so the null checks cover a view that was never inflated.
     */
    @Override
    public void cancel() {
        if (headView != null) {
            headView.showCancelHead();
            headView.setClickable(false);
        }
        if (contentLayout != null) {
        }
        // The animated hide runs only on the first transition into CANCEL and only while visible.
        // clearAnimation stops any running animation first, so the hide starts from the current
        // frame.
        if (state != VoiceState.CANCEL) {

            if (getVisibility() == View.VISIBLE) {
                clearAnimation();
                AnimUtil.hideView(this);
            }
        }

        state = VoiceState.CANCEL;
        if (cardLayout != null) {
            cardLayout.removeAllViews();
        }
    }

    /**
     * Unlike cancel, this hides the view immediately with no animation and sets the state to
     * FINISH.
     */
    @Override
    public void finish() {

        initView();
        if (headView != null) {
            headView.showCancelHead();
            headView.setClickable(false);
        }
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        if (contentLayout != null) {
        }
        state = VoiceState.FINISH;
        if (cardLayout != null) {
            cardLayout.removeAllViews();
        }
    }

    @Override
    public void setMargin(int margin) {
        topMargin = margin;
        applyTopMargin();
    }

    @Override
    public void setQuitPop(boolean isQuitPop) {
        quitPop = isQuitPop;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Only a positive margin that differs from the current one is applied. A value of zero or less
     * leaves the existing top margin in place.
     */
    private void applyTopMargin() {
        if (containerLayout != null) {
            FrameLayout.LayoutParams lp = (LayoutParams) containerLayout
                    .getLayoutParams();
            if (lp != null && lp.topMargin != topMargin && topMargin > 0) {
                lp.topMargin = topMargin;
                containerLayout.setLayoutParams(lp);
            }
        }
    }

    public RelativeLayout containerLayout;

    public FrameLayout contentLayout;
    public VoiceHeadView headView;
    public VoiceHeadTextView headTextView;
    public VoiceContentAnimView contentAnimView;
    public TextView voiceText;
    public TextView hintText;
    public FrameLayout cardLayout;
    public LinearLayout extraLayout;
    public LinearLayout textLayout;
    public TextView closeText;
    public TextView helpButton;
    private TextView seqText;
    private TextView newText;

    private TextView lookMoreText;
    private LinearLayout newTextLayout;

    public boolean inflated = false;

    /**
     * Null until the first show or stop call. showStart treats null like FINISH and CANCEL.
     */
    public VoiceState state;
    public VoiceCallback callback;

    /**
     * Defaults to true, which selects the text-layout path, the listen wave and the expand and
     * collapse behaviour.
     */
    public boolean quitPop = true;

    public int topMargin;

    /**
     * Baseline layout height recorded in initView. All ratio heights and resetHeight derive from
     * it.
     */
    public int contentHeight;

    public int pendingState;
    public boolean pendingPlay = false;

    private int savedBottom;
}
