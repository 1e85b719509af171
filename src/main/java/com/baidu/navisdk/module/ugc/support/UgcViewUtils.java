/*
 * Gives views a pressed-state tint by installing an OnTouchListener that puts a SRC_ATOP color
 * filter on the target's drawable on ACTION_DOWN and clears it on ACTION_UP or ACTION_CANCEL. The
 * drawable is an ImageView's image when it has one, otherwise the view's background. The listener
 * returns false, so clicks and other touch handling still run.
 */
package com.baidu.navisdk.module.ugc.support;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 上报面板控件的按下效果：按住时给控件（或其图标）叠一层半透明色，抬起/取消时去掉；不消费触摸事件。
 */
public final class UgcViewUtils {

    private UgcViewUtils() {
    }

    public static void applyOverlay(View view, int overlayColor) {
        // Tints the pressed view itself.
        applyOverlay(view, view, overlayColor);
    }

    /**
     * @param touched the view that is pressed
     * @param target  the view that gets the overlay (an ImageView's image, else its background)
     */
    public static void applyOverlay(View touched, final View target, final int overlayColor) {
        if (touched == null || target == null) {
            return;
        }
        // Replaces any OnTouchListener already set on touched, since a view holds only one.
        touched.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setOverlay(target, overlayColor);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        clearOverlay(target);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private static Drawable drawableOf(View target) {
        // An ImageView without an image falls back to its background; a view with neither gets no
        // tint.
        if (target instanceof ImageView && ((ImageView) target).getDrawable() != null) {
            return ((ImageView) target).getDrawable();
        }
        return target.getBackground();
    }

    private static void setOverlay(View target, int color) {
        Drawable d = drawableOf(target);
        if (d != null) {
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so transparent
            // areas stay clear, and the color's alpha sets how strong the tint is.
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            target.invalidate();
        }
    }

    private static void clearOverlay(View target) {
        Drawable d = drawableOf(target);
        if (d != null) {
            // Clears every color filter on the drawable, including one set elsewhere.
            d.clearColorFilter();
            target.invalidate();
        }
    }
}
