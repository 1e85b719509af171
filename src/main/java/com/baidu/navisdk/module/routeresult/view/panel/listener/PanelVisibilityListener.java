/*
 * Receives show, hide and refresh requests for a panel, each naming the affected panel type.
 */
package com.baidu.navisdk.module.routeresult.view.panel.listener;

import com.baidu.navisdk.module.routeresult.view.support.module2.PanelType;

public interface PanelVisibilityListener {

    void onShowPanel(PanelType type);

    void onHidePanel(PanelType type);

    void onRefreshPanel(PanelType type);
}
