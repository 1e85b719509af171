/*
 * One Runnable posted to a main-looper Handler does the ticking: each run calls the callback and
 * posts itself again, while the running and paused flags decide whether a run goes on. Each call
 * that restarts the wait removes the pending run first, so at most one is queued.
 */
package com.baidu.baidumaps.common.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer on the main thread: after start, the callback runs every interval ms until stop
 * or pause; resume continues, reset starts the interval again from now.
 */
public class MapTimer {

    public interface Callback {
        void onTimer();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private final int interval;
    private boolean running = false;
    private boolean paused = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            if (callback != null) {
                callback.onTimer();
            }
            // The next run is posted after the callback returns, so the period is the interval
            // plus the callback's own time.
            handler.postDelayed(this, interval);
        }
    };

    public MapTimer(Context context, Callback callback, int interval) {
        this.callback = callback;
        // Values below 1 become 1 ms; for example, 0 or -5 gives a 1 ms period.
        this.interval = Math.max(interval, 1);
    }

    public void start() {
        running = true;
        paused = false;
        reschedule();
    }

    public void stop() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public void pause() {
        if (running) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            // Waits a full interval again, not only the part that was left when pause came.
            reschedule();
        }
    }

    public void reset() {
        if (running) {
            reschedule();
        }
    }

    private void reschedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }
}
