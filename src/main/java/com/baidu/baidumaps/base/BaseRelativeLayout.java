/*
 * Measures how long a page takes to appear after a child is swapped into the replace_container
 * frame, and reports each span to the log, a performance monitor and, when the host activity
 * implements DebugUI, a debug overlay. A hierarchy listener installed on attach opens a timing
 * cycle when a child is added or removed. onMeasure, onLayout and dispatchDraw then stamp the
 * later phases into the shared PageTiming, and the first draw after a cycle opens closes it and
 * returns it to idle. The layout also stores its height for screen utilities on each size change,
 * then posts a module event, and posts one POI event on the first draw in the process.
 */
package com.baidu.baidumaps.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.event.ModuleEvent;
import com.baidu.baidumaps.common.event.PoiEvent;
import com.baidu.mapframework.app.fpstack.DebugUI;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

public class BaseRelativeLayout extends RelativeLayout {

    /**
     * Static, so the POI event goes out once per process across all instances, not once per
     * layout.
     */
    private static boolean firstDrawPending = true;

    private final String TAG = "BaseFrameLayout";

    /**
     * Looked up once on attach; if the layout has no view with that id it stays null, no listener
     * is installed and no timing cycle ever starts.
     */
    private ViewGroup replaceContainer;

    private ChildChangeListener hierarchyListener;

    /**
     * Child added most recently and not yet drawn; its tag becomes the page tag at the next draw
     * and it is then cleared.
     */
    private View pendingChild;

    private PageTiming pageTiming = new PageTiming();

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stamps every measure pass, even while idle, so the stored value is the last pass before
        // the closing draw; passes at 100 and 120 ms leave 120.
        pageTiming.markMeasured();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pageTiming.markLayouted();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ScreenUtils.setViewScreenHeight(h);
        // Posted to the view's queue, so the event goes out after this callback returns and after
        // the height above has been stored.
        post(new Runnable() {
            @Override
            public void run() {
                BMEventBus.getInstance().post(new ModuleEvent());
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flag is cleared before posting, so only the first draw in the process sends the
        // event.
        if (firstDrawPending) {
            firstDrawPending = false;
            BMEventBus.getInstance().postDelay(new PoiEvent(), 0);
        }
        // Exceptions from drawing the children are swallowed, so the timing bookkeeping below
        // still runs on a frame that failed to draw.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // drawing failures are ignored
        }
        // The tag is read at draw time rather than at add time, so a tag set after attaching is
        // still picked up; a null tag keeps the previous page's tag.
        if (pendingChild != null) {
            Object tag = pendingChild.getTag();
            if (tag != null) {
                pageTiming.setPageTag(tag.toString());
            }
            pendingChild = null;
        }
        // A cycle opened by a child change ends at the first draw after it: markDrawn stamps the
        // end, and reset returns to idle so the next change starts a fresh cycle.
        if (!pageTiming.isIdle()) {
            pageTiming.markDrawn();
            LogUtil2.debug(TAG, "" + pageTiming);
            // and sent event to mPage velocity monitor.
            if(!TextUtils.isEmpty(pageTiming.pageTag)){
                PerformanceMonitor.getInstance().addStartTime(pageTiming.pageTag,pageTiming.startTime);
                PerformanceMonitor.getInstance().addEndTime(pageTiming.pageTag, pageTiming.drawnTime);

            }

            // The overlay gets the same summary as the log, such as "home T:80ms H:5ms M:20ms
            // L:15ms D:40ms".
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null && activity instanceof DebugUI) {
                DebugUI debugUI = (DebugUI) activity;
                debugUI.updatePageVelocity(pageTiming.toString());
            }
            pageTiming.reset();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (replaceContainer == null) {
            replaceContainer = (FrameLayout) findViewById(R.id.replace_container);
        }

        if (hierarchyListener == null) {
            hierarchyListener = new ChildChangeListener();
        }

        // Reattaching reinstalls the same listener that detach removed.
        if (replaceContainer != null) {
            replaceContainer.setOnHierarchyChangeListener(hierarchyListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (replaceContainer != null) {
            replaceContainer.setOnHierarchyChangeListener(null);
        }
        // Drops an unfinished cycle, so a draw after a later attach does not close it with old
        // start times.
        pageTiming.reset();
    }

    /**
     * Uptime stamps for one page switch, with idle true between cycles. Fields are only
     * overwritten, never cleared, so after reset the last values are still there for toString.
     */
    private static class PageTiming {
        private long startTime;
        private long childAddedTime;
        private long measuredTime;
        private long layoutTime;
        private long drawnTime;

        private String pageTag;

        private boolean idle = true;

        public PageTiming() {

        }

        /**
         * Each getter subtracts consecutive stamps: start 1000, added 1005, measured 1025, layout
         * 1040 and drawn 1080 give T 80, H 5, M 20, L 15, D 40. A phase that did not run in this
         * cycle keeps an older stamp, so its difference can come out negative.
         */
        public long getTotalTime() {
            return drawnTime - startTime;
        }

        public long getAddTime() {
            return childAddedTime - startTime;
        }

        public long getMeasureTime() {
            return measuredTime - childAddedTime;
        }

        public long getLayoutTime() {
            return layoutTime - measuredTime;
        }

        public long getDrawTime() {
            return drawnTime - layoutTime;
        }

        /**
         * 重置为空闲状态
         */
        public void reset() {
            idle = true;
        }

        public boolean isIdle() {
            return idle;
        }

        /**
         * Used on removal; an add later in the same cycle keeps this start, so H covers the time
         * from removal to add.
         */
        public void begin() {
            idle = false;
            startTime = SystemClock.uptimeMillis();
        }

        public void markChildAdded() {
            childAddedTime = SystemClock.uptimeMillis();
        }

        public void markMeasured() {
            measuredTime = SystemClock.uptimeMillis();
        }

        public void markLayouted() {
            layoutTime = SystemClock.uptimeMillis();
        }

        public void markDrawn() {
            drawnTime = SystemClock.uptimeMillis();
        }

        public void setPageTag(String pageTag) {
            this.pageTag = pageTag;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (pageTag != null) {
                sb.append(pageTag).append(" ");
            }
            sb.append("T:").append(getTotalTime()).append("ms ");
            sb.append("H:").append(getAddTime()).append("ms ");
            sb.append("M:").append(getMeasureTime()).append("ms ");
            sb.append("L:").append(getLayoutTime()).append("ms ");
            sb.append("D:").append(getDrawTime()).append("ms");
            return sb.toString();
        }
    }

    /**
     * An add while idle starts the cycle at the add time, making H zero; an add inside an open
     * cycle only moves the add stamp and the pending child. A removal while idle starts the cycle
     * at the removal time, and a removal inside a cycle is ignored.
     */
    private class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            pageTiming.markChildAdded();
            pendingChild = child;
            if (pageTiming.isIdle()) {
                // Fields are set directly instead of calling begin, so the start equals the add
                // stamp exactly.
                pageTiming.startTime = pageTiming.childAddedTime;
                pageTiming.idle = false;
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (pageTiming.isIdle()) {
                pageTiming.begin();
            }
        }
    }
}
