/*
 * A vertical LinearLayout that holds a two-value status and, once scroll support is switched on,
 * turns vertical drags longer than the system touch slop into expand or collapse calls. The
 * listener hears only real status changes. With scroll support off, both touch methods defer to
 * LinearLayout, while expand and collapse can still be called directly.
 */
package com.baidu.navisdk.module.ugc.report.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 上报详情的内容区：0 收起（显示位置信息）、1 展开（露出下方地图选点）。开启滑动后，下拉展开、上推收起；
 * 状态变化时通知监听者。
 */
public class UgcCustomLinearScrollView extends LinearLayout {

    public interface ScrollStatusListener {
        void onStatusChanged(int status);
    }

    public static final int STATUS_COLLAPSED = 0;
    public static final int STATUS_EXPANDED = 1;

    /**
     * Starts collapsed; only changeStatus writes it.
     */
    private int curStatus = STATUS_COLLAPSED;
    private boolean scrollSupport;
    private ScrollStatusListener listener;
    private float downY;
    /**
     * Scaled touch slop in pixels; a drag of this length or less counts as a tap and leaves the
     * status unchanged.
     */
    private final int touchSlop;

    public UgcCustomLinearScrollView(Context context) {
        this(context, null);
    }

    public UgcCustomLinearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollSupport(boolean support) {
        this.scrollSupport = support;
    }

    public void setOnStatusChangeListener(ScrollStatusListener listener) {
        this.listener = listener;
    }

    public int getCurStatus() {
        return curStatus;
    }

    /**
     * @return true when the view was collapsed and is now expanded
     */
    public boolean expand() {
        return changeStatus(STATUS_EXPANDED);
    }

    /**
     * @return true when the view was expanded and is now collapsed
     */
    public boolean collapse() {
        return changeStatus(STATUS_COLLAPSED);
    }

    private boolean changeStatus(int status) {
        // Returns false and skips the listener when the status is already the requested one, so
        // repeated expand calls notify only once.
        if (curStatus == status) {
            return false;
        }
        curStatus = status;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollSupport) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is also recorded here because a child may consume the down event,
            // and then onTouchEvent would never see it.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once the finger is more than the slop away from downY, the gesture is taken from the
            // children and the rest of it goes to onTouchEvent.
            return Math.abs(ev.getY() - downY) > touchSlop;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollSupport) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Example with a slop of 16 px: down at y 100 and up at 130 gives dy 30, which
                // expands; up at 90 gives dy -10, which is within the slop, so nothing changes.
                float dy = ev.getY() - downY;
                if (dy > touchSlop) {
                    expand();
                } else if (dy < -touchSlop) {
                    collapse();
                }
                return true;
            // Returning true for moves and other actions keeps this view the target of the gesture
            // until the up arrives.
            default:
                return true;
        }
    }
}
