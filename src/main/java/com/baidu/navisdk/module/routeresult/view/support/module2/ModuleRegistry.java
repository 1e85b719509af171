/*
 * Fills in the static links between SubModule, RouteModule and PanelType: each sub-module's owner
 * module and panel, each panel's sub-module list, and each module's sub-module list. init runs the
 * three steps once and then sets a static flag. Order matters, because registerModuleSubModules
 * reads every sub-module's panel to build each module's panel mask, and those panels are set only
 * in registerSubModuleOwners, which runs first. The owner, panel and list assignments are written
 * out separately and must be kept in agreement by hand.
 */
package com.baidu.navisdk.module.routeresult.view.support.module2;

/**
 * 模块注册表
 *
 */
public class ModuleRegistry {

    /**
     * Stays false until all three registrations have returned; after that, init does nothing.
     */
    private static boolean initialized;

    /**
     * Call this before querying the enums. Until then, RouteModule.getSubModules() returns an
     * empty list and every module's panel mask is 0, so isUsedByPanel is true only for
     * PanelType.INVALID.
     */
    public static void init() {
        if (!initialized) {
            // 注册子模块属主
            registerSubModuleOwners();
            // 注册面板包含的子模块
            registerPanelSubModules();
            // 注册模块包含的子模块
            registerModuleSubModules();
            // Set last, so if a registration step throws, the flag stays false and the next init
            // starts over; re-ORing the same panel bits leaves the masks unchanged.
            initialized = true;
        }
    }

    /**
     * Resulting masks, for example: LONG_DISTANCE has a CENTER_PANEL (4) and a SCREEN_PANEL (16)
     * submodule, so its mask is 4 | 16 = 20; ROUTE_TAB gets 8 from BOTTOM_PANEL alone.
     */
    private static void registerModuleSubModules() {
        // 注册子模块和模块的关系
        RouteModule.LEVEL.setSubModules(SubModule.SUB_LEVEL);

        // 注册text通知
        RouteModule.NOTIFY_BANNER.setSubModules(SubModule.SUB_NOTIFY_BANNER);

        // 长途预刷新，长途按钮和刷新卡片
        RouteModule.LONG_DISTANCE.setSubModules(SubModule.SUB_LONG_DISTANCE_BUTTON, SubModule.SUB_LONG_DISTANCE_REFRESH);

        // 黄条
        RouteModule.YELLOW_BANNER.setSubModules(SubModule.SUB_SINGLE_YELLOW_BANNER, SubModule.SUB_MULTI_YELLOW_BANNER);

        // 工具栏
        RouteModule.TOOLBOX.setSubModules(SubModule.SUB_TOOLBOX_PACK_UP, SubModule.SUB_TOOLBOX_EXPANSION);

        // 附近搜
        RouteModule.NEARBY_SEARCH.setSubModules(SubModule.SUB_NEARBY_SEARCH_FILTER, SubModule.SUB_NEARBY_SEARCH_PANEL);

        // tab
        RouteModule.ROUTE_TAB.setSubModules(SubModule.SUB_ROUTE_TAB);

        // eta
        RouteModule.ETA.setSubModules(SubModule.SUB_ETA);
        // 详情
        RouteModule.ROUTE_DETAIL.setSubModules(SubModule.SUB_ROUTE_DETAIL);
        // footer
        RouteModule.FOOTER.setSubModules(SubModule.SUB_FOOTER);

        // 气泡
        RouteModule.BUBBLE.setSubModules(SubModule.SUB_BUBBLE);
        // 操作指南
        RouteModule.GUIDE.setSubModules(SubModule.SUB_GUIDE);

        //路线偏好
        RouteModule.ROUTE_PREFER.setSubModules(SubModule.SUB_ROUTE_PREFER_PANEL,SubModule.SUB_ROUTE_PREFER_DETAIL);
        //ugc上报
        RouteModule.UGC.setSubModules(SubModule.SUB_UGC_REPORT,SubModule.SUB_UGC_REPORT_ERROR,SubModule.SUB_UGC_EVENT);
        //设置
        RouteModule.SETTING.setSubModules(SubModule.SUB_SETTING);
        //未来出行
        RouteModule.FUTURE_TRIP.setSubModules(SubModule.SUB_FUTURE_TRIP);
        //离线下载
        RouteModule.OFFLINE_DOWNLOAD.setSubModules(SubModule.SUB_OFFLINE_DOWNLOAD);
    }

	/**
	 * 注册子模块的属主，即子模块属于哪一个模块
	 */
	private static void registerSubModuleOwners() {
		// The INVALID module is never given sub-modules in registerModuleSubModules, so its list
		// is empty and its mask is 0, and its LoadMode.INVALID makes isLoadable false.
		SubModule.INVALID.setModule(RouteModule.INVALID);
		SubModule.SUB_LEVEL.setModule(RouteModule.LEVEL);
        SubModule.SUB_NOTIFY_BANNER.setModule(RouteModule.NOTIFY_BANNER);
        // A module can own several sub-modules; each one must also appear in that module's
        // setSubModules call in registerModuleSubModules, which builds the reverse link
        // separately.
        SubModule.SUB_LONG_DISTANCE_BUTTON.setModule(RouteModule.LONG_DISTANCE);
        SubModule.SUB_LONG_DISTANCE_REFRESH.setModule(RouteModule.LONG_DISTANCE);
        SubModule.SUB_TOOLBOX_PACK_UP.setModule(RouteModule.TOOLBOX);
        SubModule.SUB_TOOLBOX_EXPANSION.setModule(RouteModule.TOOLBOX);
        SubModule.SUB_SINGLE_YELLOW_BANNER.setModule(RouteModule.YELLOW_BANNER);
        SubModule.SUB_MULTI_YELLOW_BANNER.setModule(RouteModule.YELLOW_BANNER);
        SubModule.SUB_NEARBY_SEARCH_FILTER.setModule(RouteModule.NEARBY_SEARCH);
        SubModule.SUB_NEARBY_SEARCH_PANEL.setModule(RouteModule.NEARBY_SEARCH);
        SubModule.SUB_ROUTE_TAB.setModule(RouteModule.ROUTE_TAB);
        SubModule.SUB_ETA.setModule(RouteModule.ETA);
        SubModule.SUB_ROUTE_DETAIL.setModule(RouteModule.ROUTE_DETAIL);
        SubModule.SUB_FOOTER.setModule(RouteModule.FOOTER);
        SubModule.SUB_BUBBLE.setModule(RouteModule.BUBBLE);
        SubModule.SUB_GUIDE.setModule(RouteModule.GUIDE);
        SubModule.SUB_ROUTE_PREFER_PANEL.setModule(RouteModule.ROUTE_PREFER);
        SubModule.SUB_ROUTE_PREFER_DETAIL.setModule(RouteModule.ROUTE_PREFER);
        SubModule.SUB_UGC_REPORT.setModule(RouteModule.UGC);
        SubModule.SUB_UGC_REPORT_ERROR.setModule(RouteModule.UGC);
        SubModule.SUB_UGC_EVENT.setModule(RouteModule.UGC);
        SubModule.SUB_SETTING.setModule(RouteModule.SETTING);
        SubModule.SUB_FUTURE_TRIP.setModule(RouteModule.FUTURE_TRIP);
        SubModule.SUB_OFFLINE_DOWNLOAD.setModule(RouteModule.OFFLINE_DOWNLOAD);

        // 设置子模块服务的面板
        SubModule.INVALID.setPanel(PanelType.INVALID);
        // These panel types drive the module masks. For example, TOOLBOX gets CENTER 4 from
        // SUB_TOOLBOX_PACK_UP and SCREEN 16 from SUB_TOOLBOX_EXPANSION, giving a mask of 20, so
        // isUsedByPanel(BOTTOM_PANEL) checks (8 & 20) == 8 and returns false.
        SubModule.SUB_LEVEL.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_NOTIFY_BANNER.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_LONG_DISTANCE_BUTTON.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_LONG_DISTANCE_REFRESH.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_TOOLBOX_PACK_UP.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_TOOLBOX_EXPANSION.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_SINGLE_YELLOW_BANNER.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_MULTI_YELLOW_BANNER.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_NEARBY_SEARCH_FILTER.setPanel(PanelType.CENTER_PANEL);
        SubModule.SUB_NEARBY_SEARCH_PANEL.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_ROUTE_TAB.setPanel(PanelType.BOTTOM_PANEL);
        SubModule.SUB_ETA.setPanel(PanelType.BOTTOM_PANEL);
        SubModule.SUB_ROUTE_DETAIL.setPanel(PanelType.BOTTOM_PANEL);
        SubModule.SUB_FOOTER.setPanel(PanelType.BOTTOM_PANEL);
        SubModule.SUB_BUBBLE.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_GUIDE.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_ROUTE_PREFER_PANEL.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_ROUTE_PREFER_DETAIL.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_UGC_REPORT.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_UGC_REPORT_ERROR.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_UGC_EVENT.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_SETTING.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_FUTURE_TRIP.setPanel(PanelType.SCREEN_PANEL);
        SubModule.SUB_OFFLINE_DOWNLOAD.setPanel(PanelType.SCREEN_PANEL);
    }

	/**
	 * 注册面板-子模块
	 */
	private static void registerPanelSubModules() {
		// 设置面板中的子模块
		PanelType.INVALID.setSubModules(SubModule.INVALID);
        // HEAD_PANEL lists only the INVALID placeholder, and no sub-module is assigned to it. As a
        // result, no module's mask has bit 1, and isUsedByPanel(HEAD_PANEL) is false for every
        // module after init.
        PanelType.HEAD_PANEL.setSubModules(SubModule.INVALID);

        // Six entries, the same set that the setPanel calls above mark as CENTER_PANEL; adding a
        // centre sub-module means updating both places.
        PanelType.CENTER_PANEL.setSubModules(SubModule.SUB_LEVEL,SubModule.SUB_NOTIFY_BANNER,SubModule.SUB_LONG_DISTANCE_BUTTON,
                SubModule.SUB_TOOLBOX_PACK_UP, SubModule.SUB_SINGLE_YELLOW_BANNER, SubModule.SUB_NEARBY_SEARCH_FILTER);

        // Four entries, matching the four BOTTOM_PANEL setPanel calls.
        PanelType.BOTTOM_PANEL.setSubModules(SubModule.SUB_ROUTE_TAB, SubModule.SUB_ETA, SubModule.SUB_ROUTE_DETAIL,
                SubModule.SUB_FOOTER);
		// Fourteen screen sub-modules, matching the SCREEN_PANEL setPanel calls;
		// RoutePanelPage2.onScrollStart tags its full-screen containers with these same constants.
		PanelType.SCREEN_PANEL.setSubModules(SubModule.SUB_TOOLBOX_EXPANSION, SubModule.SUB_MULTI_YELLOW_BANNER, SubModule.SUB_NEARBY_SEARCH_PANEL,
                SubModule.SUB_BUBBLE, SubModule.SUB_GUIDE, SubModule.SUB_ROUTE_PREFER_PANEL, SubModule.SUB_ROUTE_PREFER_DETAIL,
                SubModule.SUB_UGC_REPORT, SubModule.SUB_UGC_REPORT_ERROR, SubModule.SUB_UGC_EVENT, SubModule.SUB_SETTING,
                SubModule.SUB_FUTURE_TRIP,SubModule.SUB_LONG_DISTANCE_REFRESH,SubModule.SUB_OFFLINE_DOWNLOAD);
    }

}
