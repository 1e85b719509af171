/*
 * Builds its two labels in code rather than from attributes: a title centred in the frame and a
 * text at the end edge, both white. The setters change each label's text, size or visibility
 * directly, and the two labels are independent of each other.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Title bar of the navigation screens: a middle title and a right text. */
public class BNCommonTitleBar extends FrameLayout {
    private final TextView middleText;
    private final TextView rightText;

    public BNCommonTitleBar(Context context) {
        this(context, null);
    }

    public BNCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        middleText = new TextView(context);
        middleText.setTextColor(Color.WHITE);
        addView(middleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        // END follows the layout direction, so in a right-to-left layout this text sits at the
        // left edge.
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setMiddleText(String text) {
        middleText.setText(text);
    }

    public void setMiddleTextSize(float sp) {
        // Taken in sp, so the size scales with the user's font-size setting.
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setMiddleTextVisible(boolean visible) {
        middleText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }
}
