/*
 * Each start method replaces whatever animation the view already runs, since a view holds one at a
 * time, and stopStateAnim clears either one.
 */
package com.baidu.baidumaps.base.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Animations of the voice panel's state views: the listening view pulses, the recognising view
 * turns.
 */
public class ViewAnimHelper {

    public static void startStateAnim(View view) {
        if (view == null) {
            return;
        }
        // Alpha falls from 1 to 0.4 in 600 ms and REVERSE brings it back, so one full pulse takes
        // 1.2 s and repeats without end.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public static void stopStateAnim(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void startRecognizeAnim(View view) {
        if (view == null) {
            return;
        }
        // Pivots at half width and half height turn the view about its centre; linear timing keeps
        // an even pace.
        RotateAnimation turn = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        view.startAnimation(turn);
    }
}
