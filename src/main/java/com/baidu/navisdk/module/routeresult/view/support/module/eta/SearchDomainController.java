package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.common.ScreenUtils2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The history-ETA data of the route result page: for the selected route, the trip time when
 * leaving at the chosen half-hour step on each of the last seven days, and the step state of the
 * time axis. No history service answers here, so a day's trip time is the route's own duration
 * from EtaDataCenter (the route the engine planned).
 */
public class SearchDomainController {

    public static final String TAG = "SearchDomainController";

    private static final int STEP_COUNT = 48;
    private static final int DAY_COUNT = 7;
    /** Routes shorter than this (metres) get no history ETA. */
    private static final int STAND_DISTANCE = 1000;

    /** A route's state: -1 not asked, 0 data shown, 2 request failed, 4 route too short. */
    private static final int STATE_NOT_REQUESTED = -1;
    private static final int STATE_READY = 0;
    private static final int STATE_FAILED = 2;
    private static final int STATE_TOO_SHORT = 4;

    private static SearchDomainController instance;

    public static class TimeItem implements Comparable<TimeItem> {
        public double value;

        @Override
        public int compareTo(TimeItem other) {
            return Double.compare(value, other.value);
        }
    }

    public static class EtaItem {
        /** Trip time in seconds; 0 when the day has no data. */
        public long time;
        /** Bar height in pixels; 10.0 marks the no-data bar. */
        public double height = 10.0;
        public String date;

        @Override
        public String toString() {
            return "EtaItem{" + date + "," + time + "s," + height + "}";
        }
    }

    private final String[] stepNames = new String[STEP_COUNT];
    private int[] routeStates = new int[0];
    private final EtaItem[] etaItems = new EtaItem[DAY_COUNT];
    private final TimeItem[] timeItems = new TimeItem[DAY_COUNT];
    private int currentStep;
    private int selectedStep = -1;
    private int currentRouteIndex;
    private boolean firstEtaReported;
    private boolean timerEnabled = true;
    private long standTime;

    public static synchronized SearchDomainController getInstance() {
        if (instance == null) {
            instance = new SearchDomainController();
        }
        return instance;
    }

    private SearchDomainController() {
        for (int i = 0; i < STEP_COUNT; i++) {
            stepNames[i] = String.format("%02d:%02d", i / 2, (i % 2) * 30);
        }
        for (int i = 0; i < DAY_COUNT; i++) {
            etaItems[i] = new EtaItem();
            timeItems[i] = new TimeItem();
        }
        currentStep = EtaHelper.getFirstEnterStep();
    }

    public String[] getStepNames() {
        return stepNames;
    }

    public String[] getTimeLabels() {
        return stepNames;
    }

    public int getStepWidth() {
        return ScreenUtils2.getInstance().dip2px(60);
    }

    /** Width of the spacer at each end, so that the first and last step reach the middle. */
    public int getEdgeWidth() {
        return Math.max(0, (ScreenUtils2.getInstance().getWidthPixels() - getStepWidth()) / 2);
    }

    public int getStandDistance() {
        return STAND_DISTANCE;
    }

    public boolean isCityEnabled() {
        return true;
    }

    /** One state per route of the current result; a new result starts every route unasked. */
    public synchronized int[] getRouteStates() {
        int count = routeCount();
        if (routeStates.length != count) {
            routeStates = new int[count];
            java.util.Arrays.fill(routeStates, STATE_NOT_REQUESTED);
        }
        return routeStates;
    }

    /** Works out the week of trip times for the route and shows them on the panel. */
    public void requestEta(final int routeIndex) {
        int[] states = getRouteStates();
        if (routeIndex < 0 || routeIndex >= states.length) {
            return;
        }
        Bundle info = routeInfo(routeIndex);
        if (info == null || info.getInt("duration") <= 0) {
            states[routeIndex] = STATE_FAILED;
        } else if (info.getInt("distance") < STAND_DISTANCE) {
            states[routeIndex] = STATE_TOO_SHORT;
        } else {
            fillWeek(info.getInt("duration"));
            states[routeIndex] = STATE_READY;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (routeIndex == EtaHelper.getCurrentRouteIndex()) {
                    EtaPanel.getInstance().onRouteIndexClick(routeIndex);
                }
            }
        });
    }

    public void retryEtaRequest(int routeIndex) {
        requestEta(routeIndex);
    }

    private void fillWeek(long duration) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -DAY_COUNT);
        double high = ScreenUtils2.getInstance().dip2px(85);
        for (int i = 0; i < DAY_COUNT; i++) {
            day.add(Calendar.DATE, 1);
            etaItems[i].date = String.format("%d/%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
            etaItems[i].time = duration;
            etaItems[i].height = duration > 0 ? high : 10.0;
            timeItems[i].value = duration > 0 ? high : 10.0;
        }
        EtaHelper.updateStandTime();
    }

    public EtaItem[] getEtaItems() {
        return etaItems;
    }

    public TimeItem[] getTimeItems() {
        return timeItems;
    }

    public boolean hasEtaData(int index) {
        return index >= 0 && index < DAY_COUNT && etaItems[index].time > 0;
    }

    /** How far above the axis the median line sits. */
    public double getTopOffset() {
        return standTime;
    }

    public void setStandTime(long standTime) {
        this.standTime = standTime;
    }

    /** The median line is hidden when no day has data. */
    public boolean isEtaHidden() {
        for (EtaItem item : etaItems) {
            if (item.time > 0) {
                return false;
            }
        }
        return true;
    }

    public String getTitle() {
        return "近7天 " + stepNames[Math.max(0, Math.min(STEP_COUNT - 1, currentStep))] + " 出发用时";
    }

    public String[] getWeekDates() {
        String[] dates = new String[DAY_COUNT];
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -DAY_COUNT);
        for (int i = 0; i < DAY_COUNT; i++) {
            day.add(Calendar.DATE, 1);
            dates[i] = String.format("%d/%d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
        }
        return dates;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int step) {
        currentStep = step;
    }

    public int getSelectedStep() {
        return selectedStep;
    }

    public void setSelectedStep(int step) {
        selectedStep = step;
    }

    public void setCurrentRouteIndex(int routeIndex) {
        currentRouteIndex = routeIndex;
    }

    public boolean isFirstEtaReported() {
        return firstEtaReported;
    }

    public void setFirstEtaReported(boolean reported) {
        firstEtaReported = reported;
    }

    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
    }

    public void stopEtaTimer() {
        timerEnabled = false;
    }

    private int routeCount() {
        ArrayList<Bundle> infos = EtaDataCenter.getInstance().getRouteEtaInfos();
        return infos == null ? 0 : infos.size();
    }

    private Bundle routeInfo(int index) {
        ArrayList<Bundle> infos = EtaDataCenter.getInstance().getRouteEtaInfos();
        return infos == null || index >= infos.size() ? null : infos.get(index);
    }
}
