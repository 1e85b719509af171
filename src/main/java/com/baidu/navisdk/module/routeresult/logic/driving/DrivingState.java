/*
 * Mutable per-page driving flags plus the DrivingModeParams loaded once at construction;
 * DrivingController reads and writes these to gate starting, stopping and automatic entry.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

public class DrivingState {
    /**
     * Once set true, it blocks scheduleLightNav and entryLightNavi; finishHandler sets it.
     */
    private boolean alreadyIntoNaviPage = false;
    /**
     * Cleared by a successful automatic entry and passed by tryEnterDrivingMode to selectRoute.
     */
    private boolean enabled = true;
    private DrivingModeParams params;
    /**
     * Changed only after BNRoutePlaner confirms a start or stop.
     */
    private boolean inDrivingMode;
    private boolean needEnterDrivingMode;
    private boolean arriveDest;

    public DrivingState() {
        params = new DrivingModeParams();
        // Params keep their defaults when no config is available.
        params.loadParams();
    }

    public DrivingModeParams getParams() {
        return params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnable) {
        this.enabled = isEnable;
    }

    public boolean isInDrivingMode() {
        return inDrivingMode;
    }

    public void setInDrivingMode(boolean inDrivingMode) {
        this.inDrivingMode = inDrivingMode;
    }

    public boolean isNeedEnterDrivingMode() {
        return needEnterDrivingMode;
    }

    public void setNeedEnterDrivingMode(boolean needEnterDrivingMode) {
        this.needEnterDrivingMode = needEnterDrivingMode;
    }

    public boolean isArriveDest() {
        return arriveDest;
    }

    public void setArriveDest(boolean arriveDest) {
        this.arriveDest = arriveDest;
    }

    public boolean isAlreadyIntoNaviPage() {
        return alreadyIntoNaviPage;
    }

    public void setAlreadyIntoNaviPage(boolean alreadyIntoNaviPage) {
        this.alreadyIntoNaviPage = alreadyIntoNaviPage;
    }
}
