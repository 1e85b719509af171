/*
 * Carries the ToolboxModel that ToolboxView's constructor reads, plus rootView2, alongside the
 * BaseParams fields.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b;

import android.view.View;

import com.baidu.navisdk.module.routeresult.params.BaseParams;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;

public class ToolboxParams extends BaseParams {
    public ToolboxModel model;
    public View rootView2;
}
