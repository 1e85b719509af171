/*
 * Lays out a message above a retry button, centred and built in code with no layout resource. The
 * button is visible from construction until hideRepeatButton is called, and its click action is
 * whatever setRepeatButtonListener last set.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The error state of a route result: its message and a button to try again. */
public class BNResultErrorView extends LinearLayout {
    private final TextView textView;
    private final Button repeatButton;

    public BNResultErrorView(Context context) {
        this(context, null);
    }

    public BNResultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        repeatButton = new Button(context);
        // The button label is fixed here and no setter changes it.
        repeatButton.setText("重试");
        addView(textView);
        addView(repeatButton);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setRepeatButtonListener(View.OnClickListener listener) {
        repeatButton.setOnClickListener(listener);
    }

    public void showRepeatButton() {
        repeatButton.setVisibility(VISIBLE);
    }

    public void hideRepeatButton() {
        // GONE takes the button out of the layout, so the message alone is centred.
        repeatButton.setVisibility(GONE);
    }
}
