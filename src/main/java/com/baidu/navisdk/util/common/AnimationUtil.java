package com.baidu.navisdk.util.common;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of navigation panels.
 */
public class AnimationUtil {

    public enum AnimType {
        /** Slides up into place from below its own height. */
        ANIM_DOWN_IN,
        /** Slides down out of place by its own height. */
        ANIM_DOWN_OUT
    }

    /**
     * @param startOffset delay before the animation starts, in ms
     * @param duration    length of the animation, in ms
     */
    public static Animation getAnimation(AnimType type, long startOffset, long duration) {
        float fromY = type == AnimType.ANIM_DOWN_IN ? 1f : 0f;
        float toY = type == AnimType.ANIM_DOWN_IN ? 0f : 1f;
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setStartOffset(startOffset);
        anim.setDuration(duration);
        return anim;
    }
}
