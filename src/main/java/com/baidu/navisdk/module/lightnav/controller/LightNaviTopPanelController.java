/*
 * Drives the light-navigation top guide bar and decides which message occupies it: turn guidance,
 * over-speed warnings, quick-route and jam-avoidance offers, traffic-restriction notices, yellow
 * tips or the default title. Each update method first asks GuideInfoPriorityController whether its
 * type may show (100 for guidance, speed and route offers, 50 for restriction info, -50 for yellow
 * tips, -100 for the default title), then records that type, hides the yellow tip and writes to
 * GuideBarView. Timed messages schedule an AsyncTask2 through TaskScheduler that later clears
 * them, but only if the controller still holds the same type. onAttach must run first because it
 * creates the view, the tasks and the priority controller, and dismissPanel releases the view,
 * after which the update methods' null checks make them return false.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.lightnav.contract.GuideBarView.GuideBarHost;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.messenger.MessageArgs;
import com.baidu.navisdk.module.lightnav.messenger.MessengerApi;
import com.baidu.navisdk.module.lightnav.model.RouteChoiceMode;
import com.baidu.navisdk.module.lightnav.model.TurnInfo;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;
import com.baidu.navisdk.module.lightnav.util.TurnIconUtil;
import com.baidu.navisdk.module.lightnav.view.GuideBarView;
import com.baidu.navisdk.ui.routeguide.model.DrivingInfoModel;
import com.baidu.navisdk.ui.toast.DimensionUtil;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

/**
 * Description :轻导航顶部信息面板
 */
/*
* 轻导航动态黄条
* */
public class LightNaviTopPanelController extends LightNaviBaseController
        implements GuideBarHost,
        YellowTipManager.YellowTipListener {

    /**
     * Used both as the log tag and as the handler name returned by getHandlerName.
     */
    public static final String TAG = "LightNaviTopPanelController";
    // 防抖动延迟
    private static final int SIMPLE_GUIDE_HIDE_DELAY_MS = 1 * 1000;
    // 进入导航欢迎语显示延迟时间
    private static final int WELCOME_DELAY_MS = 10 * 1000;
    /**
     * Quick-guide and jam-avoidance offers are both scheduled with QUICK_DELAY_MS, so each stays
     * up for five seconds unless something replaces it first.
     */
    public static final int DEFAULT_DELAY_MS = 5 * 1000;
    public static final int QUICK_DELAY_MS = 5 * 1000;
    /**
     * Restriction info lingers four times longer than a quick offer: 20 000 ms against 5 000 ms.
     */
    public static final int LIMIT_INFO_DELAY_MS = 20 * 1000;

    /**
     * Created at the end of onAttach and read by every show and hide path, so calling any of them
     * before onAttach throws. The task bodies can use it safely because the earliest scheduled
     * task runs 10 s after onAttach.
     */
    private GuideInfoPriorityController priorityController;

    // 黄条（背景）管理对象，对外不可见，仅内部使用
    private YellowTipManager yellowTipManager;

    // 顶部信息条
    private GuideBarView guideBar;

    /**
     * The last mode shown for each offer kind. The hide tasks read these fields when they run, not
     * when they were created, so they always report the most recently shown mode to the engine.
     */
    private RouteChoiceMode avoidJamMode;
    private RouteChoiceMode limitInfoMode;
    private RouteChoiceMode quickGuideMode;

    /**
     * Created once in onAttach and reused. Each show path cancels its pending copy before
     * rescheduling, so only one pending run of each task exists at a time.
     */
    private AsyncTask2 cancelAvoidJamGuideTask;
    private AsyncTask2 cancelQuickGuideTask;
    private AsyncTask2 cancelWelcomeTitleTask;
    private AsyncTask2 showDefaultTitleTask;
    private AsyncTask2 cancelShowLimitInfoTask;

    // 导航过程中顶部引导的路名和图标
    private TurnInfo turnInfo;

    public LightNaviTopPanelController(Context context) {
        super(context);
    }

    public LightNaviTopPanelController(Context context, MessengerApi messengerApi) {
        super(context, messengerApi);
    }

    /**
     * Builds the guide bar and registers this controller as its host, creates the five reusable
     * tasks, and schedules the welcome timeout 10 s out. It then creates the yellow-tip manager
     * and the priority controller, which the task bodies depend on when they later run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        guideBar = new GuideBarView(this.context);
        guideBar.setCallback(this);

        cancelAvoidJamGuideTask = new AsyncTask2("mCancelAvoidJamGuideTask-" + avoidJamMode,
                null) {
            @Override
            protected Object execute() {
                return runTask();
            }

            protected String runTask() {
                NavLogUtils.logDebug(TAG, "mCancelAvoidJamGuideTask execute");
                // Runs QUICK_DELAY_MS after onAvoidJamHasRoute, unless a newer jam offer cancelled
                // and rescheduled it.
                onAvoidJamTipHide(avoidJamMode);
                return null;
            }
        };

        cancelQuickGuideTask = new AsyncTask2("mCancelQuickGuideTask-" + quickGuideMode, null) {
            @Override
            protected Object execute() {
                return runTask();
            }

            protected String runTask() {
                NavLogUtils.logDebug(TAG, "mCancelQuickGuideTask execute");
                onQuickGuideHide(quickGuideMode);
                return null;
            }
        };

        cancelWelcomeTitleTask = new AsyncTask2(
                "mCancelWelcomeTitleTask-" + getClass().getSimpleName(), null) {
            @Override
            protected Object execute() {
                return runTask();
            }

            protected String runTask() {
                NavLogUtils.logDebug(TAG, "mCancelWelcomeTitleTask execute");
                // The view may already have been released by dismissPanel, but that method also
                // cancels this task, so the check covers a run that was already in progress.
                if (guideBar != null) {
                    guideBar.setFocusable(false);
                }
                onGuidePanelIdle();
                return null;
            }
        };

        showDefaultTitleTask = new AsyncTask2(
                "mShowDefaultTitleTask-" + getClass().getSimpleName(), null) {
            @Override
            protected Object execute() {
                return runTask();
            }

            protected String runTask() {
                NavLogUtils.logDebug(TAG, "mShowDefaultTitleTask execute");
                // The priority is checked again at run time because another message may have
                // claimed the bar during the one-second debounce wait.
                if (priorityController.canShowType(-100)) {
                    priorityController.setType(-100);
                    if (guideBar != null) {
                        guideBar.setChecked(true);
                    }
                }
                return null;
            }
        };

        cancelShowLimitInfoTask = new AsyncTask2(
                "mCancelShowLimitInfoTask-" + limitInfoMode, null) {
            @Override
            protected Object execute() {
                return runTask();
            }

            protected String runTask() {
                NavLogUtils.logDebug(TAG, "mCancelShowLimitInfoTask execute");
                onLimitInfoHide(limitInfoMode);
                return null;
            }
        };
        // Ends the welcome phase after WELCOME_DELAY_MS. Any type-100 update cancels it sooner
        // through cancelTasksForType.
        TaskScheduler.getInstance().executeDelayed(cancelWelcomeTitleTask,
                new Listener(9, 0),
                WELCOME_DELAY_MS);

        yellowTipManager = new YellowTipManager(context);
        yellowTipManager.setListener(this);

        priorityController = new GuideInfoPriorityController();
    }

    @Override
    public View getPanelView() {
        // Only display mode 0 exposes the bar. Any other mode returns null, so the caller gets no
        // top view to attach.
        if (LightNavManager.getInstance().getDisplayMode() == 0) {
            return guideBar.getView();
        }
        return null;
    }

    public void onGuidePanelIdle() {
        // Restores the default title (type -100) and checks the bar, but only if the priority
        // controller allows it. If a higher message is up, nothing changes.
        NavLogUtils.logDebug(TAG, "onGuidePanlIdle");
        if (priorityController.canShowType(-100)) {
            priorityController.setType(-100);
            guideBar.setChecked(true);
        }
    }

    @Override
    public void dismissPanel() {
        // Cancels the pending quick, welcome, jam and limit tasks so that none of them runs
        // against a released view, then drops the view reference that every later null check
        // tests.
        super.dismissPanel();

        TaskScheduler.getInstance().cancel(cancelQuickGuideTask, true);
        TaskScheduler.getInstance().cancel(cancelWelcomeTitleTask, true);
        TaskScheduler.getInstance().cancel(cancelAvoidJamGuideTask, true);
        TaskScheduler.getInstance().cancel(cancelShowLimitInfoTask, true);

        if (guideBar != null) {
            guideBar.release();
            guideBar = null;
        }
    }

    @Override
    public void hidePanel() {
        // Only flips the manager's visibility flag. The view and the pending tasks stay in place.
        LightNavManager.getInstance().setGuideVisible(false);
    }

    public void onQuickGuideHide(RouteChoiceMode mode) {
        // The type check makes a late-firing task harmless: if the bar has since moved to another
        // type, the engine is not told and the bar is left alone. Unlike the jam and limit hides,
        // this path does not restore the default title itself.
        NavLogUtils.logDebug(TAG, "onQuickGuideHide");
        if (priorityController.getType() == 100) {
            setShowRouteChoose(false, mode);
            priorityController.reset();
            LightNavManager.getInstance().onGuideTipHidden();
        }
    }

    public boolean updateQuickRouteGuide(RouteChoiceMode mode) {
        // An empty content string or a missing view rejects the offer before any state changes, so
        // the priority stays as it was.
        if (priorityController.canShowType(100)) {
            if (TextUtils.isEmpty(mode.getContent())) {
                NavLogUtils.logDebug(TAG, "updateQuickRouteGuide content empty");
                return false;
            }
            if (guideBar == null) {
                NavLogUtils.logDebug(TAG, "updateQuickRouteGuide error view is null");
                return false;
            }
            NavLogUtils.logDebug(TAG, "updateQuickRouteGuide");
            setShowRouteChoose(true, mode);
            guideBar.setSelected(true);
            priorityController.setType(100);
            yellowTipManager.hideYellowTip(true);
            guideBar.setText(mode.getContent());

            // Stored before the task is scheduled so that cancelQuickGuideTask reports this mode
            // to the engine when it fires five seconds later.
            quickGuideMode = mode;
            TaskScheduler.getInstance().cancel(cancelQuickGuideTask, true);
            TaskScheduler.getInstance().executeDelayed(cancelQuickGuideTask,
                    new Listener(9, 0),
                    QUICK_DELAY_MS);

            // With type 100 this cancels only the welcome timeout. The quick task just scheduled
            // survives because cancelTasksForType skips it for 100.
            cancelTasksForType(100);
            return true;
        }
        return false;
    }

    // 引导条 收到路名和路名标识 隐藏信息
    public void onSimpleGuideHide() {
        // Instead of showing the default title at once, this waits SIMPLE_GUIDE_HIDE_DELAY_MS. If
        // a new road update arrives within that second, onUpdateSimpleGuide cancels
        // showDefaultTitleTask, so the bar does not flicker between guidance and the title.
        NavLogUtils.logDebug(TAG, "onSimpleGuideHide");
        if (priorityController.getType()
                == 100) {
            priorityController.reset();
            //防抖动处理
            TaskScheduler.getInstance().executeDelayed(showDefaultTitleTask,
                    new Listener(9, 0),
                    SIMPLE_GUIDE_HIDE_DELAY_MS);
        }
    }

    // 引导条 收到路名和路名标识 展示信息
    public boolean onUpdateSimpleGuide(Message msg,
            boolean isYawing) {
        // Skipped while yawing. Otherwise msg.arg1 is passed as a sub-priority to canShow together
        // with type 100. The road name is required, and the icon, remaining distance and straight
        // flag are copied into the reused TurnInfo before the bar is drawn.
        NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide");
        if (isYawing) {
            NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide yawing");
            return false;
        }
        if (!priorityController
                .canShow(100,
                        msg.arg1)) {
            NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide can not show");
            return false;
        }
        if (guideBar == null) {
            NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide error view is null");
            return false;
        }
        NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide will update now ");
        // A null bundle still returns true, leaving the bar and the priority unchanged.
        Bundle data = (Bundle) msg.obj;

        if (data != null) {
            String nextRoadName = data.getString("road_name");
            if (nextRoadName == null || TextUtils.isEmpty(nextRoadName)) {
                NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide nextRoadName empty");
                return false;
            }
            String turnPng = data.getString("icon_name");
            int nextRoadDis = data.getInt("remain_dist");
            int isStright = data.getInt("straightIcon");
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide turnPng=" + turnPng);
                NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide" + "nextRoadDis=" + nextRoadDis);
                NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide" + "isStright=" + isStright);
                NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide msg.arg1 = " + msg.arg1);
            }
            // One TurnInfo is reused and overwritten on each update, so getTurnInfo always returns
            // the latest guidance.
            if (turnInfo == null) {
                turnInfo = new TurnInfo();
            }
            turnInfo.setNextRoadName(nextRoadName);
            turnInfo.setTurnPng(turnPng);
            turnInfo.setIsStright(isStright);
            turnInfo.setNextRoadDis(nextRoadDis);

            guideBar.setClickable(true);
            priorityController.update(100, msg.arg1);
            yellowTipManager.hideYellowTip(true);

            // Cancelling the debounced default-title task here is what lets a fresh update
            // override a pending onSimpleGuideHide.
            TaskScheduler.getInstance().cancel(showDefaultTitleTask, true);
            cancelTasksForType(100);

            String distance;
            // Under 10 m the bar reads "现在". Otherwise the formatted distance is followed by "后";
            // for example, 350 becomes NaviTextFormatter.formatDistance(350) + "后".
            if (nextRoadDis < 10) {
                distance = "现在";
            } else {
                distance = NaviTextFormatter.formatDistance(nextRoadDis);
                distance += "后";
            }
            Drawable image = null;
            // The icon is left null when the name is empty or TurnIconUtil returns an id of 0 or
            // less, and the bar is then drawn without an image.
            if (!(turnPng == null || turnPng.length() <= 0)) {
                int id = TurnIconUtil.getIconResId(turnPng);
                if (id > 0) {
                    image = ViewInflater.getResources().getDrawable(id);
                }
            }

            String text = "";
            // turnPng has to be non-empty as well, so a guidance update with no icon shows only
            // the distance and no road text.
            if (!TextUtils.isEmpty(nextRoadName) && !TextUtils.isEmpty(turnPng)) {
                if (turnPng.equals("turn_dest.png")) {
                    text = "到达" + nextRoadName + " ";
                } else {
                    text = "进入" + nextRoadName + " ";
                }
            }
            guideBar.setIconText(distance, image, text);
            return true;
        } else {
            NavLogUtils.logDebug(TAG, "onUpdateSimpleGuide data null");
            return true;
        }
    }

    public void onOverSpeedHide() {
        // Frees the type-100 slot but does not restore the default title.
        NavLogUtils.logDebug(TAG, "onOverSpeedHide ");
        if (priorityController.getType() == 100) {
            priorityController.reset();
        }
    }

    public boolean onUpdateSpeed(boolean show, Message msg) {

        // Clearing the bar on a null message or show == false returns false and leaves the
        // priority type untouched.
        if (priorityController.canShowType(100)) {
            if (guideBar == null) {
                NavLogUtils.logDebug(TAG, "onUpdateSpeed error view is null");
                return false;
            }

            if (msg == null || !show) {
                guideBar.setVisible(false);
                NavLogUtils.logDebug(TAG, "onUpdateSpeed hide ");
                return false;
            }

            NavLogUtils.logDebug(TAG, "onUpdateSpeed show");
            int speed = DrivingInfoModel.getInstance().speed;
            // msg.arg2 is divided by 1000 with integer division, so 60000 gives 60 and 60999 also
            // gives 60.
            int speedLimit = msg.arg2 / 1000;
            NavLogUtils.logDebug(TAG, "onUpdateSpeed speed=" + speed + ",speedLimit=" + speedLimit);
            String overSpeedTip = ViewInflater.getResources()
                    .getString(R.string.nsdk_light_navi_over_speed_tip, speed, speedLimit);
            if (TextUtils.isEmpty(overSpeedTip)) {
                guideBar.setVisible(false);
                NavLogUtils.logDebug(TAG, "onUpdateSpeed hide ");
                return false;
            } else {
                cancelTasksForType(100);
                guideBar.setVisible(true);
                priorityController.setType(100);
                yellowTipManager.hideYellowTip(true);
                // The second argument is true only when the current speed is strictly above the
                // limit. At 60 against a limit of 60 it is false.
                guideBar.setTextEnabled(overSpeedTip, speed > speedLimit);
            }
            return true;
        }
        return false;
    }


    // -------------------------------- 躲避拥堵 ----------------------------------------

    /*
    * 躲避拥堵
    * */

    // 隐藏躲避拥堵的tip
    private void onAvoidJamTipHide(RouteChoiceMode mode) {
        // Acts only if type 100 still holds. It tells the engine the offer was withdrawn (code 2),
        // restores the default title and notifies the manager that the tip is gone.
        NavLogUtils.logDebug(TAG, "onAvoidJamTipHide");
        if (priorityController.getType() == 100) {
            setShowRouteChoose(false, mode);
            priorityController.reset();
            onGuidePanelIdle();
            LightNavManager.getInstance().onGuideTipHidden();
        }
    }

    // 通知引擎路线选择提示的显示状态
    private void setShowRouteChoose(boolean isTry, RouteChoiceMode mode) {
        // A null mode is a no-op, which covers a hide task that runs before any offer stored its
        // mode.
        if (mode == null) {
            NavLogUtils.logDebug(TAG, "setShowRouteChoose mode null");
            return;
        }
        // Shown offers are reported as 1 and withdrawn ones as 2. The push type and source type
        // come from the mode built out of the engine's bundle.
        int tryChooseType = isTry ? 1 : 2;
        try {
            int pushTypeId = mode.getNewRoutePushType();
            int sourceType = mode.getUpdateRouteSourceType();
            JNIGuidanceControl.getInstance().setShowRouteChoose(tryChooseType, pushTypeId,
                    sourceType);

        } catch (Exception e) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "setShowRouteChoose error = " + e);
            }
        }
    }

    // 算路返回躲避路线添加
    public boolean onAvoidJamHasRoute() {
        // Asks BNRouteGuider to fill a new bundle using query 17 and builds a RouteChoiceMode from
        // it. The text under strAvoidJamRouteInfo becomes the bar's subtitle. The bundle is
        // created just above, so the data != null branch is always taken.
        if (priorityController.canShowType(100)) {
            String mContent = "";
            Bundle data = new Bundle();
            BNRouteGuider.getInstance().getRouteInfoInUniform(17, data);
            NavLogUtils.logDebug(TAG, "onAvoidJamHasRoute");

            if (data != null) {

                RouteChoiceMode routeGuideMode = RouteChoiceMode.fromBundle(data);

                if (data.containsKey("strAvoidJamRouteInfo")) {
                    mContent = data.getString("strAvoidJamRouteInfo");
                }
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "onAvoidJamHasRoute mContent = " + mContent);
                    if (TextUtils.isEmpty(mContent)) {
                        mContent = "test info";
                    }
                }
                if (!TextUtils.isEmpty(mContent)) {
                    if (guideBar == null) {
                        NavLogUtils.logDebug(TAG, "onAvoidJamHasRoute error view is null");
                        return false;
                    }
                    // The mode is saved before setShowRouteChoose so that the later hide task
                    // withdraws the same offer it announced.
                    avoidJamMode = routeGuideMode;
                    yellowTipManager.hideYellowTip(true);
                    priorityController.setType(100);
                    guideBar.setSubtitle(mContent);
                    guideBar.setEnabled(true);
                    setShowRouteChoose(true, routeGuideMode);

                    TaskScheduler.getInstance().cancel(cancelAvoidJamGuideTask, true);
                    TaskScheduler.getInstance().executeDelayed(cancelAvoidJamGuideTask,
                            new Listener(9, 0),
                            QUICK_DELAY_MS);

                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // ----------------------------------- 限行 --------------------------------------------

    /*
    * 限行
    * */
    public boolean onUpdateLimitInfo(Bundle data) {
        // Restriction info uses type 50. interveneId is read only for logging, and an empty
        // limitInfo string leaves the bar untouched and returns false.
        if (priorityController.canShowType(50)) {
            if (data != null) {
                String interveneId = "";
                String limitInfo = "";
                if (data.containsKey("interveneId")) {
                    interveneId = data.getString("interveneId", "");
                }
                if (data.containsKey("limitInfo")) {
                    limitInfo = data.getString("limitInfo", "");
                }
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG,
                            "onUpdateLimitInfo" + "，interveneId:" + interveneId + " ,limitInfo" +
                                    ":" + limitInfo);
                }
                if (!TextUtils.isEmpty(limitInfo)) {
                    RouteChoiceMode routeGuideMode = RouteChoiceMode.fromBundle(data);
                    if (guideBar == null) {
                        NavLogUtils.logDebug(TAG, "onUpdateLimitInfo error view is null");
                        return false;
                    }
                    limitInfoMode = routeGuideMode;
                    yellowTipManager.hideYellowTip(true);
                    priorityController.setType(50);
                    guideBar.setHint(limitInfo);
                    guideBar.setLoading(true);
                    setShowRouteChoose(true, routeGuideMode);
                    // Rescheduling restarts the 20-second window, so repeated updates keep the
                    // notice up as long as they keep arriving.
                    TaskScheduler.getInstance().cancel(cancelShowLimitInfoTask, true);
                    TaskScheduler.getInstance().executeDelayed(cancelShowLimitInfoTask,
                            new Listener(9, 0),
                            LIMIT_INFO_DELAY_MS);
                    return true;
                }
            }
        }

        return false;
    }

    private void onLimitInfoHide(RouteChoiceMode mode) {
        // Clears only type 50. If a type-100 message took over meanwhile, the engine is not told,
        // and the takeover is left alone.
        NavLogUtils.logDebug(TAG, "onLimitInfoHide");
        if (priorityController.getType() == 50) {
            setShowRouteChoose(false, mode);
            priorityController.reset();
            onGuidePanelIdle();
            LightNavManager.getInstance().onGuideTipHidden();
        }
    }

    // ----------------------------------黄条----------------------------------------------
    public void updateYlwOnRoadConditionUpdate() {
        // Each yellow-tip entry point asks canShowSpecial with its own priority (1 for road
        // conditions, 2 for GPS, or the caller's value for generic tips) before handing the tip to
        // the manager. The manager then calls back through onYellowTipVisibleChange.
        if (priorityController.canShowSpecial(1)) {
            NavLogUtils.logDebug(TAG, "updateYlwOnRoadConditionUpdate ");
            yellowTipManager.showRoadConditionTip();
        }
    }

    public void showGpsYlwMsg(boolean msgFromEngine, boolean gpsFixed) {
        if (priorityController.canShowSpecial(2)) {
            NavLogUtils.logDebug(TAG, "showGpsYlwMsg ");
            yellowTipManager.showGpsTip(gpsFixed);
        }
    }

    public void showYlwMsg(int priority, String msg, int delayTime, int routeID) {
        if (priorityController.canShowSpecial(priority)) {
            NavLogUtils.logDebug(TAG, "showYlwMsg ");
            yellowTipManager.showTip(priority, msg, delayTime, routeID);
        }
    }

    public void onYlwMsgHide(int ylwPriority) {
        // Hides the tip only while the bar is in yellow-tip mode (-50). A tip already displaced by
        // guidance is not touched.
        if (priorityController.getType() == -50) {
            yellowTipManager.hideTip(ylwPriority);
        }
    }

    /**
     * Every call in this class passes 100, which cancels only the welcome task. The -200 check
     * would spare the welcome task, and any type other than 100 would also cancel the quick-guide
     * hide.
     */
    private void cancelTasksForType(int type) {
        if (type != -200) {
            TaskScheduler.getInstance().cancel(cancelWelcomeTitleTask, true);
        }

        if (type != 100) {
            TaskScheduler.getInstance().cancel(cancelQuickGuideTask, true);
        }
    }

    // -------------------引导条 回调------------------------
    @Override
    public void showRichText(Spanned spanned, String text) {
        // Called back by GuideBarView through GuideBarHost, and it forwards the spanned text
        // straight back to the view.
        guideBar.setRichText(spanned, text);
    }
    // ---------------------黄条的回调----------------------

    @Override
    public void onYellowTipVisibleChange(int ylwPriority, boolean show, boolean disByHigher) {
        // A shown tip claims the bar as type -50 with its own sub-priority. A tip hidden by a
        // higher-priority one only unpresses the bar and keeps the priority state, so the new
        // tip's own callback can claim it. Any other hide resets the priority and returns to the
        // default title.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onYellowTipVisibleChange show = " + show + ", disByHigher = " + disByHigher);
        }
        if (guideBar == null) {
            NavLogUtils.logDebug(TAG, "onYellowTipVisibleChange error view is null");
            return;
        }
        if (show) {
            priorityController.update(-50, ylwPriority);
            guideBar.setPressed(true);
        } else {
            if (disByHigher) {
                guideBar.setPressed(false);
                return;
            }
            guideBar.setPressed(false);
            priorityController.reset();
            onGuidePanelIdle();

        }
    }

    public void resetGuidePanel() {
        // Forces the default title regardless of the current priority: it resets the priority
        // controller, hides any yellow tip at once, then sets type -100 directly rather than
        // through canShowType.
        if (guideBar == null) {
            NavLogUtils.logDebug(TAG, "resetGuidePanel error view is null");
            return;
        }
        priorityController.reset();
        yellowTipManager.hideYellowTip(true);

        priorityController.setType(-100);
        guideBar.setChecked(true);
    }

    // -------------------------工具方法------------------
    public static void fitTextToWidth(final TextView mFuzzyTV, final String text) {
        // Uses 19 as the default starting size in dip.
        fitTextToWidth(mFuzzyTV, text, 19);
    }

    public static void fitTextToWidth(final TextView mFuzzyTV, final String text,
            final int textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A view that has not been laid out yet gives a width of 0 or less. The shrink is then
        // deferred to the first global layout pass, and the listener removes itself after that one
        // run.
        final int width = mFuzzyTV.getWidth();
        int availWidth = width - mFuzzyTV.getCompoundPaddingLeft() -
                mFuzzyTV.getCompoundPaddingRight() -
                mFuzzyTV.getPaddingLeft() - mFuzzyTV.getPaddingRight();
        if (availWidth <= 0) {
            ViewTreeObserver.OnGlobalLayoutListener listener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            shrinkTextToWidth(mFuzzyTV, text, textSize, mFuzzyTV.getWidth());
                            mFuzzyTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    };

            ViewTreeObserver vto = mFuzzyTV.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(listener);
        } else {
            shrinkTextToWidth(mFuzzyTV, text, textSize, availWidth);
        }
    }

    /**
     * @param mFuzzyTV   测试控件
     * @param text       要测试的文字
     * @param textSize   字体size
     * @param availWidth 可以在的区域的宽度
     */
    public static void shrinkTextToWidth(TextView mFuzzyTV, String text, int textSize,
            int availWidth) {
        // Starts at textSize and keeps stepping the size down while DimensionUtil.isTextFit
        // reports that the text does not fit in availWidth. The loop stops once it fits or the
        // counter reaches 0.
        mFuzzyTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize); // Auto-Shrink

        while (!DimensionUtil.isTextFit(mFuzzyTV, availWidth, text, 1) &&
                textSize > 0) {
            mFuzzyTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize); // Auto-Shrink
            textSize--;
        }
    }

    public TurnInfo getTurnInfo() {
        return turnInfo;
    }

    @Override
    public void onStateChanged(int pageState) {
        // Page-state changes are only logged, with an empty message.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "");
        }
    }

    @Override
    public void onHide() {
        // Each lifecycle hook below runs the superclass handling first and then resets the bar to
        // the default title. resetGuidePanel returns early if the view was already released.
        super.onHide();
        resetGuidePanel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetGuidePanel();
    }

    @Override
    public void onVisibilityChanged(boolean success) {
        super.onVisibilityChanged(success);
        resetGuidePanel();
    }

    @Override
    public void onEnabledChanged(boolean success) {
        super.onEnabledChanged(success);
        resetGuidePanel();
    }

    @Override
    public String getHandlerName() {
        return TAG;
    }

    @Override
    public void onMessage(LightNaviMessage msg) {
        // Adds nothing to the base class: both message entry points delegate straight to
        // LightNaviBaseController.
        super.onMessage(msg);

    }

    @Override
    public MessageArgs handleSync(LightNaviMessage msg) {
        return super.handleSync(msg);
    }


}
