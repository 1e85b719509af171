/*
 * Builds its two children in code, a dark grey text and a retry button, laid out side by side and
 * centred. Every constructor runs the same init, so the setters can rely on both views existing.
 * Callers fill in the message, attach the retry click handler, and show or hide the button.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The error line of a route loading card: a message and a retry button.
 */
public class RouteErrorView extends LinearLayout {

    private TextView textView;
    private Button repeatButton;

    public RouteErrorView(Context context) {
        super(context);
        init(context);
    }

    public RouteErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        // The text is added first, so the button sits to the right of the message.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        repeatButton = new Button(context);
        repeatButton.setText("重试");
        addView(repeatButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setRepeatButtonListener(OnClickListener listener) {
        repeatButton.setOnClickListener(listener);
    }

    public void setmRepeatButtonVisible() {
        repeatButton.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE frees the button's space, so the centred layout recentres the
     * text alone.
     */
    public void setmRepeatButtonGone() {
        repeatButton.setVisibility(GONE);
    }
}
