/*
 * Renders a View offscreen into a bitmap at the view's own measured size and wraps it as a
 * Drawable.
 */
package com.baidu.navisdk.util.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 把一个 View 画成图片（用于地图上的图标项）。
 */
public class ViewDrawableUtils {

    /**
     * 按 View 的自然尺寸测量、布局后画到位图上；尺寸为 0 或 view 为 null 时返回 null
     */
    public static Drawable getDrawableFromView(View view) {
        if (view == null) {
            return null;
        }
        // An UNSPECIFIED spec with size 0 lets the view pick its own wanted size, with no limit
        // from a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Layout at the measured size must come before draw, or the view's children would have no
        // positions. For example, a 120x40 view gives a 120x40 ARGB_8888 bitmap of 19200 bytes.
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
