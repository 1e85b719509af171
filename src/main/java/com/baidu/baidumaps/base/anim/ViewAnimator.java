/*
 * Both methods drive the view's own ViewPropertyAnimator and cancel its running fade first, so a
 * fade started midway continues from the current alpha.
 */
package com.baidu.baidumaps.base.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades the route map actions in and out.
 */
public class ViewAnimator {

    public static void fadeIn(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        // Clearing the listener drops a fadeOut end listener still set on this view's animator,
        // which would otherwise hide the view when this fade ends.
        view.animate().alpha(1f).setDuration(durationMs).setListener(null).start();
    }

    public static void fadeOut(final View view, long durationMs) {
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
