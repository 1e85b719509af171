/*
 * Declares the driving-mode operations that DrivingController implements: starting and leaving the
 * mode, entry checks, and the countdown timers that lead into light navigation.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

public interface DrivingCallback {
    void startDrivingMode();
    void exitDrivingMode();
    void leaveDrivingMode(boolean isForce);
    boolean stopDrivingCar();
    boolean isInDrivingMode();
    void onEnterCompleted();
    boolean canEnterDrivingMode();
    void tryEnterDrivingMode();
    void scheduleLightNavIdle();
    void restartScheduling();
    void cancelEntryTimers();
    void startEnteringLightNavi();
    boolean isCancelEnterLightNav();
}
