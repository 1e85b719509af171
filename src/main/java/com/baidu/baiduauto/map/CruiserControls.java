/*
 * Drives a cruise overlay panel that shows the current speed and a strip with a progress bar and
 * distance text, reacting to CruiseEvent messages from BMEventBus. start() subscribes, shows the
 * panel and publishes a CommuteState; stop() unsubscribes and tears everything down. The panel's
 * visibility, the speed refresh loop and the progress bar's max are shared state, changed by both
 * the event handler and these lifecycle calls. The speed label is refreshed once a second on the
 * main looper, and the RefreshTask flag keeps that loop going only while it is false.
 */
package com.baidu.baiduauto.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.CommuteDetector;
import com.baidu.baiduauto.home.CommuteState;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.baidunavis.cruise.event.CruiseEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class CruiserControls implements BMEventBus.OnEvent {

    private RelativeLayout speedLayout;
    private TextView speedText;
    private LinearLayout cruiseBg;
    private ProgressBar progressBar;
    private TextView cruiseText;

    /**
     * Format for the strip text: %d takes the event's distance and %s its description, filled in
     * with Locale.CHINA by updateDistance.
     */
    private static final String DISTANCE_FORMAT = "前方%d米有%s";
    private View rootView;

    private static final int REFRESH_INTERVAL_MS = 1000;
    /**
     * Bound to the main looper, so RefreshTask, and therefore refreshSpeed, runs on the UI thread
     * whatever thread called start or the event handler.
     */
    private Handler handler;
    private RefreshTask refreshTask;

    public CruiserControls(View rootView) {
        this.rootView = rootView;
        handler = new Handler(Looper.getMainLooper());
        // The task holds this object only through a SoftReference and starts with its flag true,
        // which means no refresh loop runs until showPanel pauses it.
        refreshTask = new RefreshTask(this);
        bindViews();
    }

    /**
     * Looks up the panel views once; with a null root every field stays null, and start, stop and
     * setPanelVisible then do nothing.
     */
    private void bindViews() {
        if (rootView != null) {
            speedText = rootView.findViewById(R.id.speed);
            speedLayout = rootView.findViewById(R.id.speed_layout);
            cruiseText = rootView.findViewById(R.id.cruise_txt);
            cruiseBg = rootView.findViewById(R.id.cruise_bg);
            progressBar = rootView.findViewById(R.id.progress);
        }
    }

    public void start() {
        if (rootView != null) {
            // Subscribes before the first showPanel so that later CruiseEvents reach handleEvent;
            // postStatusEvent publishes only if a cruise is already active.
            BMEventBus.getInstance().regist(this, Module.MAP_FRAME_MODULE, CruiseEvent.class);
            showPanel();
            postStatusEvent();
        }
    }

    public void stop() {
        if (rootView != null) {
            BMEventBus.getInstance().unregist(this);
            // stopCruise ends the refresh loop, hides the panel and posts a CommuteState even when
            // no cruise was active.
            stopCruise();
        }
    }

    /**
     * Leaves the flag true, so a loop stops at its next run, and removes any queued run; a later
     * showPanel can then start a fresh loop.
     */
    public void resetRefresh() {
        if (!refreshTask.isRunning()) {
            refreshTask.resume();
        }
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof CruiseEvent) {
            handleEvent((CruiseEvent) event);
        }
    }

    /**
     * Events are matched by type number: 3 reshows the panel and republishes the status, 4 tears
     * down as stop() does, 5 reseeds the progress max from the new distance, 6 updates the
     * distance without touching the max, and 7 hides only the distance strip. Any other type is
     * ignored.
     */
    private void handleEvent(CruiseEvent event) {
        switch (event.getType()) {
            case 3:
                showPanel();
                postStatusEvent();
                break;
            case 4:
                stopCruise();
                break;
            case 5:
                // Setting the max to the event's distance first makes updateDistance compute
                // progress 0: distance 800 gives max 800 and progress 800 - 800 = 0.
                progressBar.setMax(event.getDistance());
                updateDistance(event);
                break;
            case 6:
                updateDistance(event);
                break;
            case 7:
                hidePanel();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless CruiseManager reports an active cruise. The flag check starts the speed
     * loop only once: after pause() the flag is false, so later calls skip refreshSpeed while the
     * loop keeps itself going.
     */
    private void showPanel() {
        if (CruiseManager.getInstance().isCruising()) {
            setPanelVisible(true);
            if (refreshTask.isRunning()) {
                refreshTask.pause();
                refreshSpeed();
            }
        }
    }

    /**
     * Publishes the current commute state with postSticky, and only while cruising; stopCruise
     * publishes with plain post instead.
     */
    private void postStatusEvent() {
        if (CruiseManager.getInstance().isCruising()) {
            CommuteState commuteState = new CommuteState();
            commuteState.setCommuting(CommuteDetector.getInstance().isCommutingNow());
            BMEventBus.getInstance().postSticky(commuteState);
        }
    }

    private void stopCruise() {
        // The flag is set true before the queue is cleared, so a run already in flight will not
        // reschedule itself and any queued run is removed.
        refreshTask.resume();
        cancelRefresh();
        setPanelVisible(false);
        CommuteState commuteState = new CommuteState();
        commuteState.setCommuting(CommuteDetector.getInstance().isCommutingNow());
        BMEventBus.getInstance().post(commuteState);
    }

    /**
     * Updates the label now and replaces any queued run with one due after REFRESH_INTERVAL_MS; if
     * that run still finds the flag false it calls back here, which gives the one-second loop.
     */
    private void refreshSpeed() {
        updateSpeedText();
        cancelRefresh();
        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Changes visibility only when it would actually change. Hiding also hides the distance strip,
     * while showing leaves the strip as it was.
     */
    private void setPanelVisible(boolean isDisplay) {
        if (rootView != null) {
            if (rootView.getVisibility() != View.VISIBLE && isDisplay) {
                rootView.setVisibility(View.VISIBLE);
            } else if (rootView.getVisibility() != View.GONE && !isDisplay) {
                rootView.setVisibility(View.GONE);
            }
            if (cruiseBg.getVisibility() == View.VISIBLE && !isDisplay) {
                cruiseBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clamps to 999 so the label has at most three digits, then truncates: 87.9 shows as 87 and
     * 1200 as 999. The text is set directly on the main thread and handed to the view from any
     * other thread.
     */
    private void updateSpeedText() {
        if (speedText != null) {
            float speed = CruiseManager.getInstance().getSpeed();
            if (speed > 999f) {
                speed = 999;
            }
            String speedStatic = String.valueOf((int) speed);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                speedText.setText(speedStatic);
            } else {
                postSpeedText(speedStatic);
            }
        }
    }

    /**
     * View.post queues the update on the view's UI thread; the runnable captures the final string.
     */
    private void postSpeedText(final String speed) {
        if (speedText != null) {
            speedText.post(new Runnable() {
                @Override
                public void run() {
                    speedText.setText(speed);
                }
            });
        }
    }

    /**
     * Forces both the root and the strip visible even when showPanel found no active cruise. A max
     * of 0, as left by hidePanel or at the start, is taken from the current distance. Progress is
     * max minus remaining distance, clamped to 0..max: max 500 with distance 200 gives 300, and
     * distance 600 gives 0.
     */
    private void updateDistance(CruiseEvent event) {
        showPanel();
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (cruiseBg.getVisibility() != View.VISIBLE) {
            cruiseBg.setVisibility(View.VISIBLE);
        }
        if (progressBar.getMax() == 0) {
            progressBar.setMax(event.getDistance());
        }
        int progress = progressBar.getMax() - event.getDistance();
        if (progress < 0) {
            progress = 0;
        }
        if (progress > progressBar.getMax()) {
            progress = progressBar.getMax();
        }
        progressBar.setProgress(progress);
        String message = String.format(Locale.CHINA, DISTANCE_FORMAT, event.getDistance(), event.getDescription());
        cruiseText.setText(message);
    }

    /**
     * Keeps the root visible and hides only the distance strip; resetting the max to 0 makes the
     * next distance update take its distance as the new max.
     */
    private void hidePanel() {
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (cruiseBg.getVisibility() != View.GONE) {
            cruiseBg.setVisibility(View.GONE);
        }
        progressBar.setMax(0);
    }

    private static class RefreshTask implements Runnable {

        /**
         * Once the referent is cleared, run does nothing.
         */
        private SoftReference<CruiserControls> reference;
        /**
         * Volatile, so a change made on another thread is seen by run() on the main looper. True
         * means idle: run() refreshes only while the flag is false.
         */
        private volatile boolean running = true;

        public RefreshTask(CruiserControls controls) {
            this.reference = new SoftReference<>(controls);
        }

        @Override
        public void run() {
            // Refreshes, and so reschedules, only while paused; once resume sets the flag true,
            // the loop ends after the current call.
            if (!running && reference.get() != null) {
                reference.get().refreshSpeed();
            }
        }

        public void pause() {
            running = false;
        }

        public void resume() {
            running = true;
        }

        public boolean isRunning() {
            return running;
        }
    }
}
