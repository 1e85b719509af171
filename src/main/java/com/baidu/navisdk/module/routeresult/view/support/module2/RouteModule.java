package com.baidu.navisdk.module.routeresult.view.support.module2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 路线结果页服务
 *
 */
public enum RouteModule {
	/**
	 * 无效模块
	 */
	INVALID(LoadMode.INVALID),

	/**
	 * 等级
	 */
	LEVEL(LoadMode.NORMAL_BUSINESS_MODULE),

    /**
     * text 通知，通知卡片
     */
    NOTIFY_BANNER(LoadMode.NORMAL_BUSINESS_MODULE),

    /**
     * 长途预刷新
     */
    LONG_DISTANCE(LoadMode.LAZY_BUSINESS_MODE),

    /**
     * 黄条
     */
    YELLOW_BANNER(LoadMode.NORMAL_BUSINESS_MODULE),

	/**
	 * 工具栏
	 */
	TOOLBOX(LoadMode.NORMAL_BUSINESS_MODULE),

	/**
	 * 附近搜
	 */
	NEARBY_SEARCH(LoadMode.LAZY_BUSINESS_MODE),

	/**
	 * tab
	 */
	ROUTE_TAB(LoadMode.NORMAL_BUSINESS_MODULE),
	/**
	 * eta
	 */
	ETA(LoadMode.LAZY_BUSINESS_MODE),
	/**
	 * 路线详情
	 */
	ROUTE_DETAIL(LoadMode.LAZY_BUSINESS_MODE),

	/**
	 * 底部横条
	 */
	FOOTER(LoadMode.LAZY_BUSINESS_MODE),


	/**
	 * 气泡
	 */
	BUBBLE(LoadMode.NORMAL_BUSINESS_MODULE),



	/**
	 * guide 卡片：操作指南
	 */
	GUIDE(LoadMode.NORMAL_BUSINESS_MODULE),

	/**
	 * 路线偏好设置主模块
	 */
	ROUTE_PREFER(LoadMode.LAZY_BUSINESS_MODE),
	/**
	 * ugc上报
	 */
	UGC(LoadMode.LAZY_BUSINESS_MODE),
	/**
	 * 设置
	 */
	SETTING(LoadMode.LAZY_BUSINESS_MODE),

	/**
	 * 未来出行
	 */
	FUTURE_TRIP(LoadMode.LAZY_BUSINESS_MODE),

	/**
	 * 离线下载
	 */
	OFFLINE_DOWNLOAD(LoadMode.LAZY_BUSINESS_MODE);


	/**
	 * 模块加载模式
	 */
	private LoadMode loadMode;

	/**
	 * 模块中的子模块
	 */
	private SubModule[] subModules;

	/**
	 * 模块的子模块所服务的面板（位图）
	 */
	private int usedPanelMask;

	/**
	 * Only the load mode is fixed here; subModules and usedPanelMask stay empty until
	 * ModuleRegistry.init runs.
	 */
	private RouteModule(LoadMode loadMode) {
		this.loadMode = loadMode;
	}

	/**
	 * 获取模块的加载模式
	 *
	 * @return 加载模式
	 */
	public LoadMode getLoadMode() {
		return loadMode;
	}

	/**
	 * 获取模块名称
	 *
	 * @return 名称
	 */
	public String getModuleName() {
		return this.name();
	}

	/**
	 * @param panel 面板id。注意，一个面板id表示位图，对应panel类型
	 * @return true--是 false--否
	 */
	public boolean isUsedByPanel(PanelType panel) {
		// True when every bit of the panel's type is in the mask; INVALID (0) always yields true.
		return (panel.getType() & usedPanelMask) == panel.getType();
	}

	/**
	 * 获取模块中的子模块
	 *
	 * @return 模块中的子模块
	 */
	public ArrayList<SubModule> getSubModules() {
		// Returns a new list on each call, empty if nothing was registered; changing it does not
		// affect the module.
		return subModules == null ? new ArrayList<SubModule>() : new ArrayList<SubModule>(Arrays.asList(subModules));
	}

	/**
	 * 设置模块中的子模块
	 *
	 * @param childModules 子模块
	 */
	public void setSubModules(SubModule... childModules) {
		subModules = childModules;
		if (subModules != null) {
			for (SubModule sub : childModules) {
				// Bits are only ever OR-ed in, so calling this again keeps the panels from the
				// earlier call.
				this.usedPanelMask |= sub.getPanel().getType();
			}
		}
	}

	/**
	 * @return true--可加载 false--不可加载
	 */
	public boolean isLoadable() {
		return loadMode != null && loadMode != LoadMode.INVALID;
	}

	@Override
	public String toString() {
		return "BNRRModule{" +
				"name=" + this.name() +
				", mLoadMode=" + loadMode +
				", mUsedByWhatPanel=" + usedPanelMask +
				", mSubModules=" + Arrays.toString(subModules) +
				'}';
	}
}
