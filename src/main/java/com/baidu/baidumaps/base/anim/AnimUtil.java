package com.baidu.baidumaps.base.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of the voice panel.
 */
public class AnimUtil {

    /**
     * Animates the view's layout height from its current height to endHeight.
     */
    public static void animateHeight(final View view, int endHeight, long durationMs, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), endHeight);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Animates the view's layout height back to height.
     */
    public static void resizeHeight(View view, int height, long durationMs) {
        animateHeight(view, height, durationMs, null);
    }

    /**
     * Hides the view (GONE) at once.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
