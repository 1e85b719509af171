/*
 * Holds the voice panel's animated layers: a state view, a recognize view, a ball image and a tip
 * background. Each show or hide method sets which layers are visible and starts or stops their
 * animations through ViewAnimHelper, and VoiceHeadView calls these package-private methods. The
 * waiting, error and cancel states all resolve to hideAllStates.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.animation.ViewAnimHelper;

/**
 * 显示内容、气泡动画、等待动画
 */
public class VoiceContentAnimView extends FrameLayout {

    public VoiceContentAnimView(Context context) {
        this(context, null);
    }

    public VoiceContentAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceContentAnimView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 圆形动画
    private RoundImageView stateAnimView;

    // 背景提示
    private CornerView tipView;

    // 气泡动画
    private ImageView ballAnimView;
    // 识别气泡
    private RoundImageView recognizeAnimView;
    // 语音的ball动画
    private ImageView listenBallView;

    private void initView() {
        // Inflated with the application-wide context instead of the view's own, and attached
        // straight to this layout.
        LayoutInflater.from(BaiduMapApplication.getInstance())
                .inflate(R.layout.voice_content_anim_view, this);

        stateAnimView = (RoundImageView) findViewById(R.id.voice_state_animation);
        tipView = (CornerView) findViewById(R.id.img_voice_tip);

        ballAnimView = (ImageView) findViewById(R.id.voice_ball_animation);
        recognizeAnimView = (RoundImageView) findViewById(R.id.voice_state_animation_recognize);
        listenBallView = (ImageView) findViewById(R.id.voice_ball_listen);

    }

    /**
     * View.setBackground needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setVoiceBackgroundTips(Drawable drawableResource) {
        tipView.setBackground(drawableResource);
    }

    void startStateAnimation() {
        ViewAnimHelper.startStateAnim(stateAnimView);
        // INVISIBLE keeps the ball's layout space, unlike the GONE used in hideAllStates.
        ballAnimView.setVisibility(View.INVISIBLE);
    }

    void hideBallAnimation() {
        ballAnimView.setVisibility(View.INVISIBLE);
    }

    void showTextState(String text) {
        ballAnimView.setVisibility(View.INVISIBLE);
        stateAnimView.setVisibility(VISIBLE);
    }

    void updateVolume(int vol) {
    }


    void showRecognizeState() {
        ballAnimView.setVisibility(View.INVISIBLE);
        stateAnimView.setVisibility(View.INVISIBLE);
        recognizeAnimView.setVisibility(View.VISIBLE);
        ViewAnimHelper.startRecognizeAnim(recognizeAnimView);
    }

    void showBallState() {
        // Hides the recognize and state views, clears any animation on the state view, then shows
        // the ball; stateAnimView ends up GONE.
        recognizeAnimView.setVisibility(View.GONE);
        stateAnimView.setVisibility(VISIBLE);
        stateAnimView.setVisibility(GONE);
        stateAnimView.clearAnimation();
        ballAnimView.setVisibility(View.VISIBLE);
    }


    void onIconResIdChanged(int resId) {
    }

    void showWaitingState() {
        // Waiting, error and cancel share this result, so changing hideAllStates changes all
        // three.
        hideAllStates();
    }

    void showErrorState() {
        hideAllStates();
    }

    void showCancelState() {
        hideAllStates();
    }

    void showIdleState() {
        ballAnimView.setVisibility(View.INVISIBLE);
        stateAnimView.setVisibility(VISIBLE);
    }

    void hideAllStates() {
        // Only the state view's animation is stopped and its visibility is left as is, while the
        // ball and recognize views are removed from layout.
        ViewAnimHelper.stopStateAnim(stateAnimView);
        ballAnimView.setVisibility(View.GONE);
        recognizeAnimView.setVisibility(View.GONE);

    }


}
