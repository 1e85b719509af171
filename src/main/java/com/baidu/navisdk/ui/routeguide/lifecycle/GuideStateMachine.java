/*
 * Holds the current map view state name, starting at Car3D, and tells listeners on each real
 * change. startTime is a static elapsedRealtime timestamp, taken at class load and again by start,
 * which also resets the state to Car3D without notifying anyone.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

import android.os.SystemClock;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面的地图状态机：Car3D（车头朝上）、North2D（正北）、BrowseMap（全览/浏览）等状态的切换，
 * 切换时通知监听者。startTime 为本次导航开始的时刻（elapsedRealtime）。
 */
public class GuideStateMachine {
    private static final String TAG = "GuideStateMachine";

    public interface StateListener {
        void onStateChanged(String from, String to);
    }

    public static long startTime = SystemClock.elapsedRealtime();

    private static final GuideStateMachine INSTANCE = new GuideStateMachine();

    public static GuideStateMachine getInstance() {
        return INSTANCE;
    }

    private final List<StateListener> listeners = new ArrayList<>();
    private String state = "Car3D";

    private GuideStateMachine() {
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        state = "Car3D";
    }

    public synchronized String getState() {
        return state;
    }

    public void changeState(String to) {
        String from;
        List<StateListener> copy;
        synchronized (this) {
            // A null target or the current state is ignored, so listeners only see real changes.
            if (to == null || to.equals(state)) {
                return;
            }
            from = state;
            state = to;
            // Listeners run outside the lock on a snapshot, so a callback may add or remove
            // listeners or change state again without altering this loop.
            copy = new ArrayList<>(listeners);
        }
        NavLogUtils.logDebug(TAG, "changeState " + from + " -> " + to);
        for (StateListener l : copy) {
            l.onStateChanged(from, to);
        }
    }

    public synchronized void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }
}
