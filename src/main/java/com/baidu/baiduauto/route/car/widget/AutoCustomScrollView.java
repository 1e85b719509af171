package com.baidu.baiduauto.route.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells whether it sits at its top or its bottom after each scroll. */
public class AutoCustomScrollView extends ScrollView {
    /** Told after a scroll: whether the view is at its top, and at its bottom. */
    public interface OverScrollListener {
        void onOverScroll(boolean scrollTop, boolean scrollBottom);
    }

    private OverScrollListener overScrollListener;

    public AutoCustomScrollView(Context context) {
        super(context);
    }

    public AutoCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (overScrollListener != null) {
            boolean top = t <= 0;
            boolean bottom = getChildCount() == 0
                    || t + getHeight() >= getChildAt(0).getMeasuredHeight();
            overScrollListener.onOverScroll(top, bottom);
        }
    }
}
