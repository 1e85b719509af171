package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling page that holds a scrolling inner view (a web view). While the inner view says it
 * goes on scrolling, touches are left to it; otherwise the page scrolls. Found in a view tree by
 * its TAG.
 */
public class CustomScrollView extends ScrollView {

    public static final String TAG = "CustomScrollView";

    /** Asked on each touch whether the inner view keeps the scroll. */
    public interface OnContinueScrollStatus {
        boolean isContinueScroll(MotionEvent event);
    }

    private View innerView;
    private OnContinueScrollStatus continueScrollListener;

    public CustomScrollView(Context context) {
        super(context);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(TAG);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTag(TAG);
    }

    public void setInnerView(View innerView) {
        this.innerView = innerView;
    }

    public void setContinueScrollListener(OnContinueScrollStatus listener) {
        this.continueScrollListener = listener;
    }

    /** TOP when scrolled to the end, BOTTOM at the start, MID between; NULL with no content. */
    public PageScrollStatus getStatus() {
        if (getChildCount() == 0) {
            return PageScrollStatus.NULL;
        }
        int range = Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        if (range == 0) {
            return PageScrollStatus.NULL;
        }
        int y = getScrollY();
        if (y >= range) {
            return PageScrollStatus.TOP;
        }
        if (y <= 0) {
            return PageScrollStatus.BOTTOM;
        }
        return PageScrollStatus.MID;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (innerView != null && continueScrollListener != null
                && continueScrollListener.isContinueScroll(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
