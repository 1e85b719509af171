/*
 * Default base for route-result sub-module controllers: it implements SubModuleListener with hooks
 * that only log or do nothing, so subclasses override just the callbacks they need. It keeps the
 * page passed to the constructor and an EnumMap of per-SubModule parameters that enterSubModule
 * fills and getModuleParams reads back.
 */
package com.baidu.navisdk.module.routeresult.view.support.module;

import android.content.Intent;

import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;

import java.util.EnumMap;

/**
 * 所有子模块控制类的基类
 */
public abstract class BaseSubModule implements SubModuleListener {

    // 页面视图上下文
    protected RouteResultPage viewContext;
    // 携带参数的子模块列表
    protected EnumMap<SubModule, BaseModuleParams> modules;

    public BaseSubModule(RouteResultPage viewContext) {
        this.viewContext = viewContext;
    }

    // region 视图控制的扩展接口
    @Override
    public boolean isVisible() {
        // Hidden by default; a subclass must override this to report itself as visible.
        return false;
    }

    @Override
    public void onEnter() {
        // Logging runs only when LogUtil.LOGGABLE is true, and each of the logging hooks below
        // uses the same guard.
        if (LogUtil.LOGGABLE) {
            LogUtil.e(getClass().getSimpleName(), "start init preload view!!!");
        }
    }

    @Override
    public void initSubModule(SubModule subModule) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(getClass().getSimpleName(), "start init loading view!!!");
        }
    }

    @Override
    public void exitSubModule(SubModule subModule) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(getClass().getSimpleName(), "start init normal view!!!");
        }
    }

    @Override
    public void refreshSubModule(SubModule subModule) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(getClass().getSimpleName(), "start init delay view!!!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    // endregion

    // region 视图数据接口
    @Override
    public ModuleData getModuleData() {
        // No data by default, so ModuleManager.getControllerView returns null for a controller
        // unless its subclass overrides this.
        return null;
    }
    // endregion

    // region 携带参数接口定义
    @Override
    public <T extends BaseModuleParams> void enterSubModule(SubModule subModule, T moduleParams) {
        // The map is created on the first call, so getModuleParams must cope with a null map
        // before any params arrive.
        if (modules == null) {
            modules = new EnumMap<>(SubModule.class);
        }
        // A second call for the same SubModule replaces the earlier params, and a null subModule
        // key makes EnumMap throw NullPointerException.
        modules.put(subModule, moduleParams);
    }

    @Override
    public void enterSubModuleWith(SubModule subModule, Object object) {

    }

    @Override
    public void onExit() {

    }

    /**
     * 获取子模块携带的参数
     *
     * @param module 子模块对象
     *
     * @return 子模块对应的参数
     */
    protected final BaseModuleParams getModuleParams(SubModule module) {
        return modules == null ? null : modules.get(module);
    }
    // endregion

}
