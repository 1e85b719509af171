/*
 * Runs the tab strip and bottom bar of the route result page: it builds or reuses the tab view
 * inside a container, then routes tab clicks and bar button clicks to page APIs, navigation entry
 * or a trip sync request. Page state changes refresh the tabs from the current route result, or
 * from the calculated route result when the current one is missing. Adding a future trip reads the
 * stored trip string, builds a TripInfo from the start and end nodes and posts it, and onResult
 * records whether it succeeded. That success flag and the last added date together block repeated
 * adds. Both are cleared when the page leaves the future travel type, when the module is exited,
 * and on onExit.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.entity.pb.TaResponse;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.navisdk.util.location.SystemLocationManager;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteTabModel;
import com.baidu.navisdk.module.routeresult.logic.request.TripSyncHelper;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.BNRRDateTimePickerView;
import com.baidu.navisdk.module.routeresult.view.support.module.futuretrip.TripInfo;
import com.baidu.navisdk.ui.toast.ClickDebounce;
import com.baidu.navisdk.ui.toast.ClickGuard;
import com.baidu.navisdk.ui.toast.ToastUtil;

import java.util.Date;

/**
 * Acts as the result listener of its own TripSyncHelper, so onResult receives the outcome of each
 * add-to-assistant request posted here.
 */
public class RouteTabController extends BaseSubModule implements TripSyncHelper.SyncResultListener {
    private static final String TAG = "BNRRRouteTabController";
    private View rootView;
    private RouteResultTabView tabView;
    private BaseModuleParams params;
    private ViewGroup tabContainer;
    /**
     * A single instance shared by toProNav and toLightNav to drop rapid repeat clicks.
     */
    private ClickGuard clickGuard = new ClickGuard();
    /**
     * Set only by onResult; it must be true before isRepeatAdd can report a repeat.
     */
    private boolean everSuccessAddToAssistant;
    /**
     * Departure date of the last add attempt. It is stored before the request is sent, whatever
     * the outcome.
     */
    private Date lastAddedDate;
    /**
     * Created lazily on the first add that passes all checks, and reset in onExit.
     */
    private TripSyncHelper futureTripManager;


    public RouteTabController(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        // Only the tab success and yawing success states refresh the tabs; all other states leave
        // them unchanged.
        switch (pageState) {
            case TAB_SUCCESS:
                updateTabs(pageType, pageState);
                break;
            case YAWING_SUCCESS:
                updateTabs(pageType, pageState);
                break;
            default:
                break;
        }

        NavLogUtils.logDebug(TAG, "enterState --> pageType = " + pageType);

        // Any page type other than future travel clears the repeat-add record, so returning to
        // future travel allows the same date to be added again.
        if (PageType.FUTURE_TRAVEL != pageType) {
            everSuccessAddToAssistant = false;
            lastAddedDate = null;
        }
    }

    @Override
    public void enterSubModuleWith(SubModule subModule, Object param) {
        super.enterSubModuleWith(subModule, param);
        // Caches the params for the route tab module; the container is taken from them only when
        // none is set yet, so a container already taken from the preloader is kept.
        params = getModuleParams(SubModule.SUB_ROUTE_TAB);
        NavLogUtils.logDebug(TAG, "initData --> mParams = " + params);
        if (params != null && tabContainer == null) {
            tabContainer = params.containerView;
        }
    }

    @Override
    public void onEnter() {
        // When the bottom panel was preloaded, the preloaded container and tab view replace the
        // current ones, so initTabsView can find the view already attached and skip recreating it.
        if (RouteCardPreloader.isBottomPanelLoaded()) {
            tabContainer = RouteCardPreloader.tabContainer;
            tabView = RouteCardPreloader.tabView;
        }
    }

    @Override
    public void exitSubModule(SubModule subModule) {
        super.exitSubModule(subModule);
        // Rebuilds or reattaches the tab view and its listeners. Only the success flag is cleared
        // here; lastAddedDate is kept.
        initTabsView();
        everSuccessAddToAssistant = false;
    }

    private void initTabsView() {
        // Does nothing without a container, so the tab view stays null and selectRoute, isTabShown
        // and getToLightView fall back to no-op or default results.
        if (tabContainer != null) {
            if (NavLogUtils.debugEnabled) {
                int childViewContent = tabContainer.getChildCount();
                for (int i = 0; i < childViewContent; i++) {
                    NavLogUtils.logDebug(TAG, "initTabsView --> before init childView at " + i + " is " + tabContainer.getChildAt(i));
                }
            }
            // Recreate the tab view unless it is already attached to this container
            if (tabView == null || tabView.getParent() == null || !tabView.getParent().equals(tabContainer)) {
                tabView = new RouteResultTabView(viewContext.getActivity());
                tabView.inflateViews();
                // A View can have only one parent, so any existing parent is emptied before the
                // view is added to the container.
                if (tabView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tabView.getParent()).removeAllViews();
                }
                // Clears the container so the new tab view is its only child, filling the width
                // and wrapping its height.
                tabContainer.removeAllViews();
                tabContainer.addView(tabView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (NavLogUtils.debugEnabled) {
                int childViewContent = tabContainer.getChildCount();
                for (int i = 0; i < childViewContent; i++) {
                    NavLogUtils.logDebug(TAG, "initTabsView --> after init childView at " + i + " is " + tabContainer.getChildAt(i));
                }
            }

            // Listeners are set on every call, whether or not the view was recreated, so a reused
            // preloaded view also gets them.
            if (tabView != null) {
                tabView.setBarBtnClickListener(new BNRRBottomBar.BottomBarClickListener() {
                    @Override
                    public void onBtnClick(BNRRBottomBar.ButtonType clickType) {
                        switch (clickType) {
                            case TO_PRO_NAV:
                                toProNav();
                                break;
                            case TO_LIGHT_NAV:
                                toLightNav();
                                // Records that the light navigation bubble has been shown, even
                                // when the click is dropped as rapid.
                                BNSettingManager.setIsShowedLightNaviBubble(true);
                                break;
                            case ADD_TO_ASSISTANT:
                                addToTravelAssistant();
                                break;
                            case DEPART_RIGHT_NOW:
                            // Both depart-now buttons take the same path, which hides the future
                            // trip UI.
                            case REAL_DEPART_TIME:
                                departNow();
                                break;
                            default:
                                break;
                        }
                    }
                });
                tabView.setTabClickListener(new BNRRMultiTabsBar.OnTabClickListener() {
                    @Override
                    public void onTabClick(View v, int index) {
                        if (NavLogUtils.debugEnabled) {
                            ToastUtil.showToast(viewContext.getActivity(), "cur index is:" + index);
                        }
                        // The tapped index is wrapped in an ApiParam and sent to the page as a
                        // binder request rather than applied directly.
                        ApiParam param = new ApiParam(index);
                        ModuleViewBinder binder = new ModuleViewBinder(3, param);
                        if (viewContext != null) {
                            // Tapping the already selected tab scrolls the panel back to the top
                            if (viewContext.getSelectedRouteIndex() == index && viewContext.getPageType() != PageType.FUTURE_TRAVEL) {
                                ModuleViewBinder scrollTopBinder = new ModuleViewBinder(5, new ApiParam(PageScrollStatus.TOP, true));
                                viewContext.addApi(scrollTopBinder);
                            }
                            viewContext.addApi(binder);
                            // After the index request a further fixed request is queued and the
                            // overview is refreshed, so the map follows the new selection.
                            viewContext.addApi(new ModuleViewBinder(196614));
                            viewContext.refreshOverview();
                        } else {
                            // With no page context the selection goes straight to the route
                            // planner.
                            BNRoutePlaner.getInstance().setSelectRouteIndex(index);
                        }
                        TimeStamper.getInstance().tabSwitchCount += 1;
                        // Reports the selected index after the switch, or 0 when there is no page
                        // context.
                        StatisticsManager.getInstance().onEvent("2.4", String.valueOf(viewContext != null ? viewContext.getSelectedRouteIndex() : 0), "1", null);
                    }
                });
            }
        }
    }


    private void toLightNav() {
        // Rapid clicks are only logged. Otherwise the route animation on the page is turned off.
        if (clickGuard.isRapidClick()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "toLight --> quick click start light nav btn, return!!!");
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "toLight --> click start light nav btn!!!");
            }
            viewContext.setRouteAnimation(false);
        }
    }

    private void departNow() {
        StatisticsManager.getInstance().onEvent("3.u.d.1", null, null, null);
        viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.HIDE_FUTURE_TRIP));
    }

    /**
     * Returns true only when a previous add succeeded and both dates have the same nonzero
     * millisecond time. For example, adding 90,000 ms twice after a success is a repeat, while two
     * null dates (both 0) are not.
     */
    private boolean isRepeatAdd(Date date) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "isRepeatAdd,mEverSuccessAddToAssistant:" + everSuccessAddToAssistant);
            NavLogUtils.logDebug(TAG, "isRepeatAdd,mEverSuccessAddToAssistant:" + (date == null ? 0 : date.getTime()));
            NavLogUtils.logDebug(TAG, "isRepeatAdd,mEverSuccessAddToAssistant:" + (lastAddedDate == null ? 0 : lastAddedDate.getTime()));
        }

        if (everSuccessAddToAssistant) {
            long newTime = date == null ? 0 : date.getTime();
            long oldTime = lastAddedDate == null ? 0 : lastAddedDate.getTime();
            return newTime == oldTime && newTime != 0;
        } else {
            return false;
        }
    }

    public void addToTravelAssistant() {
        // Uses the shared ClickDebounce helper, separate from this class's own clickGuard.
        if (ClickDebounce.isRapidClick()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "addToTravelAssistant() ,fastDoubleClick");
            }
            return;
        }

        // The trip string comes from settings, with an empty default when none is stored;
        // parseDate turns it into the departure date.
        String futureTrip = BNSettingManager.getFutureTripInfo("");
        Date date = BNRRDateTimePickerView.parseDate(futureTrip);

        // Fails when parsing gives null or the stored string is empty, and shows the failure toast
        // without sending any request.
        if (date == null || TextUtils.isEmpty(futureTrip)) {
            ToastUtil.showToastRes(viewContext.getActivity(), R.string.nsdk_route_result_add_to_assistant_fail);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "addToTravelAssistant, date null or str empty");
            }
        } else if (isRepeatAdd(date)) {
            ToastUtil.showToastRes(viewContext.getActivity(), R.string.nsdk_route_result_add_to_assistant_ever_done);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "addToTravelAssistant, repeat Added");
            }
        } else {
            // Recorded before the request is sent, so a failed sync still updates the date that
            // isRepeatAdd compares against on the next attempt.
            lastAddedDate = date;
            StatisticsManager.getInstance().onEvent("3.u.d.3", null, null, null);
            if (futureTripManager == null) {
                futureTripManager = new TripSyncHelper();
            }
            TripInfo tripInfo = new TripInfo();
            RoutePlanNode startNode = viewContext.getStartNode();
            RoutePlanNode endNode = viewContext.getEndNode();

            // Start and end coordinates are converted from E6 longitude and latitude into a Bundle
            // read through the MCx and MCy keys. They are used only for nodes without a uid.
            Bundle bundleStart = CoordUtils.getMcFromLatLngE6(startNode.getLongitudeE6(), startNode.getLatitudeE6());
            Bundle bundleEnd = CoordUtils.getMcFromLatLngE6(endNode.getLongitudeE6(), endNode.getLatitudeE6());
            tripInfo
                    .setAction("add")
                    .setTripType(0)
                    .setNeedRemind(true)
                    .setVehicleType(1)
                    .setTripId(TripInfo.newTripId())
                    .setDistrictId(startNode.getDistrictID())
                    .setBduss(BdussHelper.getBduss())
                    .setDepartTime(date.getTime() / 1000);
            // Use the POI uid when present, otherwise the Mercator coordinates
            if (TextUtils.isEmpty(startNode.getUID())) {
                tripInfo.setStartType("loc");
                tripInfo.setStartPoint(bundleStart.getInt("MCx") + "," + bundleStart.getInt("MCy"));
            } else {
                tripInfo.setStartType("poi");
                tripInfo.setStartUid(startNode.getUID());
            }
            tripInfo.setStartName(startNode.getName());

            if (TextUtils.isEmpty(endNode.getUID())) {
                tripInfo.setEndType("loc");
                tripInfo.setEndPoint(bundleEnd.getInt("MCx") + "," + bundleEnd.getInt("MCy"));
            } else {
                tripInfo.setEndType("poi");
                tripInfo.setEndUid(endNode.getUID());
            }
            tripInfo.setEndName(endNode.getName());
            tripInfo.setEntry("route_result");
            // Registers this controller before posting, so onResult sets everSuccessAddToAssistant
            // from this request's response.
            futureTripManager.setResultListener(this);
            futureTripManager.postSyncRequest(tripInfo);
        }
    }

    private void toProNav() {
        if (clickGuard.isRapidClick()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "toProGuide --> quick click start pro nav btn, return!!!");
            }
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "toProGuide --> click start pro nav btn!!!");
            }
            // Without a page context the click is ignored after the rapid-click check.
            if (viewContext != null) {
                // The reported route number is one-based: selected index 0 is sent as "1".
                StatisticsManager.getInstance().onEvent("2.2", "" + BNRoutePlaner.getInstance().getEntry(), "1", "" + (viewContext.getSelectedRouteIndex() + 1));
                boolean likeLight = false;
                // likeLight becomes true only when the route is not loaded and the phone-state
                // declaration setting returns false; in every other case it stays false.
                if (!RouteResultPageController.getInstance().isRouteLoaded()) {
                    boolean test = BNSettingManager.isPhoneStateDeclareShow();
                    if (!test) {
                        likeLight = true;
                    }
                }
                viewContext.showRouteEntry(4, likeLight);
            }
        }
    }

    public void selectRoute(int index) {
        // Ignored when no tab view exists.
        if (tabView != null) {
            tabView.setCurrentIndex(index);
        }
    }

    private void updateTabs(PageType pageType, PageState pageState) {
        NavLogUtils.logDebug(TAG, "update --> pageType = " + pageType + ", pageState = " + pageState);
        // Prefers the current route result and falls back to the calculated one. The model may
        // still be null and is passed on as is.
        RouteTabModel routeTabModel = viewContext.getCurrentRouteResult();
        if (routeTabModel == null) {
            routeTabModel = viewContext.getCalcRouteResult();
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "update --> mTabView = " + tabView + ", routeTabModel = " + routeTabModel);
        }
        if (tabView != null) {
            // The view reports whether the update worked. Only the log message depends on this
            // result.
            boolean result = tabView.updateTabs(pageType, pageState, routeTabModel, viewContext.getSelectedRouteIndex());
            if (result) {
                if (NavLogUtils.debugEnabled) {
                    RouteResultUtils.logRoute(TAG, "update", "route tab update success!!!");
                }
            } else {
                if (NavLogUtils.debugEnabled) {
                    RouteResultUtils.logRoute(TAG, "update", "route tab update failed!!!");
                }
            }
        }

        // The planner is notified after every update attempt, including when there is no tab view
        // or the update failed.
        BNRoutePlaner.getInstance().onRouteTabUpdated();
    }

    private boolean isRouteSupported(int errorCode) {
        // Returns false only for status 9000; every other code counts as supported.
        if (errorCode != 9000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in a fixed order: status 9000 first, then the location service switch, location
     * validity and network. So a network message appears only when location is fine, and the last
     * message is the fallback when all checks pass.
     */
    private String getErrorMessage(int status) {
        if (status == 9000) {
            return "该地区暂不支持驾车路线";
        } else if (!SystemLocationManager.getInstance().isLocationServiceEnabled()) {
            return "定位服务未开启，开启后";
        } else if (!NaviLocationManager.getInstance().isLocationValid()) {
            return "定位失败，请到空旷场地后";
        } else if (!NetworkUtils.isNetworkAvailable(viewContext.getContext())) {
            return "网络不畅，请稍后";
        }
        return "路线规划失败，";
    }

    @Override
    public void onResult(boolean success, TaResponse.TaResult result) {
        // Counts as success only when the call succeeded, a result exists and its error is 0. Any
        // failure clears the flag, so the next add with the same date is allowed.
        if (success && result != null && result.getError() == 0) {
            ToastUtil.showToastRes(viewContext.getActivity(), R.string.nsdk_route_result_add_to_assistant_success);
            everSuccessAddToAssistant = true;
        } else {
            ToastUtil.showToastRes(viewContext.getActivity(), R.string.nsdk_route_result_add_to_assistant_fail);
            everSuccessAddToAssistant = false;
        }
    }

    public View getToLightView() {
        // Returns null when no tab view exists or it has no view with that id.
        return tabView != null ? tabView.findViewById(R.id.to_light) : null;
    }

    // Shrinks the side margins of the tab container as the panel slides, moving the difference into padding
    public void setSlideProgress(float p) {
        // Used directly as a pixel value for the margin and the added padding.
        final int ERROR_BIAS_DP = 50;
        if (tabContainer != null) {
            LinearLayout.LayoutParams mLP = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
            int maxMarginPx = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_6dp);
            int leftPadding = maxMarginPx;
            int margin0 = maxMarginPx;
            // Progress at or below 0 keeps the full margin and no padding.
            if (p <= 0) {
                margin0 = maxMarginPx;
                leftPadding = 0;
            } else if (p < 100) {
                // Because p/100 is scaled back by 100 in normalizeProgress, the factor is 1 -
                // min(p, 1), so the margin shrinks fully between p = 0 and p = 1. Example:
                // maxMarginPx = 18 and p = 0.5 give a factor of 0.5, so the margin is 9 and the
                // padding 9.
                float fixP = 1 - normalizeProgress(p / 100f);
                margin0 = (int) (maxMarginPx * fixP);
                leftPadding = maxMarginPx - margin0;
                // Once the margin truncates to 0 (for example p = 1), it jumps to -50 and the
                // padding grows by the same 50 to keep the content inset.
                if (margin0 <= 0) {
                    margin0 = -ERROR_BIAS_DP;
                    leftPadding = maxMarginPx + ERROR_BIAS_DP;
                }
            } else {
                // From 100 upward the same negative margin and enlarged padding apply as soon as
                // the margin reaches 0.
                margin0 = -ERROR_BIAS_DP;
                leftPadding = maxMarginPx + ERROR_BIAS_DP;
            }
            mLP.leftMargin = margin0;
            mLP.rightMargin = margin0;
            // Only the left and right padding change; top and bottom are kept.
            tabContainer.setPadding(leftPadding, tabContainer.getPaddingTop(), leftPadding, tabContainer.getPaddingBottom());
            tabContainer.setLayoutParams(mLP);
        }
    }

    // Scales the input by 100 and caps the result at 1
    public float normalizeProgress(float p) {
        // Example: 0.004 becomes 0.4, and 0.02 becomes 2, which is capped at 1.
        if (p * 100f >= 1) {
            return 1;
        }
        return p * 100f;
    }

    public boolean isTabShown() {
        // False when no tab view exists; otherwise reports the bottom bar's visibility.
        return tabView != null ? tabView.isBottomBarVisible() : false;
    }

    @Override
    public void onExit() {
        super.onExit();
        // Clears both repeat-add fields and resets the sync helper if one was created, so a later
        // visit starts without a previous add.
        lastAddedDate = null;
        everSuccessAddToAssistant = false;
        if (futureTripManager != null) {
            futureTripManager.reset();
        }
    }
}
