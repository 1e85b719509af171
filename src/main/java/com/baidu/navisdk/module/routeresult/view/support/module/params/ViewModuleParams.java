/*
 * Adds one view to the base sub-module params, such as the panel overlay.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.params;

import android.view.View;

public class ViewModuleParams extends BaseModuleParams {
    public View view;
}
