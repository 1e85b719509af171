/*
 * Tracks whether the local clock is in a commute window (6:00–9:59 or 17:00–20:59) and posts a
 * CommuteState event on the event bus when that status flips. A single lazily created instance
 * holds the flag. checkCommuteState is meant to be polled and throttles itself to one real check
 * per ten seconds, while isCommutingNow resyncs the flag without posting.
 */
package com.baidu.baiduauto.home;

import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Calendar;

public class CommuteDetector {
    private volatile boolean commuting;
    private long lastCheckTime;
    private static final long REFRESH_INTERVAL_MS = 10_000L;

    private CommuteDetector() {
        commuting = isCommuteHour();
    }
    private static class InstanceHolder {
        private static final CommuteDetector INSTANCE = new CommuteDetector();
    }
    public static CommuteDetector getInstance() {
        return InstanceHolder.INSTANCE;
    }
    public void checkCommuteState() {

        // lastCheckTime starts at 0, so the first call always proceeds; Math.abs also lets a check
        // run after the clock has been set back by more than ten seconds.
        if (Math.abs(System.currentTimeMillis() - lastCheckTime) < REFRESH_INTERVAL_MS) {
            return;
        }
        boolean nowCommuting = isCommuteHour();
        if (nowCommuting && !commuting) {
            updateCommuting(true);
        } else if (!nowCommuting && commuting) {
            updateCommuting(false);
        }
        lastCheckTime = System.currentTimeMillis();
    }
    private void updateCommuting(boolean isCommuting) {
        commuting = isCommuting;
        CommuteState event = new CommuteState(isCommuting);
        event.setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        BMEventBus.getInstance().post(event);

    }
    private boolean isCommuteHour() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (currentHour >= 6 && currentHour < 10) ||
                (currentHour >= 17 && currentHour < 21);
    }
    public boolean isCommutingNow() {
        // The flag is overwritten without posting, so a following checkCommuteState sees no
        // transition and posts no event for this change.
        commuting = isCommuteHour();
        return commuting;
    }
}
