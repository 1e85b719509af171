/*
 * Builds and holds the route-result page's sub-module controllers, one per RouteModule whose load
 * mode is not INVALID. They are stored in a master map and in one map per panel (head, center,
 * bottom, screen), and the panel maps refer to the same instances. init must run before onPreload
 * and the getters, since the maps stay null until then. onStart and a repeated init tear things
 * down through releaseControllers, which calls onExit on each stored controller and clears the
 * maps. Page-state changes arrive through onPageStateChanged and go only to head-panel
 * controllers.
 */
package com.baidu.navisdk.module.routeresult.view.support.module;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.module.routeresult.interfaces.RouteModuleHost;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PageStateListener;
import com.baidu.navisdk.module.routeresult.view.support.module2.LoadMode;
import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 算路结果页的子模块管理器，功能包含：
 * 一、负责子模块 {@link SubModuleListener} 的实例化、实例的存储及实例的查询输出
 * 二、将页面状态变化转发给头部面板的子模块控制器
 */
public class ModuleManager implements RouteModuleHost, PageStateListener {

    private static final String TAG = ModuleManager.class.getSimpleName();

    // 存储子模块的控制类
    // 所有的控制器，以及按所在面板分组的控制器
    private ConcurrentHashMap<RouteModule, SubModuleListener> controllers;
    /**
     * The four panel maps hold the same instances as controllers, so one controller can sit in
     * several of them, and releasing through controllers reaches all of them.
     */
    private ConcurrentHashMap<RouteModule, SubModuleListener> headControllers;
    private ConcurrentHashMap<RouteModule, SubModuleListener> centerControllers;
    private ConcurrentHashMap<RouteModule, SubModuleListener> bottomControllers;
    private ConcurrentHashMap<RouteModule, SubModuleListener> screenControllers;

    // region: 生命周期
    public void init(RouteResultPage page) {
        // 存储所有的Controller并知道对应的面板
        initModules(page);
    }

    /**
     * Empty hook: params passed here are neither stored nor forwarded to any controller.
     */
    public <T extends BaseModuleParams> void onModuleParams(T t) {
    }

    public void onCreate() {

    }

    /**
     * The maps are cleared here, and the getters can return null until init runs again.
     */
    public void onStart() {
        // 释放所有控制器
        releaseControllers();
    }
    // endregion

    // region : 初始化子模块Controller
    private void initModules(RouteResultPage page) {
        // 先清空已存储的各类控制器
        releaseControllers();

        // New maps replace whatever releaseControllers left behind, so a repeated init starts from
        // empty maps.
        controllers = new ConcurrentHashMap<>();
        headControllers = new ConcurrentHashMap<>();
        centerControllers = new ConcurrentHashMap<>();
        bottomControllers = new ConcurrentHashMap<>();
        screenControllers = new ConcurrentHashMap<>();
        // 遍历所有模块，跳过无效的，按所在面板分组存储控制器
        RouteModule[] modules = RouteModule.values();
        for (RouteModule module : modules) {
            // Modules whose load mode is INVALID get no controller and appear in none of the maps,
            // so getController returns null for them.
            if (module.getLoadMode() != LoadMode.INVALID) {// 无效就跳过处理
                // 已有控制器则复用
                SubModuleListener controller = getOrCreateController(module, page);
                controllers.put(module, controller);

                // These checks are independent rather than else-if, so a module used by HEAD_PANEL
                // and SCREEN_PANEL lands in both headControllers and screenControllers.
                if (module.isUsedByPanel(PanelType.HEAD_PANEL)) {
                    headControllers.put(module, controller);
                }
                if (module.isUsedByPanel(PanelType.CENTER_PANEL)) {
                    centerControllers.put(module, controller);
                }
                if (module.isUsedByPanel(PanelType.BOTTOM_PANEL)) {
                    bottomControllers.put(module, controller);
                }
                if (module.isUsedByPanel(PanelType.SCREEN_PANEL)) {
                    screenControllers.put(module, controller);
                }
            }
        }
    }

    /**
     * 获取已有的子模块控制器，没有则创建
     *
     * @param m        子模块定义 {@link RouteModule}
     * @param resultPage 算路结果页视图
     * @return 模块动作 {@link SubModuleListener}
     */
    private SubModuleListener getOrCreateController(RouteModule m, RouteResultPage resultPage) {
        // The map is created here as a guard so the lookup below never reads a null field. The
        // stored instance for m is returned when present, and otherwise ModuleControllerFactory
        // builds a new one.
        if (controllers == null) {
            controllers = new ConcurrentHashMap<>();
        }
        // 管理器中获取
        return controllers.containsKey(m)
                && controllers.get(m) != null ?
                controllers.get(m) : ModuleControllerFactory.create(m, resultPage);
    }

    /**
     * Calls onEnter on every stored controller. ConcurrentHashMap iteration order is unspecified,
     * so no controller can rely on being entered before another.
     */
    public void onPreload() {
        if (controllers != null) {
            if (!controllers.isEmpty()) {
                for (SubModuleListener controller : controllers.values()) {
                    if (controller != null) {
                        controller.onEnter();
                    }
                }
            }
        }
    }
    // endregion

    // region : 查询控制器
    // 获取所有子模块的控制器
    public ConcurrentHashMap<RouteModule, SubModuleListener> getAllControllers() {
        // Returns the live map rather than a copy, so callers see later changes and may get null
        // before init or after onStart.
        return controllers;
    }

    public ConcurrentHashMap<RouteModule, SubModuleListener> getHeadControllers() {
        return headControllers;
    }

    public ConcurrentHashMap<RouteModule, SubModuleListener> getCenterControllers() {
        return centerControllers;
    }

    public ConcurrentHashMap<RouteModule, SubModuleListener> getBottomControllers() {
        return bottomControllers;
    }

    public ConcurrentHashMap<RouteModule, SubModuleListener> getScreenControllers() {
        return screenControllers;
    }

    // 获取指定子模块的控制器
    public SubModuleListener getController(RouteModule module) {
        // Returns null when the manager has no map yet or the module has no controller.
        return controllers != null && controllers.containsKey(module) ? controllers.get(module) : null;
    }

    // 获取子模块的控制器对应的数据
    public ModuleData getControllerView(RouteModule module) {
        // Returns the controller's ModuleData, or null when there is no map, no controller for the
        // module, or the controller supplies none (the BaseSubModule default).
        if (controllers != null) {
            if (!controllers.isEmpty()) {
                SubModuleListener controller = controllers.get(module);
                if (controller != null) {
                    return controller.getModuleData();
                }
            }
        }
        return null;
    }
    // endregion


    private void logControllers(ConcurrentHashMap<RouteModule, SubModuleListener> controllers) {
        if (controllers != null) {
            if (!controllers.isEmpty()) {
                for (SubModuleListener controller : controllers.values()) {
                    if (controller != null) {
                        LogUtil.e(TAG, "");
                    }
                }
            }
        }
    }

    /**
     * 释放控制器
     */
    private void releaseControllers() {
        // onExit is called only through the master map, once per controller, since the panel maps
        // share the same instances and are only cleared below.
        if (controllers != null) {
            if (!controllers.isEmpty()) {
                for (SubModuleListener controller : controllers.values()) {
                    if (controller != null) {
                        LogUtil.e(TAG, "");
                        controller.onExit();
                    }
                }
                controllers.clear();
                controllers = null;
            }
        }

        if (headControllers != null) {
            headControllers.clear();
            headControllers = null;
        }

        if (centerControllers != null) {
            centerControllers.clear();
            centerControllers = null;
        }

        if (bottomControllers != null) {
            bottomControllers.clear();
            bottomControllers = null;
        }

        if (screenControllers != null) {
            screenControllers.clear();
            screenControllers = null;
        }
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState state) {
        // 将页面状态变化转发给头部面板的子模块控制器
        if (headControllers != null) {
            // Only head-panel controllers receive page-state changes; center, bottom and screen
            // controllers are not notified here.
            for (SubModuleListener controller : headControllers.values()) {
                if (controller != null) {
                    controller.onPageStateChanged(pageType, state);
                } else {
                    break;
                }
            }
        }
    }
}
