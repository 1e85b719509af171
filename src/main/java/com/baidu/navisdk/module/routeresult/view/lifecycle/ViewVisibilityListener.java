/*
 * Two callbacks, one for when a view is shown and one for when it is hidden.
 */
package com.baidu.navisdk.module.routeresult.view.lifecycle;

public interface ViewVisibilityListener {
    void onShow();
    void onHide();
}
