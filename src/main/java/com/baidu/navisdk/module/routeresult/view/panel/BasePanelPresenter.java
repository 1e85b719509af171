/*
 * Runs a route-result panel's staged start-up and sends each stage to the controllers of its
 * sub-modules. The panel type comes from the runtime subclass, and the type's sub-modules are
 * sorted by init time. refresh must run first, because it shows the root view and builds the three
 * init-time groups. After that, onShow runs the head stage, and in route mode also the bottom
 * stage; onPanelDisplay runs the bottom stage and onDelayShow runs the center stage. A
 * PanelStateTracker, fetched from the page for this panel type, marks each stage's start and end,
 * and a stage whose done flag is set is skipped.
 */
package com.baidu.navisdk.module.routeresult.view.panel;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.framework.api.ApiExecutor;
import com.baidu.navisdk.module.routeresult.framework.message.MessageHandler;
import com.baidu.navisdk.module.routeresult.view.panel.common.StubPanel;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresult.view.panel.center.RoutePanelController;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelContract;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PanelListener;
import com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage;
import com.baidu.navisdk.module.routeresult.view.support.state.InitState;
import com.baidu.navisdk.module.routeresult.view.support.state.PanelStateTracker;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 面板presenter基类<br/>
 * <ul>BasePanelPresenter功能：
 * <p/>
 * <li>获取面板类型</li>
 * <li>获取subModules，并分发给moduleController</li>
 * <li>管理不同时机的模块初始化</li>
 * </ul>
 */
public abstract class BasePanelPresenter implements PanelListener, PanelContract.ContractCallback {

    /**
     * Taken from the runtime subclass, so log lines name the concrete panel and not this base
     * class.
     */
    protected final String logTag = this.getClass().getSimpleName();

    // 当前面板对应的类型
    protected PanelType panelType = PanelType.INVALID;
    // 模块对应的控制器集合
    protected ConcurrentHashMap<RouteModule, SubModuleListener> moduleMap;
    // 上下文
    protected RouteResultPage viewContext;
    // 状态记录器
    private PanelStateTracker panelLoadState;
    // 显示回调视图
    private PanelContract.ContractView rootView;

    private HashSet<SubModule> beforeLoadingModules;
    private HashSet<SubModule> afterShowModules;
    private HashSet<SubModule> afterTabShowModules;

    /**
     * Wiring happens only when the view supplies a page; otherwise viewContext and panelLoadState
     * stay null.
     */
    public BasePanelPresenter(PanelContract.ContractView rootView,
                              ConcurrentHashMap<RouteModule, SubModuleListener> moduleMap) {
        this.rootView = rootView;
        this.moduleMap = moduleMap;
        if (this.rootView != null) {
            viewContext = this.rootView.getRouteView();
            if (viewContext != null) {

                this.rootView.setPresenter(this);

                // Must run before getPanelTracker, because the tracker is chosen by panelType,
                // which is INVALID until this call.
                initPanelType();

                panelLoadState = viewContext.getPanelTracker(panelType);
            }
        }
    }

    /**
     * Shows the root view, rebuilds the init-time groups, then registers this panel's api executor
     * and message handler with the page under its concrete class. Calling it again replaces the
     * three sets with new ones.
     */
    @Override
    public void refresh() {
        if (this.rootView != null) {
            this.rootView.onShow();

            initSubModules();

            registerRouteData();

            registerRouteModel();
        }
    }

    /**
     * A sub-module whose init time matches none of the three lands in no set. An invalid type or
     * an empty list leaves all three sets empty. HashSet drops duplicates but has no fixed order,
     * so dispatch order within a stage need not follow the array.
     */
    private void initSubModules() {
        beforeLoadingModules = new HashSet<>();
        afterShowModules = new HashSet<>();
        afterTabShowModules = new HashSet<>();

        if (panelType.isValid() && panelType.getSubModules() != null && panelType.getSubModules().length != 0) {
            for (SubModule subModule : panelType.getSubModules()) {
                if (subModule.getInitTime() == SubModule.InitTime.BEFORE_LOADING) {
                    beforeLoadingModules.add(subModule);
                } else if (subModule.getInitTime() == SubModule.InitTime.AFTER_SHOW) {
                    afterShowModules.add(subModule);
                } else if (subModule.getInitTime() == SubModule.InitTime.AFTER_TAB_SHOW) {
                    afterTabShowModules.add(subModule);
                }
            }

        }
    }

    /**
     * In route mode the bottom stage runs right after the head stage instead of waiting for
     * onPanelDisplay. Once the head stage is done this method does nothing, even if the bottom
     * stage is still pending.
     */
    @Override
    public void onShow() {
        if (!panelLoadState.isHeadInitDone()) {
            initLoadingView();
            if (viewContext.isRouteMode() && !panelLoadState.isBottomInitDone()) {
                initNormalView();
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPanelDisplay() {
        if (!panelLoadState.isBottomInitDone()) {
            initNormalView();
        }
    }

    /**
     * No guard here; initDelayView checks the center flag itself.
     */
    @Override
    public void onDelayShow() {
        initDelayView();
    }

    /**
     * Head stage: builds views through the subclass, hides the root view, runs onBeforeLoading,
     * then gives each before-loading module null init params followed by initSubModule. The
     * elapsed time is measured on every call but logged only with debug logging on.
     */
    private void initLoadingView() {
        long startTime = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(logTag, "initLoadingView --> start init loading view!!!");
        }

        if (rootView != null
                && viewContext != null
                && !panelLoadState.isHeadInitDone()) {
            initViews();
            panelLoadState.setHeadInitState(InitState.START_INIT);
            rootView.onHide();

            onBeforeLoading();

            dispatchInitParams(beforeLoadingModules);
            dispatchBeforeLoading(beforeLoadingModules);

            panelLoadState.setHeadInitState(InitState.END_INIT);

            long endTime = System.currentTimeMillis();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "initLoadingView --> end init loading view!!! cost time is " + (endTime - startTime));
            }
        }
    }

    /**
     * Bottom stage: tells the view its scroll started, lets setupModuleParams prepare params, then
     * sends null init params and exitSubModule to each after-show module.
     */
    private void initNormalView() {
        long startTime = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(logTag, "initNormalView --> start init normal view!!!");
        }

        if (rootView != null
                && viewContext != null
                && !panelLoadState.isBottomInitDone()) {
            panelLoadState.setBottomInitState(InitState.START_INIT);

            rootView.onScrollStart();

            setupModuleParams();

            dispatchInitParams(afterShowModules);
            dispatchAfterShow(afterShowModules);

            panelLoadState.setBottomInitState(InitState.END_INIT);
            long endTime = System.currentTimeMillis();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "initNormalView --> end init normal view!!! cost time is " + (endTime - startTime));
            }
        }
    }

    /**
     * Center stage: tells the view its scroll ended, runs onAfterLoading, then sends null init
     * params and refreshSubModule to each after-tab-show module.
     */
    private void initDelayView() {
        long startTime = System.currentTimeMillis();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(logTag, "initDelayView --> start init delay view!!!");
        }

        if (rootView != null
                && viewContext != null
                && !panelLoadState.isCenterInitDone()) {
            panelLoadState.setCenterInitState(InitState.START_INIT);

            rootView.onScrollEnd();

            onAfterLoading();

            dispatchInitParams(afterTabShowModules);
            dispatchAfterTabShow(afterTabShowModules);

            panelLoadState.setCenterInitState(InitState.END_INIT);
            long endTime = System.currentTimeMillis();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(logTag, "initDelayView --> end init delay view!!! cost time is " + (endTime - startTime));
            }
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onScrollOffset(float offset) {
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onPanelExpand() {
    }

    @Override
    public void onPanelCollapse() {
    }

    @Override
    public void onPanelHalfShow() {
    }

    @Override
    public void onPanelFullShow() {
    }

    @Override
    public void onPanelStatusUpdate() {
    }

    @Override
    public void onScrollStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {

    }

    @Override
    public void onPanelHide() {

    }


    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {

    }

    /**
     * releaseViews runs after the references are cleared, so a subclass must not use rootView or
     * viewContext inside it. The three sub-module sets are kept.
     */
    @Override
    public void release() {
        moduleMap = null;
        rootView = null;
        viewContext = null;
        panelLoadState = null;
        releaseViews();
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public PanelContract.ContractView getPanelView() {
        return this.rootView;
    }

    /**
     * True when at least one sub-module's controller reports visible; null entries and modules
     * with no controller count as hidden. For example, modules A (visible) and B (hidden) give
     * true. The loop never stops early, so isVisible is called on every controller found.
     */
    @Override
    public boolean isTouchIntercepted() {
        boolean isIntercept = false;

        for (SubModule subModule : panelType.getSubModules()) {
            if (subModule == null) {
                continue;
            }

            SubModuleListener moduleController = getModuleController(subModule.getModule());
            if (moduleController != null) {
                // 只要有一个模块显示就拦截touch，不管其他模块是否显示
                isIntercept = isIntercept || moduleController.isVisible();
            }
        }

        return isIntercept;
    }

    /**
     * Forwarded in array order. If two sub-modules share a RouteModule, that controller receives
     * the result once per sub-module.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SubModule subModule : panelType.getSubModules()) {
            if (subModule == null) {
                continue;
            }

            SubModuleListener moduleController = getModuleController(subModule.getModule());
            if (moduleController != null) {
                moduleController.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSubPanelSelected(int routeIndex) {

    }

    /**
     * createRouteData is called twice, once to test for null and once to register, so the
     * registered executor comes from the second call.
     */
    private void registerRouteData() {
        if (createRouteData() != null) {
            viewContext.registerApi(getClass(), createRouteData());
        }
    }

    /**
     * Same two-call pattern as registerRouteData: the registered handler comes from the second
     * createRouteModel call.
     */
    private void registerRouteModel() {
        if (createRouteModel() != null) {
            viewContext.registerMessageHandler(getClass(), createRouteModel());
        }
    }

    /**
     * 获取模块控制器
     */
    protected SubModuleListener getModuleController(@NonNull RouteModule moduleKey) {
        // Null when the map is null, empty or lacks the key.
        return !isModuleMapEmpty() && moduleMap.containsKey(moduleKey) ? moduleMap.get(moduleKey) : null;
    }

    /**
     * 向子模块控制器下发对应的参数
     */
    protected void dispatchModuleParams(SubModule subModule, BaseModuleParams moduleParams) {
        // Unlike the init helpers, this sends real params through enterSubModule. It skips a null
        // RouteModule, which ConcurrentHashMap.containsKey would reject with a
        // NullPointerException.
        if (!isModuleMapEmpty() && subModule.getModule() != null && moduleMap.containsKey(subModule.getModule())) {
            SubModuleListener moduleController = moduleMap.get(subModule.getModule());
            if (moduleController != null) {
                moduleController.enterSubModule(subModule, moduleParams);
            }
        }
    }

    /**
     * 向集合中每个子模块的控制器下发初始参数
     */
    private void dispatchInitParams(HashSet<SubModule> subModuleSet) {
        // Always passes null as params, so controllers get no data at this point. A null set,
        // which occurs when refresh has not run, returns at once. The loop stops as soon as the
        // map is null or empty.
        if (subModuleSet == null || subModuleSet.isEmpty()) {
            return;
        }

        for (SubModule subModule : subModuleSet) {
            if (!isModuleMapEmpty()) {
                dispatchInitData(subModule, null);
            } else {
                break;
            }
        }
    }

    /**
     * 向子模块控制器下发初始参数
     */
    private void dispatchInitData(SubModule subModule, Object moduleParams) {
        if (!isModuleMapEmpty() && moduleMap.containsKey(subModule.getModule())) {
            SubModuleListener moduleController = moduleMap.get(subModule.getModule());
            if (moduleController != null) {
                moduleController.enterSubModuleWith(subModule, moduleParams);
            }
        }
    }

    /**
     * Calls initSubModule on each module's controller; controllers missing from the map are
     * skipped.
     */
    private void dispatchBeforeLoading(HashSet<SubModule> subModuleSet) {
        if (subModuleSet == null || subModuleSet.isEmpty()) {
            return;
        }

        for (SubModule subModule : subModuleSet) {

            if (!isModuleMapEmpty()) {
                if (moduleMap.containsKey(subModule.getModule())) {
                    SubModuleListener moduleController = moduleMap.get(subModule.getModule());
                    if (moduleController != null) {
                        moduleController.initSubModule(subModule);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Calls exitSubModule on each after-show module's controller.
     */
    private void dispatchAfterShow(HashSet<SubModule> subModuleSet) {
        if (subModuleSet == null || subModuleSet.isEmpty()) {
            return;
        }

        for (SubModule subModule : subModuleSet) {

            if (!isModuleMapEmpty()) {
                if (moduleMap.containsKey(subModule.getModule())) {
                    SubModuleListener moduleController = moduleMap.get(subModule.getModule());
                    if (moduleController != null) {
                        moduleController.exitSubModule(subModule);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Calls refreshSubModule on each after-tab-show module's controller.
     */
    private void dispatchAfterTabShow(HashSet<SubModule> subModuleSet) {
        if (subModuleSet == null || subModuleSet.isEmpty()) {
            return;
        }

        for (SubModule subModule : subModuleSet) {

            if (!isModuleMapEmpty()) {
                if (moduleMap.containsKey(subModule.getModule())) {
                    SubModuleListener moduleController = moduleMap.get(subModule.getModule());
                    if (moduleController != null) {
                        moduleController.refreshSubModule(subModule);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Only the listed sub-modules hear the change, in the order passed. The base
     * onPageStateChanged does nothing, so subclasses call this to forward a state. With no
     * arguments nothing is sent.
     */
    protected void dispatchPageState(PageType pageType, PageState pageState, SubModule... subModules) {
        if (subModules == null || subModules.length == 0) {
            return;
        }

        for (SubModule subModule : subModules) {
            if (!isModuleMapEmpty()) {
                if (moduleMap.containsKey(subModule.getModule())) {
                    SubModuleListener moduleController = moduleMap.get(subModule.getModule());
                    if (moduleController != null) {
                        moduleController.onPageStateChanged(pageType, pageState);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * 初始化面板类型
     */
    private void initPanelType() {
        // Checked in this order against the runtime class. A class matching none gets INVALID,
        // which leaves every init-time set empty.
        if (this instanceof StubPanel) {
            panelType = PanelType.HEAD_PANEL;
        } else if (this instanceof RoutePanelController) {
            panelType = PanelType.CENTER_PANEL;
        } else if (this instanceof BottomPanel) {
            panelType = PanelType.BOTTOM_PANEL;
        } else if (this instanceof RoutePanelPage) {
            panelType = PanelType.SCREEN_PANEL;
        } else {
            panelType = PanelType.INVALID;
        }
    }

    private boolean isModuleMapEmpty() {
        return moduleMap == null || moduleMap.isEmpty();
    }

    /**
     * 创建面板对应的apiExecutor，可为null
     */
    protected abstract ApiExecutor createRouteData();

    /**
     * 创建面板对应的handler，可为null
     */
    protected abstract MessageHandler createRouteModel();

    /**
     * 初始化面板视图
     */
    protected abstract void initViews();

    /**
     * 释放相关资源
     */
    protected abstract void releaseViews();
}
