/*
 * Minimal view contract: a presenter can ask the panel to redraw.
 */
package com.baidu.navisdk.module.routeresult.view.panel.listener;

public interface PanelView {

    /** 刷新当前面板 */
    public void refresh();
}
