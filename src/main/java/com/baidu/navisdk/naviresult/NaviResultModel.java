package com.baidu.navisdk.naviresult;

import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;

/**
 * The result of the navigation that has just ended: the planned distance, how much of it the
 * trajectory covered, and whether the result page is on screen.
 */
public class NaviResultModel {
    private static final NaviResultModel INSTANCE = new NaviResultModel();

    public static NaviResultModel getInstance() {
        return INSTANCE;
    }

    private long startTime;
    private int plannedDistance;
    private float completePercentage;
    private boolean active;

    private NaviResultModel() {
    }

    public synchronized void reset() {
        startTime = 0;
        plannedDistance = 0;
        completePercentage = 0f;
        active = false;
    }

    public synchronized long getStartTime() {
        return startTime;
    }

    public synchronized void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Metres of the route the navigation started on. */
    public synchronized int getPlannedDistance() {
        return plannedDistance;
    }

    public synchronized void setPlannedDistance(int plannedDistance) {
        this.plannedDistance = plannedDistance;
    }

    /** The guidance reached the destination. */
    public boolean isArrived() {
        return RouteGuideStateManager.STATE_ARRIVE_DEST.equals(
                RouteGuideStateManager.getInstance().getCurrentState());
    }

    /** Trajectory length over the planned distance (1.0 on arrival). */
    public synchronized void setTrajectoryPercentage(float percentage) {
        completePercentage = percentage;
    }

    public synchronized float getCompletePercentage() {
        return completePercentage;
    }

    /** The result page is on screen. */
    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public synchronized String toString() {
        return "NaviResultModel{startTime=" + startTime + ", plannedDistance=" + plannedDistance
                + ", completePercentage=" + completePercentage + ", arrived=" + isArrived()
                + ", active=" + active + "}";
    }
}
