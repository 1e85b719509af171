/*
 * Builds an Api whose target class is either passed in or derived from the API type. Constructors
 * without a class delegate to the four-argument one with null and then call bindViewClass, which
 * sets the inherited clazz from apiType / 0x10000. Constructors given a class keep that class
 * unchanged.
 */
package com.baidu.navisdk.module.routeresult.view.support.module2.api;

import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.view.RouteResultController;
import com.baidu.navisdk.module.routeresult.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresult.view.panel.center.RoutePanelController;
import com.baidu.navisdk.module.routeresult.view.panel.common.StubPanel;
import com.baidu.navisdk.module.routeresult.view.panel.page.RoutePanelPage;

/**
 * 简介：所有Module的View业务API的适配器
 * 注意：未传入clazz的构造函数，会根据apiType绑定对应的clazz
 */
public class ModuleViewBinder extends Api {

    // Api类型定义的掩码
    private static final int TYPE_MASK = 0x10000;
    //
    // apiType / TYPE_MASK 得到的类型，用于选择绑定的clazz
    private static final int TYPE_VIEW = 0;
    private static final int TYPE_PANEL = 1;
    private static final int TYPE_PANEL_ALT = 2;
    private static final int TYPE_BOTTOM = 3;
    // 第五个适用于全屏面板的适配器
    private static final int TYPE_SCREEN = 4;


    /**
     * The superclass constructor runs with a null class, and clazz is set only afterwards by
     * bindViewClass, so the superclass constructor cannot see the derived class.
     */
    public ModuleViewBinder(int apiType) {
        this(null, apiType, null, false);
        bindViewClass();
    }

    public ModuleViewBinder(int apiType, boolean force) {
        this(null, apiType, null, force);
        bindViewClass();
    }

    public ModuleViewBinder(int apiType, ApiParam param) {
        this(null, apiType, param, false);
        bindViewClass();
    }

    public ModuleViewBinder(int apiType, ApiParam param, boolean force) {
        this(null, apiType, param, force);
        bindViewClass();
    }

    /**
     * The given class is kept as is, even when it does not match the block of apiType.
     */
    public ModuleViewBinder(Class clazz, int apiType){
        this(clazz, apiType, null, false);
    }

    public ModuleViewBinder(Class clazz, int apiType, boolean force) {
        this(clazz, apiType, null, force);
    }

    public ModuleViewBinder(Class clazz, int apiType, ApiParam param) {
        this(clazz, apiType, param, false);
    }

    public ModuleViewBinder(Class clazz, int apiType, ApiParam param, boolean force) {
        super(clazz, apiType, param, force);
    }

    /**
     * Integer division picks the block: 0x20005 / 0x10000 = 2 selects RoutePanelController, and
     * any code from 0x50000 upward falls to the default and leaves clazz null. A negative code
     * such as -1 divides to 0 in Java and binds to RouteResultController.
     */
    private void bindViewClass() {
        // 完成clazz的绑定
        switch (apiType / TYPE_MASK) {
            case TYPE_VIEW:
                this.clazz = RouteResultController.class;
                break;
            case TYPE_PANEL:
                this.clazz = StubPanel.class;
                break;
            case TYPE_PANEL_ALT:
                this.clazz = RoutePanelController.class;
                break;
            case TYPE_BOTTOM:
                this.clazz = BottomPanel.class;
                break;
            case TYPE_SCREEN:
                this.clazz = RoutePanelPage.class;
                break;
            default:
                this.clazz = null;
                break;
        }
    }
}
