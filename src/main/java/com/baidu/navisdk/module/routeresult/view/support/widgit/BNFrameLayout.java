package com.baidu.navisdk.module.routeresult.view.support.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.routeresult.view.panel.page.listener.BNTouchListener;

/**
 * FrameLayout that tells a {@link BNTouchListener} about every touch it receives and still hands
 * the touch on to its children as usual.
 */
public class BNFrameLayout extends FrameLayout {

    private BNTouchListener touchListener;

    public BNFrameLayout(Context context) {
        super(context);
    }

    public BNFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBNTouchEventListener(BNTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
