/*
 * Declares the contract that a route-result sub-module follows. It adds to the host and page-state
 * listener types it extends. A named sub-module can be initialized, entered, refreshed and exited
 * through it. Entry takes either typed BaseModuleParams or a plain object. It also receives
 * forwarded activity results, reports visibility and gets enter and exit callbacks.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.contract;

import android.content.Intent;

import com.baidu.navisdk.module.routeresult.interfaces.RouteModuleHost;
import com.baidu.navisdk.module.routeresult.view.panel.listener.PageStateListener;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;

/**
 * 子模块接口
 */
public interface SubModuleListener extends RouteModuleHost, PageStateListener {

    /**
     * Takes the same arguments as Android's Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 初始化子模块
     *
     * @param subModuleName 子模块名
     */
    void initSubModule(SubModule subModuleName);

    /**
     * 进入子模块，通过参数来设置子模块
     *
     * @param subModuleName  子模块名
     * @param subModuleParam 子模块参数对象
     */
    <T extends BaseModuleParams> void enterSubModule(SubModule subModuleName, T subModuleParam);

    /**
     * 进入子模块，并传入参数
     *
     * @param subModuleName 子模块名
     * @param param         传入的参数
     */
    void enterSubModuleWith(SubModule subModuleName, Object param);

    /**
     * 退出子模块
     *
     * @param subModuleName 子模块名
     */
    void exitSubModule(SubModule subModuleName);

    /**
     * Returns data only as the empty ModuleData type, which declares no members to read.
     */
    ModuleData getModuleData();

    /**
     * 刷新子模块。
     */
    void refreshSubModule(SubModule subModuleName);

    /**
     * 是否可见
     */
    boolean isVisible();

    /**
     * 进入时回调
     */
    void onEnter();

    /**
     * 退出时回调
     */
    void onExit();

}
