/*
 * A DigitalClock subclass that shows the time in the fixed "k:mm" pattern. Attaching to a window
 * starts a self-rescheduling tick that updates the text at each minute boundary, and detaching
 * sets a flag that ends the chain.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class Status24Clock extends DigitalClock {
  private static final String TIME_FORMAT = "k:mm"; // 24小时
  // 当前时间
  Calendar calendar;

  private Handler handler;
  private Runnable tickRunnable;
  private boolean detached = false;
  String timeFormat = TIME_FORMAT;

  public Status24Clock(Context context) {
    super(context);
    this.init(context);
  }

  public Status24Clock(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context);
  }

  private void init(Context context) {
    context.getResources();
    if (calendar == null) {
      this.calendar = Calendar.getInstance();
    }
    resetFormat();
  }

  @Override
  protected void onAttachedToWindow() {
    this.detached = false;
    // A fresh handler and tick are created on each attach. The flag is cleared first so the new
    // chain runs.
    this.handler = new Handler();
    this.tickRunnable = new Runnable() {
      @Override
      public void run() {
        // A tick that was already posted before detach still runs once and returns here without
        // rescheduling.
        if (Status24Clock.this.detached) {
          return;
        }

        Status24Clock.this.calendar.setTimeInMillis(System.currentTimeMillis());
        Status24Clock.this.setText(DateFormat.format(Status24Clock.this.timeFormat,
            Status24Clock.this.calendar));
        long now = SystemClock.uptimeMillis();
        // Uptime at which the next whole wall-clock minute begins.
        long next = now + (60000L - Status24Clock.this.calendar.getTimeInMillis() % 60000L);
        Status24Clock.this.handler.postAtTime(Status24Clock.this.tickRunnable, next);
      }
    };
    // Runs the first tick immediately, so the text is correct at attach rather than a minute
    // later.
    this.tickRunnable.run();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the chain through the flag checked in run.
    this.detached = true;
    this.tickRunnable = null;
  }

  private void resetFormat() {
    this.timeFormat = TIME_FORMAT;
  }
}
