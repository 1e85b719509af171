package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the guidance widgets (e.g. the highway board): shown or hidden, its height, the state it
 * restores and the guidance state it shows.
 */
public class BaseWidgetView extends FrameLayout {
    private String guideState;

    public BaseWidgetView(Context context) {
        super(context);
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewHeight() {
        return getVisibility() == VISIBLE ? getHeight() : 0;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hideGuideView() {
        setVisibility(GONE);
    }

    public void showGuideView() {
        setVisibility(VISIBLE);
    }

    /** Restores what onSaveState kept ("visible"). */
    public void onRestoreState(Bundle state) {
        if (state != null && state.containsKey("visible")) {
            setVisibility(state.getBoolean("visible") ? VISIBLE : GONE);
        }
    }

    public void refresh() {
        invalidate();
    }

    public void setGuideState(String state) {
        guideState = state;
        refresh();
    }

    public String getGuideState() {
        return guideState;
    }
}
