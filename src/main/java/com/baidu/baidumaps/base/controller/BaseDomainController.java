package com.baidu.baidumaps.base.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades map controls in and out.
 */
public class BaseDomainController {

    /**
     * Makes the view visible and fades it to full opacity over durationMs; a null view is ignored.
     */
    public static void showWithAnimation(final View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(durationMs).setListener(null).start();
    }

    /**
     * Fades the view out over durationMs, then hides it (GONE); a null view is ignored.
     */
    public static void hideWithAnimation(final View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.animate().setListener(null);
            }
        }).start();
    }
}
