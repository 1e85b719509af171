/*
 * BaseParams subclass whose only added field is a ToolboxModel reference, the same as in
 * ToolboxParams.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.b;

import com.baidu.navisdk.module.routeresult.params.BaseParams;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.model.ToolboxModel;

public class ToolboxSnapshot extends BaseParams {
    public ToolboxModel model;
}
