package com.baidu.navisdk.ui.widget.panel;

import android.view.View;

/** A panel of the route plan screens: its view, shown or hidden. */
public class Panel {
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
