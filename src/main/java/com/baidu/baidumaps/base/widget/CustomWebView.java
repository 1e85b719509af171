/*
 * A WebView that lives inside a page's CustomScrollView and, for each touch, works out whether the
 * outer scroll view or the web content should move. On attach it finds the scroll view by tag in
 * the activity's content view and registers itself as that view's inner view and continue-scroll
 * listener. On detach it clears both and drops its cached reference. Touches go to WebView with a
 * vertical shift once the outer view has scrolled past topOffset + btnHeight. isContinueScroll
 * decides using the outer status, the page's own scroll position, a downward-drag test and a block
 * flag set by WebViewScrollEvent.
 */
package com.baidu.baidumaps.base.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.feature.app.page.scroll.webview.event.WebViewScrollEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.CustomScrollView;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 与页面中的 CustomScrollView 协同处理嵌套滑动的 WebView
 */
public class CustomWebView extends WebView implements CustomScrollView.OnContinueScrollStatus, BMEventBus.OnEvent{
    /**
     * 按钮总高度
     */
    protected int btnHeight = 0;
    /**
     * Cached lookup result from getScrollView; cleared on detach so the next attach searches
     * again.
     */
    protected CustomScrollView scrollView;
    protected GestureDetector gestureDetector;
    /**
     * Outer scroll distance that, together with btnHeight, marks where the web view takes over;
     * set in initView and replaceable through setTopValue.
     */
    protected int topOffset;
    private Activity activity;
    /**
     * When true, the TOP/NULL branch of isContinueScroll no longer returns false for a downward
     * drag with the page at its top.
     */
    private boolean eventFlag = false;// 由 WebViewScrollEvent 更新的标志


    public CustomWebView(Context context) {
        super(context);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    public void setBtnHeight(int height) {
        btnHeight = height;
    }

    /**
     * Sets defaults that depend on screen metrics, for example at density 2 btnHeight becomes 100
     * px, and if the screen height is 1920 px topOffset becomes 1920 - 202 = 1718, giving a
     * threshold of 1818.
     */
    private void initView() {
        this.setVerticalScrollBarEnabled(false);

        this.setOverScrollMode(OVER_SCROLL_NEVER);
        // The listener's onScroll returns true only for downward finger movement, so
        // gestureDetector.onTouchEvent serves as a "dragging down" test.
        gestureDetector = new GestureDetector(getContext(),
                new ScrollGestureListener());

        btnHeight = ScreenUtils.dip2px(50, getContext());
        topOffset = ScreenUtils.getViewScreenHeight(getContext()) - ScreenUtils.dip2px(101, getContext());

        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        setActivity(activity);

    }

    /**
     * 设置contentview 滚动距离 可定制
     * @param top
     */
    public void setTopValue(int top){
        topOffset = top;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Searches the content view only while nothing is cached, and returns null when no activity is
     * set or no view carries the tag.
     */
    protected CustomScrollView getScrollView() {
        if (activity != null) {
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null && scrollView == null) {
                scrollView = (CustomScrollView) rootView.findViewWithTag(CustomScrollView.TAG);
            }
        }
        return scrollView;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScrollView() == null) {
            return super.onTouchEvent(event);
        }
        // Rebinds on every touch, not only at attach.
        scrollView.setInnerView(this);
        scrollView.setContinueScrollListener(this);
        // Cancel events never reach WebView, but they are still reported as consumed.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            // Past the threshold the touch y is moved up by btnHeight plus the status bar height,
            // e.g. with 100 and 60 px a touch at y=500 is delivered at y=340.
            if (scrollView.getScrollY() >= topOffset + btnHeight) {
                int statusBarHeight = ScreenUtils.getStatusBarHeightFullScreen(this.getContext()); // 需要处理全面屏下 手势的偏移
                event.offsetLocation(0, (0 - btnHeight - statusBarHeight));
            }
            // Exceptions thrown by WebView's own touch handling are swallowed.
            try {
                super.onTouchEvent(event);
            } catch (Exception e) {
            }
        }

        // Every event counts as handled, whatever WebView did with it.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(this);
            scrollView.setContinueScrollListener(this);
        }
        // Paired with unregist in onDetachedFromWindow.
        BMEventBus.getInstance().regist(this, WebViewScrollEvent.class);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(null);
            scrollView.setContinueScrollListener(null);
        }
        BMEventBus.getInstance().unregist(this);
        scrollView = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(Object object) {
        if (object != null && object instanceof WebViewScrollEvent){
            eventFlag = ((WebViewScrollEvent) object).block;
        }
    }

    @Override
    public boolean isContinueScroll(MotionEvent event) {
        boolean scroll = false;
        if (scrollView != null) {
            if (scrollView.getStatus() == PageScrollStatus.TOP || scrollView.getStatus() == PageScrollStatus.NULL) {
                boolean downDrag = gestureDetector.onTouchEvent(event);
                if (getScrollY() == 0 && downDrag&&!eventFlag) {
                    scroll = false;
                } else {
                    // With a threshold of 1818 and an outer scrollY of 1900, this is true even for
                    // an upward drag.
                    scroll = (topOffset + btnHeight <= scrollView.getScrollY()) || downDrag;
                }
            } else if (scrollView.getStatus() == PageScrollStatus.MID) {
                if (topOffset + btnHeight <= scrollView.getScrollY()) {
                    if (getScrollY() <= 0 && gestureDetector.onTouchEvent(event)) {
                        scroll = false;
                    } else {
                        scroll = true;
                    }
                }
            }
        }
        return scroll;
    }

    @Override
    public void loadUrl(String url) {
        //防止 file 协议下的目录遍历
         Uri uri = Uri.parse(url);
         if (!("file".equalsIgnoreCase(uri.getScheme())
                 && ("/" + uri.getSchemeSpecificPart().replace('\\', '/') + "/").contains("/../"))) {
             // Below API 18, password saving is turned off before each load.
             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                 getSettings().setSavePassword(false);
             }
             super.loadUrl(url);
         }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener scrollChangeListener;

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangedListener) {
        this.scrollChangeListener = onScrollChangedListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangeListener != null){
            // The listener is told before WebView's own handling runs.
            scrollChangeListener.onScrollChanged(l , t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    //customwebview在scrollview中的上下滑动事件处理监听器
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        //滑动事件监听
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceY as previous y minus current y, so a negative value
            // means the finger moved down the screen.
            if (distanceY < 0f) {
                return true;
            } else {
                return false;
            }
        }
    }
}
