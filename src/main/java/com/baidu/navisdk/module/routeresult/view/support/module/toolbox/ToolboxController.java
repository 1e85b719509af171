/*
 * Drives the route-result toolbox. Each entry loads a fresh ToolboxModel and fills a
 * ToolboxSnapshot for the packed-up container, and each exit builds a PackedUpToolboxPanel from
 * that snapshot, so entry must come before exit. The expanded ToolboxView is built lazily on the
 * first showExpandedToolbox call. It shares the same model and click listener as the packed-up
 * panel, so clicks in either panel reach one dispatcher that switches on the clicked ItemInfo's
 * mark. Handlers that toggle traffic or the vehicle limit write the new status back into the
 * shared model and call notifyDataChanged, and the other marks hand off to page modules or other
 * pages.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.pagejump.PageNavigator;
import com.baidu.navisdk.module.routecar.YawBannerUtils;
import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.logic.request.LimitController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ApiTypeConstants.ModuleApiTypes;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.packedup.PackedUpToolboxPanel;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b.ToolboxParams;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b.ToolboxSnapshot;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a.ToolboxView;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.statistics.action.ActionLogger;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.Arrays;
import java.util.List;

/**
 * ***********************************************
 *
 * @Description:路由页工具箱逻辑控制器
 * <p>
 * *********************************************
 */
public class ToolboxController extends BaseSubModule {

    private static final String TAG = "BNRRToolboxController";
    /**
     * Params of the expansion module; its view also serves as the "more" button that
     * setMoreButtonVisible shows and hides.
     */
    private ViewModuleParams expandedSubModule;
    /**
     * A single instance, created once in initListeners, serves both the packed-up and the expanded
     * panel.
     */
    private BaseView.OnOutClickListener toolboxClickListener;
    private BaseView.OnShowListener showListener;
    private BaseView.OnHideListener hideListener;
    private BaseView.OnDismissListener dismissListener;
    private BaseModuleParams packedUpSubModule;
    /**
     * Filled on entry and handed to the packed-up panel on exit; it is only assigned when pack-up
     * module params exist.
     */
    private ToolboxSnapshot packedUpParams;
    private PackedUpToolboxPanel packedUpController;
    private ToolboxView expandedToolbox;
    /**
     * Created on the first plate-count request, then reused for later requests, and released in
     * onExit.
     */
    private LimitController carLimitLogic;
    /**
     * Model shared by both panels, replaced with a newly loaded one on every entry.
     */
    private ToolboxModel toolboxData;
    private View.OnClickListener moreClickListener;

    public ToolboxController(RouteResultPage viewContext) {
        super(viewContext);
    }

    @Override
    public void enterSubModuleWith(SubModule subModule, Object extra) {
        super.enterSubModuleWith(subModule, extra);
        // A new model is loaded on each entry, so item statuses and labels set during an earlier
        // entry are not carried over.
        toolboxData = new ToolboxModel();
        toolboxData.load();
        // An expanded view built for an earlier model is dropped so it is rebuilt on the new one.
        if (expandedToolbox != null) {
            expandedToolbox.hide(false);
            setMoreButtonVisible(false);
            expandedToolbox = null;
        }
        // Without pack-up params the listeners and snapshot are not prepared here, and
        // packedUpParams keeps whatever it held before.
        packedUpSubModule = getModuleParams(SubModule.SUB_TOOLBOX_PACK_UP);
        if (packedUpSubModule != null) {
            initListeners();
            packedUpParams = new ToolboxSnapshot();
            packedUpParams.setContainerView(packedUpSubModule.containerView);
            packedUpParams.model = toolboxData;
            packedUpParams.setOutClickListener(toolboxClickListener);
        }
    }

    /**
     * Each listener is created only on the first call. Later calls from entry and from
     * showExpandedToolbox keep the same instances, so panels that already hold them stay wired.
     */
    private void initListeners() {
        if (toolboxClickListener == null) {
            toolboxClickListener = new BaseView.OnOutClickListener() {
                @Override
                public void onOutClick(BaseView view, int type, final Object... extra) {
                    // The expanded panel is hidden before any dispatch, even for clicks that carry
                    // no arguments.
                    if (expandedToolbox != null) {
                        expandedToolbox.hide(false);
                    }
                    if (NavLogUtils.debugEnabled) {
                        NavLogUtils.logDebug(TAG, "mToolboxClickListener --> onClick, args = " + Arrays.toString(extra));
                    }
                    // The first argument is either the string "more", which opens the expanded
                    // panel, or an ItemInfo whose mark picks the action. Other types and unknown
                    // marks do nothing beyond the hide above.
                    if (extra == null || extra.length <= 0) {
                        return;
                    }
                    if (extra[0] instanceof String) {
                        String str = (String) extra[0];
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "mToolboxClickListener --> onClick, str = " + str);
                        }
                        if (TextUtils.equals(str, "more")) {
                            showExpandedToolbox();
                        }
                    } else if (extra[0] instanceof ItemInfo) {
                        // The expanded panel was just hidden, so the more button is removed with
                        // it.
                        setMoreButtonVisible(false);
                        ItemInfo itemInfo = (ItemInfo) extra[0];
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "mToolboxClickListener --> onClick, itemInfo = " + itemInfo);
                        }
                        if ("report_error".equals(itemInfo.getMark())) {
                            viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.SHOW_UGC_REPORT), new Api[0]);
                        } else if ("road_condition".equals(itemInfo.getMark())) {
                            toggleTraffic(itemInfo);
                        } else if ("yellow_message".equals(itemInfo.getMark())) {
                            StatisticsManager.getInstance().onEvent("2.h.4");
                            // The label is cleared and the model notified so both panels redraw
                            // the item without it before the yellow banner module is added.
                            itemInfo.setLabel("");
                            toolboxData.notifyDataChanged();
                            viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.SHOW_YELLOW_BANNER), new Api[0]);
                        } else if ("vehicle_limit".equals(itemInfo.getMark())) {
                            onLimitClick(itemInfo);
                        } else if ("setting".equals(itemInfo.getMark())) {
                            openMapSettings();
                        } else if ("nearby_search".equals(itemInfo.getMark())) {
                            onNearbySearchClick(itemInfo);
                        } else if ("charging_station".equals(itemInfo.getMark())) {
                            onChargingStationClick(itemInfo);
                        }
                    }
                }
            };
        }

        // Showing the expanded panel reveals the more button, whose own click listener hides both
        // the panel and the button again.
        if (showListener == null) {
            showListener = new BaseView.OnShowListener() {
                @Override
                public void onShow(BaseView view) {
                    setMoreButtonVisible(true);
                }
            };
        }

        if (hideListener == null) {
            hideListener = new BaseView.OnHideListener() {
                @Override
                public void onHide(BaseView view) {

                }
            };
        }

        if (dismissListener == null) {
            dismissListener = new BaseView.OnDismissListener() {
                @Override
                public void onDismiss(BaseView view) {

                }
            };
        }

        if (moreClickListener == null) {
            moreClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideExpandedToolbox();
                    setMoreButtonVisible(false);
                }
            };
        }
    }

    /**
     * Does nothing until showExpandedToolbox has fetched the expansion params. The click listener
     * is detached whenever the button is hidden, so a gone button cannot collapse the panel.
     */
    private void setMoreButtonVisible(boolean visible) {
        if (expandedSubModule != null && expandedSubModule.view != null) {
            expandedSubModule.view.setVisibility(visible ? View.VISIBLE : View.GONE);
            expandedSubModule.view.setOnClickListener(visible ? moreClickListener : null);
        }
    }

    @Override
    public void exitSubModule(SubModule subModule) {
        super.exitSubModule(subModule);
        // A new panel is built on every exit from the snapshot prepared at entry, replacing any
        // earlier panel reference.
        packedUpController = new PackedUpToolboxPanel(viewContext.getActivity(), packedUpParams);
        packedUpController.create();
    }

    /**
     * The view is built once from the expansion module params and then reused. After
     * enterSubModuleWith drops it, the next call rebuilds it on the new model.
     */
    public void showExpandedToolbox() {
        if (expandedToolbox == null) {
            expandedSubModule = (ViewModuleParams) getModuleParams(SubModule.SUB_TOOLBOX_EXPANSION);
            initListeners();
            ToolboxParams params = new ToolboxParams();
            params.setContainerView(expandedSubModule.containerView);
            params.setRootView(expandedSubModule.rootView);
            params.rootView2 = expandedSubModule.view;
            params.model = toolboxData;
            params.setOutClickListener(toolboxClickListener);
            params.setShowListener(showListener);
            params.setHideListener(hideListener);
            params.setDismissListener(dismissListener);
            // The panel gets the same model and click listener as the packed-up snapshot, plus the
            // show, hide and dismiss listeners.
            expandedToolbox = new ToolboxView(viewContext.getActivity(), params);
        }
        expandedToolbox.show(true);
    }

    public void hideExpandedToolbox() {
        if (expandedToolbox != null) {
            expandedToolbox.hide(true);
            setMoreButtonVisible(false);
        }
    }

    /**
     * Passes -1 when the page state is TAB_SUCCESS, otherwise the route count minus one. For
     * example, three routes give 2, and a failed count lookup (-1) gives -2.
     */
    public void scrollToCurrentRoute() {
        if (this.toolboxData != null) {
            if (viewContext.getPageState() == PageState.TAB_SUCCESS) {
                this.toolboxData.updateData(-1);
            } else {
                this.toolboxData.updateData(getRouteCount() - 1);
            }
        }
    }

    /**
     * Reads the current map traffic setting into the road_condition item: status 2 when on, 1 when
     * off. It is skipped if the model has no such item. It does not call notifyDataChanged itself;
     * updateChargingStation(true) runs next.
     */
    public void refreshTrafficItem() {
        if (toolboxData != null) {
            boolean isOpen = NavMapManager.getInstance().isMapConfigTrafficOn();
            ItemInfo trafficItem = toolboxData.getItemInfo("road_condition");
            if (trafficItem != null) {
                trafficItem.setStatus(isOpen ? 2 : 1);
            }
            toolboxData.updateChargingStation(true);
        }
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState newPageState) {
        // Only PART_SUCCESS triggers the scroll; every other state falls through to break.
        switch (newPageState) {
            case PART_SUCCESS:
                scrollToCurrentRoute();
            default:
                break;
        }
    }

    /**
     * Has a side effect. If the expanded panel is showing, it is hidden with the more button, and
     * true is returned; otherwise nothing changes and the result is false.
     */
    @Override
    public boolean isVisible() {
        boolean hide;
        if (expandedToolbox != null && expandedToolbox.isShown()) {
            expandedToolbox.hide(true);
            setMoreButtonVisible(false);
            hide = true;
        } else {
            hide = false;
        }
        return hide;
    }

    /**
     * Toggling is allowed only when route plan mode is 0; any other mode just shows the
     * not-supported toast.
     */
    private void toggleTraffic(ItemInfo itemInfo) {
        if (RouteResultUtils.getRoutePlanMode() != 0) {
            ToastUtil.showToast(viewContext.getContext(), DrawableUtils.getString(R.string.nsdk_string_global_not_support));
        } else {
            boolean isTrafficOn = NavMapManager.getInstance().isMapConfigTrafficOn();
            isTrafficOn = !isTrafficOn;
            // The new state is written both to MapViewConfig and to the live map view, so the
            // stored setting and the displayed map agree.
            MapViewConfig.getInstance().setTraffic(isTrafficOn);
            MapViewFactory.getInstance().getMapView().setTraffic(isTrafficOn);
            if (isTrafficOn) {
                // Event "2.8" carries "1" when traffic is turned on and "2" when it is turned off,
                // matching the toast shown.
                StatisticsManager.getInstance().onEvent("2.8", "1", null, null);
                ToastUtil.showToast(viewContext.getContext(), "当前路况已开启");
            } else {
                StatisticsManager.getInstance().onEvent("2.8", "2", null, null);
                ToastUtil.showToast(viewContext.getContext(), "路况已关闭");
            }
            // Uses the same status mapping as refreshTrafficItem (2 on, 1 off), followed by a
            // model notify so the panels redraw.
            itemInfo.setStatus(isTrafficOn ? 2 : 1);
            if (toolboxData != null) {
                toolboxData.notifyDataChanged();
            }
        }
    }

    /**
     * A status of 0 means not supported. Otherwise the plate count picks the path: negative with a
     * login ticket queries the server, below 1 opens plate setting, exactly 1 toggles the limit,
     * and anything higher opens plate change.
     */
    private void onLimitClick(final ItemInfo itemInfo) {
        if (BNRoutePlaner.getInstance().isUnusable()) {
            ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_vehicle_limit_unusable_toast);
        } else if (itemInfo.getStatus() == 0) {
            ToastUtil.showToast(viewContext.getContext(), DrawableUtils.getString(R.string.nsdk_string_global_not_support));
        } else {
            int plateCount = viewContext.getCarPlateCount();
            String bduss = BdussHelper.getBduss();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onLimitBtnClick,plateCount:" + plateCount);
                NavLogUtils.logDebug(TAG, "onLimitBtnClick,bduss empty:" + TextUtils.isEmpty(bduss));
            }
            // When there is no login ticket but a locally stored plate, the count is forced to 1
            // so the limit toggles directly. For example, a count of -1, an empty bduss and a
            // saved plate end in toggleCarLimit.
            if (TextUtils.isEmpty(bduss) && !TextUtils.isEmpty(CarPlateHelper.getCarPlate())) {
                plateCount = 1;
            }
            if (plateCount < 0 && !TextUtils.isEmpty(bduss)) {
                if (carLimitLogic == null) {
                    carLimitLogic = new LimitController();
                }
                // A fresh listener is set before each request, replacing the one from any earlier
                // click.
                carLimitLogic.setListener(new LimitController.CarPlateListener() {
                    @Override
                    public void onCarPlateResult(boolean success, List<LimitController.CarPlate> carPlate) {
                        if (NavLogUtils.debugEnabled) {
                            NavLogUtils.logDebug(TAG, "onLimitBtnClick,success:" + success + ",size:" + (carPlate == null ? -1 : carPlate.size()));
                        }
                        if (viewContext != null) {
                            if (success && carPlate != null) {
                                viewContext.setCarPlateCount(carPlate.size());
                                // On success the count is stored and onLimitClick runs again,
                                // reading the count from viewContext again. For example, two
                                // returned plates should route to the plate change page.
                                onLimitClick(itemInfo);
                            } else {
                                viewContext.setCarPlateCount(-1);
                                // On failure the stored count becomes -1. The limit still toggles
                                // if a device id exists; otherwise the plate setting page opens.
                                if (!TextUtils.isEmpty(LimitController.getDeviceId())) {
                                    toggleCarLimit(itemInfo);
                                } else {
                                    if (NavLogUtils.debugEnabled) {
                                        NavLogUtils.logDebug(TAG, "onLimitBtnClick --> all fail,go to car plate setting page!!!");
                                    }
                                    viewContext.setExitKeepMapMode(true);
                                    viewContext.setCurrentPlateNum(CarPlateHelper.getCarPlate());
                                    viewContext.setGoToCarPlateSettingPage(true);
                                    StatisticsManager.getInstance().onEvent("2.n.5");
                                    CarPlateHelper.launchPlateSetting(viewContext.getActivity());
                                }
                            }
                        }
                    }
                }).requestCarPlateCount();
            } else if (plateCount < 1) {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "onLimitBtnClick --> go to car plate setting page!!!");
                }
                viewContext.setExitKeepMapMode(true);
                viewContext.setCurrentPlateNum(CarPlateHelper.getCarPlate());
                viewContext.setGoToCarPlateSettingPage(true);
                StatisticsManager.getInstance().onEvent("2.n.5");
                CarPlateHelper.launchPlateSetting(viewContext.getActivity());
            } else if (plateCount == 1) {
                toggleCarLimit(itemInfo);
            } else {
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "onLimitBtnClick --> go to car plate change page!!!");
                }
                viewContext.setExitKeepMapMode(true);
                viewContext.setCurrentPlateNum(CarPlateHelper.getCarPlate());
                viewContext.setGoToCarPlateSettingPage(true);
                StatisticsManager.getInstance().onEvent("2.n.3");
                CarPlateHelper.launchPlateChange(viewContext.getActivity());
            }
            // This notify runs right after dispatch, before any asynchronous plate result arrives;
            // the re-entered call notifies again later.
            if (toolboxData != null) {
                toolboxData.notifyDataChanged();
            }
        }
    }

    /**
     * Flips the global limit flag, mirrors it into prefer value 32, and sets the item status to 1
     * when off or 2 when on. It then requests the route again with entry 24, whichever direction
     * was taken.
     */
    private void toggleCarLimit(ItemInfo itemInfo) {
        if (LimitController.isLimitEnabled()) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onLimitBtnClick --> close car limit!!!");
            }
            StatisticsManager.getInstance().onEvent("2.n.6");
            LimitController.setLimitEnabled(false);
            YawBannerUtils.updatePreferValue(32, false);
            itemInfo.setStatus(1);
            ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_limit_disable);
        } else {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onLimitBtnClick --> open car limit!!!");
            }
            LimitController.setLimitEnabled(true);
            YawBannerUtils.updatePreferValue(32, true);
            itemInfo.setStatus(2);
            ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_limit_enable);
        }
        viewContext.requestRouteByEntry(24);
    }

    /**
     * Executes binder 131074 and returns its first result when that is an Integer. A null result,
     * an empty result or a non-integer gives -1.
     */
    public int getRouteCount() {
        final ApiResult apiResult = viewContext.executeApi(new ModuleViewBinder(131074));
        if ((apiResult != null) && (apiResult.results != null) && (apiResult.results.length > 0) && (apiResult.results[0] instanceof Integer)) {
            return ((int) apiResult.results[0]);
        }
        return -1;
    }

    private void openMapSettings() {
        viewContext.setGoToCarPlateSettingPage(true);
        viewContext.setExitKeepMapMode(true);
        RoutePlanModel planModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        // The net mode falls back to "online" when no RoutePlanModel is registered.
        ActionLogger.getInstance().logAction(null, null, "settings", planModel != null ? planModel.getNetMode() : "online", "map_set");
        PageNavigator.getInstance().jumpTo(10, null, viewContext.getActivity());
    }

    /**
     * Checks are made in order: planner unusable, then status 0, and only then the event and the
     * nearby-search module.
     */
    private void onNearbySearchClick(final ItemInfo itemInfo) {
        if (BNRoutePlaner.getInstance().isUnusable()) {
            ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_nearby_search_unusable_toast);
        } else if (itemInfo.getStatus() == 0) {
            ToastUtil.showToast(viewContext.getContext(), DrawableUtils.getString(R.string.nsdk_string_global_not_support));
        } else {
            StatisticsManager.getInstance().onEvent("2.a.9");
            viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.SHOW_NEARBY_SEARCH), new Api[0]);
        }
    }

    private void onChargingStationClick(ItemInfo itemInfo) {
        if (BNRoutePlaner.getInstance().isUnusable()) {
            // Reuses the nearby-search unusable toast, then follows the same status 0 check before
            // requesting the nearby search.
            ToastUtil.showToastRes(viewContext.getContext(), R.string.nsdk_route_result_nearby_search_unusable_toast);
        } else if (itemInfo.getStatus() == 0) {
            ToastUtil.showToast(viewContext.getContext(), DrawableUtils.getString(R.string.nsdk_string_global_not_support));
        } else {
            StatisticsManager.getInstance().onEvent("2.a.5.2");
            viewContext.addApi(new ModuleViewBinder(ModuleApiTypes.REQUEST_NEARBY_SEARCH), new Api[0]);
        }
    }

    /**
     * True only when both the model and the packed-up panel exist, the model reports the vehicle
     * limit at the top, and the packed-up panel is not shown.
     */
    public boolean isExpandedVisible() {
        return toolboxData != null && packedUpController != null
                && toolboxData.isVehicleLimitAtTop() && !packedUpController.isShown();
    }

    public void setOnlyShowMoreBtn(boolean onlyShowMoreBtn) {
        if (packedUpController != null) {
            packedUpController.setOnlyShowMoreBtn(onlyShowMoreBtn);
        }
    }

    public int getPackedUpStatus() {
        // Returns 2 until exitSubModule has created the packed-up panel; after that the panel's
        // sendShowMessage result is returned.
        return packedUpController != null ? packedUpController.sendShowMessage() : 2;
    }

    @Override
    public void onExit() {
        super.onExit();
        // The limit controller is released only if a plate-count request ever created it.
        if (carLimitLogic != null) {
            carLimitLogic.release();
        }
    }
}
