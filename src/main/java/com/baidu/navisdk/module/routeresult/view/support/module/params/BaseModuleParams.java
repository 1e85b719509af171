/*
 * Carries the views and data given to a route-result sub-module: its container view, its root view
 * and an untyped payload.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.params;

import android.view.ViewGroup;

public class BaseModuleParams {

    /**
     * 子view的容器View，所有子模块View由其包含
     */
    public ViewGroup containerView;

    /**
     * 子view位于的根View
     */
    public ViewGroup rootView;

    /**
     * 子模块获取数据所需的数据
     */
    public Object data;

    /**
     * Prints all three fields; a null field appears as "null".
     */
    @Override
    public String toString() {
        return "BaseModuleParams{" +
                "containerView=" + containerView +
                ", rootView=" + rootView +
                ", data=" + data +
                '}';
    }
}
