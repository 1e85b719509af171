/*
 * Keeps at most one yellow tip on screen, tracked by currentPriority, which is -1 when none shows.
 * showTip lets a tip of equal or higher priority replace the current one and restarts a
 * main-thread timer whose autoHide runnable later hides whatever tip is current. hideTip hides
 * only the tip of the given priority, hideYellowTip hides any tip, and release cancels the timer
 * and drops the listener.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;

import com.baidu.navisdk.R;

/**
 * 黄条管理：同一时间只显示一条黄条，高优先级的顶替低优先级的，到时自动隐藏。
 * 显示与隐藏通过 YellowTipListener 告诉顶部面板。
 */
public class YellowTipManager {

    public static final int PRIORITY_ROAD_CONDITION = 1;
    public static final int PRIORITY_GPS = 2;
    /**
     * Used whenever showTip gets a delay of zero or less, as both built-in tips pass.
     */
    private static final int DEFAULT_SHOW_MS = 5 * 1000;

    public interface YellowTipListener {
        void onYellowTipVisibleChange(int ylwPriority, boolean show, boolean disByHigher);

        void showRichText(Spanned spanned, String text);
    }

    private final Context context;
    private YellowTipListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentPriority = -1;

    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            // Reads currentPriority when it fires; since each showTip restarts the timer, that is
            // the latest tip.
            hideTip(currentPriority);
        }
    };

    public YellowTipManager(Context context) {
        this.context = context;
    }

    public void setListener(YellowTipListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return currentPriority >= 0;
    }

    public int getCurrentPriority() {
        return currentPriority;
    }

    /**
     * A tip of lower priority than the one showing is dropped; otherwise it replaces it. A
     * delay of 0 or less keeps it for the default time.
     */
    public void showTip(int priority, String msg, int delayTime, int routeID) {
        // Also covers a null context, where getString yields "" and the tip is dropped.
        if (msg == null || msg.length() == 0) {
            return;
        }
        // Equal priority passes, so a new GPS tip replaces a showing GPS tip. Example: road
        // condition (1) showing, GPS (2) arrives: the listener gets (1, false, true), then (2,
        // true, false), and the GPS tip hides after 5000 ms; in the reverse order the road
        // condition tip is dropped.
        if (currentPriority > priority) {
            return;
        }
        if (currentPriority >= 0 && listener != null) {
            listener.onYellowTipVisibleChange(currentPriority, false, true);
        }
        currentPriority = priority;
        // Cancels the old tip's timer before posting, or the earlier timer would hide the new tip
        // early.
        handler.removeCallbacks(autoHide);
        if (listener != null) {
            listener.onYellowTipVisibleChange(priority, true, false);
            listener.showRichText(new SpannableString(msg), msg);
        }
        handler.postDelayed(autoHide, delayTime > 0 ? delayTime : DEFAULT_SHOW_MS);
    }

    public void showRoadConditionTip() {
        showTip(PRIORITY_ROAD_CONDITION, getString(R.string.nsdk_light_navi_road_condition_update), 0, -1);
    }

    /**
     * Shows the weak-GPS tip while there is no fix and hides it once there is one.
     */
    public void showGpsTip(boolean gpsFixed) {
        // Hides only the GPS tip; a showing road condition tip stays, since hideTip checks the
        // priority.
        if (gpsFixed) {
            hideTip(PRIORITY_GPS);
        } else {
            showTip(PRIORITY_GPS, getString(R.string.nsdk_light_navi_gps_weak), 0, -1);
        }
    }

    public void hideTip(int priority) {
        if (currentPriority < 0 || currentPriority != priority) {
            return;
        }
        handler.removeCallbacks(autoHide);
        currentPriority = -1;
        if (listener != null) {
            listener.onYellowTipVisibleChange(priority, false, false);
        }
    }

    /**
     * Hides whatever tip is showing; byHigher tells the listener that other guide content takes
     * its place.
     */
    public void hideYellowTip(boolean byHigher) {
        if (currentPriority < 0) {
            return;
        }
        // Saved before the reset so the listener learns which tip went away.
        int priority = currentPriority;
        handler.removeCallbacks(autoHide);
        currentPriority = -1;
        if (listener != null) {
            listener.onYellowTipVisibleChange(priority, false, byHigher);
        }
    }

    public void release() {
        // A null token removes every pending callback and message, autoHide included.
        handler.removeCallbacksAndMessages(null);
        currentPriority = -1;
        listener = null;
    }

    private String getString(int resId) {
        return context != null ? context.getString(resId) : "";
    }
}
