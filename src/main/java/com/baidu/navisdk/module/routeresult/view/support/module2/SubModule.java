/*
 * Enumerates route-result sub-modules, each fixed at creation with an InitTime that says when it
 * is set up, from before loading through to a user click. The panel and parent RouteModule start
 * out null and are filled in later through setters. Enum constants are single shared instances, so
 * those settings are seen by all code that uses the constant, including BaseSubModule's parameter
 * map keys.
 */
package com.baidu.navisdk.module.routeresult.view.support.module2;

/**
 * 算路结果页子模块定义（一个子模块对应一个场景下的一块内容或一个业务）
 */
public enum SubModule {
    INVALID(InitTime.INVALID),                      // 无效态
    SUB_LEVEL(InitTime.BEFORE_LOADING),             // 提前展示
    SUB_NOTIFY_BANNER(InitTime.AFTER_SHOW),
    SUB_LONG_DISTANCE_BUTTON(InitTime.AFTER_SHOW),
    /**
     * Constants tagged MANUAL_CLICK, such as SUB_LONG_DISTANCE_REFRESH, carry that tag for setup
     * after a click; the tag is only stored and triggers nothing in this enum.
     */
    SUB_LONG_DISTANCE_REFRESH(InitTime.MANUAL_CLICK),
    SUB_TOOLBOX_PACK_UP(InitTime.AFTER_SHOW),
    SUB_TOOLBOX_EXPANSION(InitTime.MANUAL_CLICK),
    SUB_SINGLE_YELLOW_BANNER(InitTime.AFTER_SHOW),
    SUB_MULTI_YELLOW_BANNER(InitTime.MANUAL_CLICK),
    SUB_NEARBY_SEARCH_FILTER(InitTime.MANUAL_CLICK),
    SUB_NEARBY_SEARCH_PANEL(InitTime.MANUAL_CLICK),
    SUB_ROUTE_TAB(InitTime.AFTER_SHOW),
    SUB_ETA(InitTime.AFTER_TAB_SHOW),
    SUB_ROUTE_DETAIL(InitTime.AFTER_TAB_SHOW),
    SUB_FOOTER(InitTime.AFTER_TAB_SHOW),
    SUB_BUBBLE(InitTime.AFTER_SHOW),
    SUB_GUIDE(InitTime.AFTER_SHOW),
    SUB_ROUTE_PREFER_PANEL(InitTime.MANUAL_CLICK),
    SUB_ROUTE_PREFER_DETAIL(InitTime.MANUAL_CLICK),
    SUB_UGC_REPORT(InitTime.MANUAL_CLICK),
    SUB_UGC_REPORT_ERROR(InitTime.MANUAL_CLICK),
    SUB_UGC_EVENT(InitTime.MANUAL_CLICK),
    SUB_SETTING(InitTime.MANUAL_CLICK),
    SUB_FUTURE_TRIP(InitTime.MANUAL_CLICK),
    SUB_OFFLINE_DOWNLOAD(InitTime.MANUAL_CLICK);

    private PanelType panel; // 模块所在的面板
    private RouteModule module; // 模块所属的父模块
    private InitTime initTime; // 模块的初始化时机

    /**
     * 构造函数
     *
     * @param initTime 该子模块的初始化时机
     */
    SubModule(InitTime initTime) {
        this.initTime = initTime;
    }

    // getter & setter
    public PanelType getPanel() {
        return panel;
    }

    /**
     * Changes the panel for every user of this constant, and a later call replaces an earlier one.
     */
    public void setPanel(PanelType p) {
        this.panel = p;
    }

    public RouteModule getModule() {
        return module;
    }

    public void setModule(RouteModule m) {
        this.module = m;
    }

    public InitTime getInitTime() {
        return initTime;
    }

    /**
     * Of the listed constants, only INVALID yields false, because every constant passes a non-null
     * InitTime.
     */
    public boolean hasInitTime() {
        return initTime != null && initTime != InitTime.INVALID;
    }


    /**
     * 初始化时机的描述（描述模块被初始化的时机）
     */
    public enum InitTime {
        INVALID,             // 无效态
        BEFORE_LOADING,      // 在面板变为Loading之前的提前初始化
        AFTER_SHOW,          // 展示后的初始化
        AFTER_TAB_SHOW,      // 算路结果页Tab出现后初始化
        MANUAL_CLICK,        // 用户点击后才初始化
    }

    /**
     * Calls name() on initTime, and on panel and module when they have been set; an unset one
     * prints as null.
     */
    @Override
    public String toString() {
        return "SubModule{" +
                "name=" + name() +
                ", mPanel=" + (panel == null ? null : panel.name()) +
                ", mModule=" + (module == null ? null : module.name()) +
                ", mInitTime=" + initTime.name() +
                "}";
    }

}
