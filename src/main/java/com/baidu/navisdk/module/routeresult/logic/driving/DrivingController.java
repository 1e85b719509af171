/*
 * Binds the car to the shown route through BNRoutePlaner, and can move the page into light
 * navigation on its own. startDrivingMode starts driving when the start point is "我的位置". When the
 * setting and the cloud params allow it, it arms a foreground countdown (foregroundTime seconds).
 * When that countdown ends, the main looper sets entryDriving and arms an idle countdown (idleTime
 * seconds). When the idle countdown ends, entryLightNavi opens the page with PageApi(1), but only
 * if the distance and speed pass their thresholds; location updates retry that check. The flags
 * stopped, pageHidden, cancelEnterLightNav and DrivingState.alreadyIntoNaviPage gate each stage,
 * and the cancel methods tear down the timers.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.api.ComSettingsApiImp;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultState;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.CalcRouteData;
import com.baidu.navisdk.module.routeresult.logic.page.api.PageApi;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.routeprefer.RoutePreferController;
import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcController;
import com.baidu.navisdk.module.ugc.report2.UgcDetailView;
import com.baidu.navisdk.module.ugc.report2.UgcFeedbackView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.location.GpsStatusChecker;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as a location listener only while an automatic entry is pending, so that each
 * location update can retry entryLightNavi.
 */
public class DrivingController implements LocationChangeListener, DrivingCallback {
    private static final String logTag = "DrivingController";
    private RouteResultLogic routeLogic;
    private CalcRouteData routeCalc;
    private RouteResultState pageModel;
    private DrivingState drivingState;
    private DrivingModeParams drivingParams;
    /**
     * scheduleTask's identity is checked by its own looper task, so a firing from a replaced or
     * cancelled countdown is ignored; cancelling a task also nulls it.
     */
    private TimerTask entryTask  , scheduleTask;
    /**
     * scheduleTimer measures the foreground countdown and entryTimer the idle countdown; each
     * re-arm cancels the old Timer and builds a new one.
     */
    private Timer entryTimer, scheduleTimer;

    /**
     * True from startEnteringLightNavi until finishEnterLightNavi or the delayed finishHandler
     * message clears it.
     */
    private boolean enteringLightNavi = false;
    /**
     * Read by canEnterDrivingMode; the class itself never changes it.
     */
    public boolean resumeDrivingMode = true;
    /**
     * Set true only when the foreground countdown completes on the looper; scheduleLightNavIdle,
     * onLocationChange and entryLightNavi all require it.
     */
    public boolean entryDriving = false;
    /**
     * Set when the idle countdown completes and cleared by cancelEntryTimers, so every re-armed
     * idle countdown must run its full length again.
     */
    public boolean entryLightNoTouch = false;
    /**
     * Starts true, which keeps the idle countdown blocked until setCancelEnterLightNav(false) is
     * called; finishEnterLightNavi sets it back to true.
     */
    private boolean cancelEnterLightNav = true;
    private AsyncTask2 pendingTask;
    /** Driving was stopped from outside (back from navigation); the timers stay off meanwhile. */
    private boolean stopped;
    /** The calculation of the shown routes has finished. */
    private boolean calcFinished;
    /** The page is hidden; auto-entry waits meanwhile. */
    private boolean pageHidden;

    /**
     * drivingParams is taken from drivingState.getParams(), so both names refer to the same params
     * object, which was loaded when DrivingState was built.
     */
    public DrivingController(RouteResultLogic routeLogic, RouteResultState pageModel) {
        this.routeLogic = routeLogic;
        this.routeCalc = pageModel.getRouteCalcState();
        this.pageModel = pageModel;
        this.drivingState = this.pageModel.getRouteDisplayState();
        this.drivingParams = drivingState.getParams();
    }

    public void init() {
    }

    public void setStopped(boolean stopped) {
        // Passing false only clears the flag and re-arms nothing; a later scheduleLightNav call is
        // needed to start the countdown again.
        this.stopped = stopped;
        if (stopped) {
            cancelEntryTimers();
            cancelScheduleTimers();
        }
    }

    public void setCalcFinished(boolean calcFinished) {
        this.calcFinished = calcFinished;
    }

    public void setPageHidden(boolean pageHidden) {
        // Only entryLightNavi reads this flag, so the countdowns keep running while the page is
        // hidden and just the final entry is refused.
        this.pageHidden = pageHidden;
    }

    /**
     * The page's views go: no countdown may run on without them.
     */
    public void onDestroyView() {
        cancelEntryTimers();
        cancelScheduleTimers();
    }

    /** The second piece of the result could not be parsed: no route to drive on, so no entry. */
    public void onReparseFailed() {
        cancelEntryTimers();
        cancelScheduleTimers();
    }

    /** The result could not be parsed: no route to drive on. */
    public void onParseFailed() {
        // Unlike onReparseFailed, this also marks the calculation as unfinished.
        calcFinished = false;
        cancelEntryTimers();
        cancelScheduleTimers();
    }

    @Override
    public void startDrivingMode() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(logTag, "startDrivingMode --> isBindingRouteSuccess = " +
                    routeCalc.isBindingRouteSuccess());
        }
        String start = RouteDataManager.getStartName(RouteDataManager.getCars());
        NavLogUtils.logDebug(logTag, "tryToEnterDrivingMode --> startName = " + start +
                ", isShowUgcDetailPanel = " + UgcController.isUgcActive());

        // Only a start named "我的位置" with no UGC panel active is bound to the route; any other
        // start leaves driving off.
        if (TextUtils.equals(start, "我的位置") && !UgcController.isUgcActive()) {
            if (routeCalc.isBindingRouteSuccess()) {
                // The binding flag is overwritten with the start result, so a failed start makes
                // the auto-entry check below and leaveDrivingMode see false.
                routeCalc.setBindingRouteSuccess(startDrivingCar());

                //自动进入侦测
                boolean isAutoEnter = isAutoEnterLightNavi();
                NavLogUtils.logDebug(logTag, "startDrivingMode --> getAutoEnterLightNavi --> " + isAutoEnter);
                RoutePlanModel model = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
                // without a model the navi type counts as 0
                boolean isDriving = model != null ? model.getNaviType() == 0 : true;
                // Auto-entry needs navi type 0, the user setting on, a successful start, and cloud
                // params that are enabled; autoEnterLightNavi then checks autoDriving and the city
                // list.
                if(isDriving && isAutoEnter && routeCalc.isBindingRouteSuccess()) {
                    if(null != drivingParams && drivingParams.isEnabled()) {
                        autoEnterLightNavi();
                    }
                }
            } else {
                NavLogUtils.logDebug(logTag, "startDrivingMode --> bindingRouteSuccess is false!!!");
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "startDrivingMode --> 强制不绑路");
            }
        }
    }

    /**
     * Returns true without calling the planner when driving is already on; only a failed
     * BNRoutePlaner start returns false. inDrivingMode is set only after a successful start.
     */
    private boolean startDrivingCar() {
        boolean startSuccess = true;
        NavLogUtils.logDebug("DrivingControllerDrivingCar", "startDrivingCar --> isStartDriving : " +
                drivingState.isInDrivingMode());
        if (!drivingState.isInDrivingMode()) {
            // The locate mode is switched before the planner starts driving.
            BNRouteGuider.getInstance().setLocateMode(1);
            boolean isSuccess = BNRoutePlaner.getInstance().startDrivingCar();
            if (isSuccess) {
                drivingState.setInDrivingMode(true);
                NavLogUtils.logDebug("DrivingCar",
                        "startDrivingCar --> 成功 ");
            } else {
                NavLogUtils.logDebug("DrivingCar",
                        "startDrivingCar --> 失败 ");
                startSuccess = false;
            }
        }
        return startSuccess;
    }

    /**
     * 停止结束驾车导航
     */
    @Override
    public void exitDrivingMode() {
        leaveDrivingMode(false);
    }

    /**
     * 结束驾车导航
     */
    @Override
    public void leaveDrivingMode(boolean isForceStop) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(logTag, "leaveDrivingMode --> isBindingRouteSuccess= " +
                    routeCalc.isBindingRouteSuccess() + ", isForceLeave" + isForceStop);
        }
        if (routeCalc.isBindingRouteSuccess() || isForceStop) {
            stopDrivingCar();
            entryLightNoTouch = false;
            cancelScheduleTimers();
            cancelEntryTimers();
        }
        LocationManager.getInstance().removeLocationChangeLister(this);
    }

    /**
     * Returns true when driving is already off; inDrivingMode is cleared only after the planner
     * confirms the stop.
     */
    @Override
    public boolean stopDrivingCar() {
        boolean stopSuccess = true;
        NavLogUtils.logDebug("DrivingControllerDrivingCar", "stopDrivingCar --> isStartDriving : " + drivingState.isInDrivingMode());
        if (drivingState.isInDrivingMode()) {
            boolean isSuccess = BNRoutePlaner.getInstance().stopDrivingCar();
            if (isSuccess) {
                NavLogUtils.logDebug("DrivingCar",
                        "stopDrivingCar --> 成功 ");
                drivingState.setInDrivingMode(false);
            } else {
                NavLogUtils.logDebug("DrivingCar",
                        "stopDrivingCar --> 失败 ");
                stopSuccess = false;
            }
        }
        return stopSuccess;
    }

    @Override
    public boolean isInDrivingMode() {
        return drivingState.isInDrivingMode();
    }

    private boolean isAutoEnterLightNavi() {
        return BNSettingManager.getAutoEnterLightNavi();
    }

    /**
     * An empty city list means every city is allowed. For example, with the list {"131"} the
     * countdown is armed only when the last location city code is 131.
     */
    private void autoEnterLightNavi() {
        if (null == drivingParams ||
                !drivingParams.isAutoDriving()) {
            return;
        }
        if (drivingParams.getSupportCities().size() > 0) {
            if (isCitySupported()) {
                scheduleLightNav();
            }
        } else {
            scheduleLightNav();
        }
    }

    private boolean isCitySupported() {
        if (null == drivingParams) {
            return false;
        }
        int locLastCityId = ComSettingsApiImp.getInstance().getLastLocationCityCode();
        // A code of zero or below counts as unknown and never matches.
        if (locLastCityId <= 0) {
            return false;
        }
        for (int i = 0; i < drivingParams.getSupportCities().size(); i++) {
            // The city code is compared in its decimal string form, so 131 must match the entry
            // "131" exactly.
            if ((locLastCityId + "").equals(drivingParams.getSupportCities().get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEnterCompleted() {
        finishEnterLightNavi();
    }

    public void requestCancelLightNavi(){
        // enterModeHandler's onMessageReceived ignores the what value -1 and calls
        // tryEnterDrivingMode.
        enterModeHandler.sendEmptyMessage(-1);
    }

    @Override
    public boolean canEnterDrivingMode() {
        return getResumeDrivingMode() &&
                pageModel != null && pageModel.isHasResponse();
    }

    @Override
    public void tryEnterDrivingMode() {
        if (pageModel != null && pageModel.isDrawRouteByMap()) {
            NavLogUtils.logDebug(logTag, "tryToEnterDrivingMode --> " +
                    "使用基线图像绘制的路线，不支持驾驶模式！！！");
            return;
        }
        boolean isOpenGps = GpsStatusChecker.getInstance().isGpsEnabled(routeLogic.getContext());
        NavLogUtils.logDebug(logTag, "tryToEnterDrivingMode -->isGpsEnabled:" + isOpenGps);
        // If any of these checks fails, the method only logs and nothing is selected.
        if (RouteDataManager.getCars() == null ||
                drivingState.isArriveDest() || !isOpenGps ||
                BdussHelper.isNaviBegin() ||
                null == drivingParams ||
                !drivingParams.isEnabled()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "tryToEnterDrivingMode --> cars = " +
                        RouteDataManager.getCars() + ", isArriveDest" + drivingState.isArriveDest() +
                        ", isGpsEnabled" + isOpenGps + ", isNaviBegin()" + BdussHelper.isNaviBegin() +
                        "isEnable " + (drivingParams != null ?
                        drivingParams.isEnabled() : "mDrivingModeParams is null") +
                        ", isShowUgcDetailPanel: " + UgcDetailView.isShowing);
            }
        } else {
            String startName = RouteDataManager.getStartName(RouteDataManager.getCars());
            NavLogUtils.logDebug(logTag, "tryToEnterDrivingMode --> startName = " + startName);
            if (TextUtils.equals(startName, "我的位置") &&
                    !UgcController.isUgcActive()) {
                NavLogUtils.logDebug("DrivingCar",
                        "tryToEnterDrivingMode->");
                //选路
                selectRoute(routeLogic.getCurRouteIndex(), drivingState.isEnabled());
            }
        }
    }

    /**
     * 启动定时器判断
     */
    private void scheduleLightNav() {
        // While stopped, no foreground countdown is armed.
        if (stopped) {
            return;
        }
        if (RouteDataManager.getCars() == null ||
                drivingState == null || !drivingState.getParams().isEnabled() ||
                drivingState.isAlreadyIntoNaviPage()) {
            // Clearing entryDriving keeps the idle stage and location retries off after a refusal.
            entryDriving = false;
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "scheduleLightNav --> 启动前台1分钟倒计时判断失败,"
                        + " 原因可能是是：" +
                        "" + (RouteDataManager.getCars() == null ? "cars数据为空" : !drivingState.getParams().isEnabled() ?
                        "云端配置不能自动进入！" : "已经进入过轻导航、导航或者模拟导航！"));
            }
            return;
        }

        String start = RouteDataManager.getCurrentStartName();
        // A start other than "我的位置", or an invalid location, returns without touching entryDriving
        // or the existing timers.
        if (!TextUtils.equals("我的位置", start) || !RouteDataManager.isLocationValid()) {
            return;
        }
        // Lets onLocationChange retry entry. The listener is removed by leaveDrivingMode and by a
        // successful entryLightNavi.
        LocationManager.getInstance().addLocationChangeLister(this);
        // Any earlier countdown is cancelled first, so only one foreground countdown is pending at
        // a time.
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        if (scheduleTask != null) {
            scheduleTask.cancel();
            scheduleTask = null;
        }
        // Timer tasks run on the Timer's own thread, not the main thread; this one hands its work
        // to the main looper.
        scheduleTask = new TimerTask() {
            @Override
            public void run() {
                //1分钟倒计时结束
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(logTag, "scheduleLightNav --> 已达成1分钟前台倒计时判断!");
                }
                final TimerTask self = this;
                LooperManager.executeTask(Module.ROUTE_CAR_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        // If a newer scheduleLightNav or cancelScheduleTimers replaced or nulled
                        // the task after the timer fired, this run is dropped.
                        if (scheduleTask != self) {
                            return;
                        }
                        entryDriving = true;
                        scheduleLightNavIdle();
                    }
                }, ScheduleConfig.forData());
            }
        };
        // Reset before arming, so a previously completed countdown does not count toward the new
        // one.
        entryDriving = false;

        scheduleTimer = new Timer();
        try {
            // The delay is seconds times 1000 in int arithmetic: the default 60 gives 60000 ms. A
            // config of 3000000 overflows to a negative delay, which Timer.schedule rejects and
            // the catch handles.
            scheduleTimer.schedule(scheduleTask, drivingState.getParams().getForegroundTime() * 1000);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "scheduleLightNav(), 开启自动进入路线雷达的1分钟前台倒计时判断！");
            }
        } catch (Exception e) {
            // On failure the timer is discarded and entryDriving stays false, so the later stages
            // never run.
            scheduleTimer.cancel();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "scheduleLightNav --> schedule exception!");
            }
        }
    }

    @Override
    public void scheduleLightNavIdle() {
        // When the gate fails, only a log is written and any idle countdown already armed is left
        // running.
        if (!shouldEntryLightNavi()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "tryToEntryLightNavi --> entryDriving = " +
                        entryDriving + ", isCancelEnterLightNav = " +
                        cancelEnterLightNav + ", isShowUgcPanel = " + isShowUgcPanel());
            }
        } else {
            // Replaces any earlier idle countdown so only one is pending.
            if (entryTimer != null) {
                entryTimer.cancel();
            }
            if (entryTask != null) {
                entryTask.cancel();
                entryTask = null;
            }
            entryTask = new TimerTask() {
                @Override
                public void run() {
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(logTag, "tryToEntryLightNavi --> 10s ok, entryLightNavi");
                    }
                    // Set before calling entryLightNavi, because entryLightNavi requires this
                    // flag; it also enables the location retries afterwards.
                    entryLightNoTouch = true;
                    entryLightNavi();
                }
            };
            entryTimer = new Timer();

            try {
                // The default idleTime of 10 gives 10000 ms.
                entryTimer.schedule(entryTask, drivingState.getParams().getIdleTime() * 1000);
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(logTag, "tryToEntryLightNavi --> 开启自动进入路线雷达的" +
                            "10s无操作倒计时判断!");
                }
            } catch (Exception e) {
                // A failed schedule leaves the no-touch flag off, so location updates cannot
                // trigger entry.
                entryLightNoTouch = false;
                NavLogUtils.logDebug(logTag, "tryToEntryLightNavi --> schedule exception!");
            }
        }
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (entryDriving && entryLightNoTouch &&
                !drivingState.isAlreadyIntoNaviPage()) {
            NavLogUtils.logDebug("mDrivingModel",
                    "locationChange for entryDrivingMode");
            entryLightNavi();
        }
    }

    @Override
    public void restartScheduling() {
        // Cancelling clears entryLightNoTouch, so the re-armed idle countdown starts from its full
        // length.
        cancelEntryTimers();
        scheduleLightNavIdle();
    }

    /**
     * entryDriving is left unchanged, so a completed foreground countdown still counts after this
     * call.
     */
    public void cancelScheduleTimers() {
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            scheduleTimer.purge();
        }
        if (scheduleTask != null) {
            scheduleTask.cancel();
            scheduleTask = null;
        }
    }

    @Override
    public void cancelEntryTimers() {
        // Clearing this flag stops onLocationChange from entering until a new idle countdown
        // completes.
        entryLightNoTouch = false;
        if (entryTimer != null) {
            entryTimer.cancel();
            entryTimer.purge();
        }
        if (entryTask != null) {
            entryTask.cancel();
            entryTask = null;
        }
    }

    private void finishEnterLightNavi() {
        // Acts only while an entry is in progress, so a second call, or a call after finishHandler
        // has fired, does nothing.
        if (getEnteringLightNavi()) {
            routeLogic.addApi(new ModuleViewBinder(131088 ,true), new Api[0]);
            cancelEntryTimers();
            stopEnteringLightNavi();
            // Blocks the idle countdown again until setCancelEnterLightNav(false) is called.
            cancelEnterLightNav = true;
            setEnteringLightNavi(false);
            // Restarting driving mode can arm a fresh foreground countdown through
            // autoEnterLightNavi.
            startDrivingMode();
        }
    }

    private MainLooperHandler2 enterModeHandler = new MainLooperHandler2(logTag) {
        @Override
        public void onMessageReceived(final Message msg) {
            tryEnterDrivingMode();
        }
    };

    private void entryLightNavi() {
        Cars cars = RouteDataManager.getCars();
        if (cars != null) {
            GeoPoint startPoint = RouteResultUtils.toGeoPoint(RouteDataManager.getStartPoint(RouteDataManager.getCars()));
            double distance = RouteDataManager.getDistanceFrom(startPoint);
            LocationManager.LocData myLocation = LocationManager.getInstance().getCurLocation(null);
            // All thresholds are strict. With the defaults distance 50 and speed 10, a distance of
            // 60 and a speed of 12 enter, while a speed of exactly 10 does not.
            if (entryDriving && entryLightNoTouch && !pageHidden &&
                    !drivingState.isAlreadyIntoNaviPage() &&
                    distance > drivingState.getParams().getDistance() &&
                    myLocation.speed > drivingState.getParams().getSpeed()) {
                // Disabling the state makes later tryEnterDrivingMode calls pass false as the
                // need-enter flag. Removing the listener ends the location retries.
                drivingState.setEnabled(false);
                LocationManager.getInstance().removeLocationChangeLister(this);
                LooperManager.executeTask(Module.ROUTE_CAR_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(logTag, "entryLightNavi --> entry Driving Mode");
                        }
                        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.lightNaviAutoStart");
                        // The page switch is posted to the route module's looper instead of being
                        // run on the calling thread.
                        routeLogic.addApi(new PageApi(1), new Api[0]);
                    }
                }, ScheduleConfig.forData());
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(logTag, "entryLightNavi --> " +
                            "自动进入失败, entryDriving = " + entryDriving +
                            ",entryLightNoTouch = " + entryLightNoTouch +
                            ", intoDrivingMode = " + drivingState.isAlreadyIntoNaviPage() +
                            ", distance = " + distance + ", speed = " + myLocation.speed);
                }
            }
        }
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }

    /**
     * 选路
     */
    public boolean selectRoute(int selectIndex, boolean isNeedEnterDrivingMode) {
        NavLogUtils.logDebug(logTag, "selectRoute --> routeIndex = " +
                selectIndex + "，isNeedEnterDrivingMode =" + isNeedEnterDrivingMode);
        drivingState.setNeedEnterDrivingMode(isNeedEnterDrivingMode);
        scheduleSelectRoute();
        return BNRoutePlaner.getInstance().selectRoute(selectIndex);
    }

    private void scheduleSelectRoute() {
        // The background-yaw flag is cleared before the task is queued, so one flagged yaw leads
        // to at most one recalculation.
        if (routeCalc != null && routeCalc.isYawWhenAppBackground()) {
            routeCalc.setYawWhenAppBackground(false);
            TaskScheduler.getInstance().executeDelayed(new AsyncTask2("Driver.selectRoute", null) {

                @Override
                protected String execute() {
                    BNRoutePlaner.getInstance().calcRoute(BNRoutePlaner.getInstance().getRouteNodes(), 67, 0);
                    return null;
                }
            }, new Listener(100, 0), 1000L);
        }
    }

    private boolean shouldEntryLightNavi() {
        // Entry needs a completed foreground countdown, cancelEnterLightNav set to false, no UGC
        // panel showing, and RoutePreferController.isSupported() returning false.
        return entryDriving && !cancelEnterLightNav &&
                !isShowUgcPanel() && !RoutePreferController.isSupported();
    }

    private boolean isShowUgcPanel() {
        return UgcFeedbackView.isShowing || UgcDetailView.isShowing;
    }

    /**
     * Runs 5000 ms after startEnteringLightNavi unless stopEnteringLightNavi or a new start
     * removes the message first.
     */
    private MainLooperHandler2 finishHandler = new MainLooperHandler2(logTag) {
        @Override
        public void onMessageReceived(final Message msg) {
            super.onMessageReceived(msg);
            if (null != routeLogic) {
                StatisticsManager.getInstance().onEvent("2.y.1", "3",
                        String.valueOf((System.currentTimeMillis() - routeLogic.getPageExistsTime()) / 1000.0), null);
            }
            StatisticsManager.getInstance().onEvent("2.b", "", null, null);
            // Marking the navi page as entered blocks any further scheduleLightNav and
            // entryLightNavi calls.
            setAlreadyIntoNaviPage(true);
            setEnteringLightNavi(false);
            BdussHelper.onEnterNaviPage();
        }
    };

    public boolean getResumeDrivingMode() {
        return resumeDrivingMode;
    }

    public void setResumeDrivingMode(boolean resumeDrivingMode) {
        this.resumeDrivingMode = resumeDrivingMode;
    }

    public boolean getEnteringLightNavi() {
        return enteringLightNavi;
    }

    public void setEnteringLightNavi(boolean mIsEnteringLightNavi) {
        this.enteringLightNavi = mIsEnteringLightNavi;
    }

    @Override
    public void startEnteringLightNavi() {
        // Removing any earlier message keeps only one 5 s finish countdown pending.
        finishHandler.removeCallbacksAndMessages(null);
        ApiParam param = new ApiParam(8 ,
                drivingState.getParams().getSpeedHint());
        if(null != routeLogic) {
            // The view binder receives the speed hint built from the params.
            routeLogic.addApi(new ModuleViewBinder(131076 ,param ,true), new Api[0]);
        }
        enteringLightNavi = true;
        finishHandler.sendEmptyMessageDelayed(0, 5000L);
    }

    public void stopEnteringLightNavi() {
        // Only the pending finish message is removed; enteringLightNavi stays as it is.
        finishHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isCancelEnterLightNav() {
        return cancelEnterLightNav;
    }

    public void setCancelEnterLightNav(boolean mIsCancelEnterLightNav) {
        this.cancelEnterLightNav = mIsCancelEnterLightNav;
    }

    public void setAlreadyIntoNaviPage(boolean val) {
        if (null != drivingState) {
            drivingState.setAlreadyIntoNaviPage(val);
        }
    }

    public boolean isDrivingEnabled() {
        // Reports true when there is no state object.
        return drivingState != null ? drivingState.isEnabled() : true;
    }

    public void setDrivingEnabled(boolean isEnable) {
        if (null != drivingState) {
            drivingState.setEnabled(isEnable);
        }
    }
}
