/*
 * Head view that inflates the same voice_head_view layout and shows or hides an optionally
 * attached BallAnimator. hideBallAnimator stops the animator and makes it invisible;
 * showBallAnimator restarts it without changing its visibility.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;

/**
 * 气泡绘制,人的头
 */

public class VoiceUserHeadView extends RelativeLayout {

    private BallAnimator ballAnimator;

    public VoiceUserHeadView(Context context) {
        this(context, null);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setContentAnimView(BallAnimator animView) {
        // Show and hide do nothing until an animator is attached here.
        this.ballAnimator = animView;
    }

    public void hideBallAnimator() {
        if (ballAnimator != null) {
            ballAnimator.stopAnimation();
            ballAnimator.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.voice_head_view, this);
    }

    public void showBallAnimator() {
        if (ballAnimator != null) {
            // startAnimation creates a new animator set each time, and visibility stays as
            // hideBallAnimator left it.
            ballAnimator.startAnimation();
        }
        resetState();
    }

    private void resetState(){

    }
}
