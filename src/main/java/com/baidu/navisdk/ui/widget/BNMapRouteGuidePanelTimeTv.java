/*
 * Displays the current time as a 12-hour clock with an AM or PM suffix, refreshed every five
 * seconds. refreshTime clears pending messages and sends one to the handler, whose callback
 * updates the text and queues the next message, so the refresh repeats until release clears the
 * queue; detaching from the window calls release.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

import java.util.Calendar;

public class BNMapRouteGuidePanelTimeTv extends TextView {
    private static final String LOG_TAG = "BNMapRouteGuidePanelTimeTv";
    private static final int REFRESH_INTERVAL_MS = 5 * 1000;
    /**
     * Every refresh chain runs through this one handler, so clearing its messages stops all of
     * them.
     */
    private MainLooperHandler2 mTimeHandler = new MainLooperHandler2("RG_TIME") {
        @Override
        public void onMessageReceived(Message msg) {
            updateTime();
            mTimeHandler.sendEmptyMessageDelayed(1, REFRESH_INTERVAL_MS);
        }
    };

    public BNMapRouteGuidePanelTimeTv(Context context) {
        super(context);
        initView();
    }

    public BNMapRouteGuidePanelTimeTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BNMapRouteGuidePanelTimeTv(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        NavLogUtils.logDebug(LOG_TAG,"onCreateView");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Clearing first means repeated calls restart a single chain instead of adding parallel ones
     * that would each requeue themselves.
     */
    public void refreshTime() {
        Message message = new Message();
        message.what = 1;
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler.sendMessage(message);
            NavLogUtils.logDebug(LOG_TAG,"refresh time");
        }
    }

    public void release() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            NavLogUtils.logDebug(LOG_TAG,"release");
        }
    }

    /**
     * Stops the loop so the handler no longer updates a view that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /************************************************************
     * 获取到当前系统时间，然后更新时间参数
     ************************************************************/
    public void updateTime() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            NavLogUtils.logDebug(LOG_TAG, "worker thread");
            return;
        }

        long sysTime = System.currentTimeMillis();
        CharSequence sysTimeStr = DateFormat.format("hh:mm", sysTime);//12小时制
        String ap = "AM";
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(sysTime);
        int apm = mCalendar.get(Calendar.AM_PM);
        if (apm == Calendar.AM) {
            ap = "AM";
        } else {
            ap = "PM";
        }
        String curTime = sysTimeStr + " " + ap;
        if (curTime != null) {
            setText(curTime);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

    }
}
