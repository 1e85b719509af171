package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播控件
 */
public class TextSwitcherView extends TextSwitcher {
    /**
     * Each start call replaces the Timer of the call before, so one loop runs at a time. Its tasks
     * only post messages, so the text change itself runs on the handler's thread.
     */
    private Timer timer;
    private Handler handler;
    private List<String> texts = new ArrayList<>();
    private int currentIndex = 0;
    private int loopTime;

    private static final int MSG_UPDATE_TEXT = 0;
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private int textColor;
    private int textSize;

    public TextSwitcherView(Context context) {
        super(context);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始循环
     *
     * @param allText   所有文本
     * @param loopTime  循环间隔时间, 单位: 毫秒
     */
    @UiThread
    public void startLooping(List<String> allText, int loopTime) {
        AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.textswitcher_in_animation);
        AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.textswitcher_out_animation);
        startLoopingWithStyle(allText, loopTime, DEFAULT_TEXT_SIZE, DEFAULT_TEXT_COLOR);
    }


    /**
     * 自定义样式，开始轮播
     *
     * @param allText  所有文本
     * @param loopTime 循环间隔时间, 单位: 毫秒
     * @param textSize 文字大小（单位：dp）
     * @param textColor 文字颜色
     */
    @UiThread
    public void startLoopingWithStyle(List<String> allText, int loopTime, int textSize, int textColor) {
        Animation in = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.textswitcher_in_animation);
        Animation out = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.textswitcher_out_animation);
        startLoopingInternal(allText, loopTime, in, out, viewFactory, textSize, textColor);
    }

    /**
     * 自定义视图，开始轮播
     *
     * @param allText       所有文本
     * @param loopTime      循环间隔时间, 单位: 毫秒
     * @param in            进入动画
     * @param out           退出动画
     * @param viewFactory   工厂
     */
    @UiThread
    public void startLoopingInternal(List<String> allText, int loopTime, Animation in, Animation out, ViewFactory viewFactory, int textSize, int textColor) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (handler == null) {
            // The handler binds to the calling thread's looper. That is the UI thread under
            // @UiThread, so showNextText runs where view updates are allowed.
            handler = new SwitcherHandler(this);
        }
        texts.clear();
        texts.addAll(allText);
        this.loopTime = loopTime;
        // The first tick comes after loopTime, so the first text, shown below, stays for a whole
        // interval. Timer rejects a period of zero or less, so loopTime must be positive.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE_TEXT);
            }
        }, loopTime, loopTime);
        // Text size and colour must be stored before setFactory, because ViewSwitcher.setFactory
        // builds both child views at once and makeView reads these fields.
        this.textColor = textColor;
        this.textSize = textSize;
        setInAnimation(in);
        setOutAnimation(out);
        // A ViewSwitcher accepts no more than two children, and this call adds two, so the views
        // of an earlier start are removed first.
        removeAllViews();
        setFactory(viewFactory);
        showNextText();
    }

    /**
     * 从某处开始轮播
     * @param allText   所有文本列表
     * @param loopTime  循环间隔时间，单位:毫秒
     * @param startIndex    开始精确index
     */
    @UiThread
    public void startLoopingFrom(List<String> allText, int loopTime, int textSize, int textColor, int startIndex) {
        // Set before the list is loaded, so the first text shown is texts[startIndex % size]. For
        // example, 5 texts and startIndex 7 show index 2 first. startIndex must not be negative,
        // because Java's % then gives a negative index.
        currentIndex = startIndex;
        startLoopingWithStyle(allText, loopTime, textSize, textColor);
    }

    /**
     * 从某处开始轮播
     * @param allText   所有文本列表
     * @param loopTime  循环间隔时间，单位:毫秒
     * @param startIndex    开始精确index
     */
    @UiThread
    public void startLoopingAt(List<String> allText, int loopTime, int startIndex) {
        // Same as startLoopingFrom, but with the default size and colour.
        currentIndex = startIndex;
        startLooping(allText, loopTime);
    }

    /**
     * Returns the text at currentIndex and then advances it, wrapping with modulo. An empty list
     * yields "" and leaves the index unchanged.
     */
    private String getNextText() {
        int count = texts.size();
        return count <= 0 ? "" : texts.get((currentIndex++) % count);
    }

    void showNextText() {
        setText(getNextText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loop stopped at detach goes on from the text it had reached.
        if (timer == null && loopTime > 0) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_UPDATE_TEXT);
                }
            }, loopTime, loopTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Static and holding only a weak reference, so queued ticks do not keep a detached view alive.
     * Ticks that arrive after the view is collected are dropped.
     */
    private static class SwitcherHandler extends Handler {
        private WeakReference<TextSwitcherView> switcherRef;

        SwitcherHandler(TextSwitcherView switcherView) {
            this.switcherRef = new WeakReference<>(switcherView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (switcherRef != null && switcherRef.get() != null) {
                TextSwitcherView switcherView = switcherRef.get();
                if (msg.what == MSG_UPDATE_TEXT) {
                    switcherView.showNextText();
                }
            }
        }
    }

    /**
     * Reads textSize and textColor when each view is made, so both views get the values stored
     * before setFactory.
     */
    private ViewFactory viewFactory = new ViewFactory() {
        @Override
        public View makeView() {
            // The TextView is created on the container activity, not on this view's own context.
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            TextView textView = new TextView(activity);
            textView.setSingleLine();
            // Size is in dip, matching the "dp" unit on startLoopingWithStyle.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            textView.setTextColor(textColor);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
            return textView;
        }
    };
}
