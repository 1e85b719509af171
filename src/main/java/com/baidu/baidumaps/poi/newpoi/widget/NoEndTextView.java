/*
 * A TextView that hides itself (INVISIBLE, so it keeps its space) on the first draw after its text
 * or compound drawables change, when its content is wider than the width it was laid out with.
 * reset makes the next draw run the check again.
 */
package com.baidu.baidumaps.poi.newpoi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 内容宽度超出自身宽度时不显示的TextView
 */

public class NoEndTextView extends TextView {
    /**
     * True once the width check has run for the current content; reset clears it.
     */
    private boolean hasChecked;

    public NoEndTextView(Context context) {
        super(context);
        init();
    }

    public NoEndTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoEndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasChecked) {
            updateVisibility();
            hasChecked = true;
            if (View.INVISIBLE == getVisibility()) {
                return;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        reset();
        super.setText(text, type);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        reset();
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void reset() {
        hasChecked = false;
        setVisibility(View.VISIBLE);
    }

    /**
     * Example: padding 6+6, text 50 and a left drawable 12 wide with padding 2 give 76. Only the
     * left drawable is counted.
     */
    public int getRealWidth() {
        int totalWidth = getPaddingLeft() + getPaddingRight();

        String realText = getText().toString();
        int textWidth = (int) getPaint().measureText(realText);
        totalWidth += textWidth;

        if (getCompoundDrawables()[0] != null) {
            totalWidth += getCompoundDrawables()[0].getIntrinsicWidth();
            totalWidth += getCompoundDrawablePadding();
        }
        return totalWidth;
    }

    public void updateVisibility() {
        // Before layout the width is 0 and visibility is left as it is, but onDraw still marks the
        // check done, so no recheck happens until the next reset.
        if (getWidth() > 0) {
            // This allows 5 px of slack. In a 100 px view, a content width of 104 stays visible
            // and 105 hides the label.
            if (getRealWidth() - 5 < getWidth()) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.INVISIBLE);
            }
        }
    }

}
