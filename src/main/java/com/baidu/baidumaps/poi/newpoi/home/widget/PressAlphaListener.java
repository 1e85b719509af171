/*
 * A touch listener that dims a view to a chosen alpha when pressed and restores full opacity on
 * release or cancel. It returns false, so the touch is not consumed and the view's own click
 * handling still runs. Static helpers attach it to a view, and a data-binding adapter lets layouts
 * turn it on with the "alphaPress" attribute.
 */
package com.baidu.baidumaps.poi.newpoi.home.widget;

import android.databinding.BindingAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PressAlphaListener implements View.OnTouchListener {

    /**
     * Alpha applied while pressed; 1 would leave the view unchanged.
     */
    private float alpha = 1;

    public PressAlphaListener(float value) {
        alpha = value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(alpha);
        } else if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ){
            v.setAlpha(1);
        }

        return false;
    }

    /**
     * Both factories use the same pressed alpha of 0.4.
     */
    public static PressAlphaListener createDefault() {
        return new PressAlphaListener(0.4f);
    }


    public static PressAlphaListener createTranslucent() {
        return new PressAlphaListener(0.4f);
    }

    public static void setPressAlpha(View view) {
        if (view != null) {
            view.setOnTouchListener(new PressAlphaListener(0.4f));
        }
    }

    public static void setPressAlpha(View view, float value) {
        if (view != null) {
            view.setOnTouchListener(new PressAlphaListener(value));
        }
    }

    /**
     * A false value leaves the view's current touch listener as it is.
     */
    @BindingAdapter("alphaPress")
    public static void setAlphaPress(LinearLayout view, boolean value) {
        if (value) {
            setPressAlpha(view);
        }
    }
}
