/*
 * A view whose startAnim fades it from full to 30% opacity and back again, repeating forever.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 新手任务页上表示小度在听的呼吸动画
 */
public class VoiceVavAnim extends View {

    public VoiceVavAnim(Context context) {
        super(context);
    }

    public VoiceVavAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceVavAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim() {
        AlphaAnimation breath = new AlphaAnimation(1f, 0.3f);
        // Each half of the breath takes 800 ms, so one fade out and back in lasts 1.6 seconds.
        // REVERSE makes each repeat run backwards instead of jumping back to full opacity.
        breath.setDuration(800);
        breath.setRepeatMode(Animation.REVERSE);
        breath.setRepeatCount(Animation.INFINITE);
        startAnimation(breath);
    }
}
